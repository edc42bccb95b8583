/*
 * Handles No in the empty-recycle-bin dialog by only closing the dialog. Nothing is deleted, and
 * the dismiss listener runs afterwards.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

class RecycleBinDialogCancelListener implements DialogInterface.OnClickListener{

    final EmptyRecycleBinDialog dialog;

    RecycleBinDialogCancelListener(EmptyRecycleBinDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
