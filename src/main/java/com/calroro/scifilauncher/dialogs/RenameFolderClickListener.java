/*
 * Renames a desktop folder. The new name must be non-empty and unused by any desktop item. Every
 * item listed under the old name then gets the new name as its parentFolder, and the folder entry
 * is relabelled, with each change saved. The old name comes from RenameFolderDialog.oldFolderName.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.calroro.scifilauncher.util.AppUtils;
import com.sublime.scifi.launcher.R;

import java.util.List;

import desktop.store.DesktopItemStore;

class RenameFolderClickListener implements DialogInterface.OnClickListener{

    final RenameFolderDialog dialog;
    final EditText folderName;

    RenameFolderClickListener(RenameFolderDialog dialog, EditText folderName){
        this.dialog = dialog;
        this.folderName = folderName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!folderName.getText().toString().isEmpty()) {
            // A name already taken blocks the rename and returns before the store changes.
            List<DesktopItemStore> desktopItem = DesktopItemStore.getItemByLabel(folderName.getText().toString(), "Desktop");
            if (desktopItem.size() > 0) {
                Toast.makeText(this.dialog.context, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The folder is found by its old label among the top-level desktop items. If it is
                // missing, nothing is renamed and a toast says so.
                List<DesktopItemStore> itemStores = DesktopItemStore.getItemByLabel(this.dialog.oldFolderName, "Desktop");
                if (itemStores.size() > 0) {
                    // The children are moved first so they stay linked to the folder once its
                    // label changes.
                    List<DesktopItemStore> childItemStores = DesktopItemStore.getAll(this.dialog.oldFolderName, "ASC");
                    for (int i = 0; i < childItemStores.size(); i++) {
                        childItemStores.get(i).parentFolder = folderName.getText().toString();
                        childItemStores.get(i).save();
                    }
                    itemStores.get(0).label = folderName.getText().toString();
                    itemStores.get(0).save();

                } else {
                    Toast.makeText(this.dialog.context, R.string.unable_to_rename, Toast.LENGTH_SHORT).show();

                }
                // The grid is refreshed whether or not the rename happened.
                this.dialog.desktopView.refreshAppGrid();
                dialog.cancel();
                AppUtils.hideSoftKeyboard(this.dialog.context,folderName);
            }
        } else {
            folderName.setError("Enter folder name");
        }
        dialog.cancel();
    }
}
