/*
 * Handles Cancel in the create-folder dialog. It hides the soft keyboard that the name field
 * opened, using the owning dialog's context, then closes the dialog without saving anything.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.calroro.scifilauncher.util.AppUtils;

class FolderCancelClickListener implements DialogInterface.OnClickListener {
    final CreateFolderDialog dialog;
    final EditText folderName;

    FolderCancelClickListener(CreateFolderDialog dialog, EditText folderName){
        this.dialog = dialog;
        this.folderName = folderName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.hideSoftKeyboard(this.dialog.context, folderName);
        dialog.cancel();
    }
}
