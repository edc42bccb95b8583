/*
 * Runs MainActivity.setFlags whenever the empty-recycle-bin dialog closes, through Yes or No. It
 * reaches the activity by casting the owning dialog's context.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

import com.calroro.scifilauncher.activity.MainActivity;

class RecycleBinDialogDismissListener implements DialogInterface.OnDismissListener{

    final EmptyRecycleBinDialog dialog;

    RecycleBinDialogDismissListener(EmptyRecycleBinDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.dialog.context).setFlags();
    }
}
