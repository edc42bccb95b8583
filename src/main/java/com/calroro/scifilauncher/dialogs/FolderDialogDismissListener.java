/*
 * Runs MainActivity.setFlags whenever the create-folder dialog closes, by any button. It reaches
 * the activity through the owning dialog's context.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

import com.calroro.scifilauncher.activity.MainActivity;

class FolderDialogDismissListener implements DialogInterface.OnDismissListener {

    final CreateFolderDialog dialog;

    FolderDialogDismissListener(CreateFolderDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity)this.dialog.context).setFlags();
    }
}
