/*
 * Handles Done in the create-folder dialog. It checks the typed name, builds a folder AppItem and
 * saves it through DesktopDatabase.addItems. On success, CreateFolderDialog.addFolderToList places
 * the folder in the first empty desktop slot. A runnable posted with a delay then redraws the
 * desktop and hides the keyboard.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.calroro.scifilauncher.util.AppUtils;
import com.calroro.scifilauncher.util.ThemeUtils;
import com.sublime.scifi.launcher.R;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDatabase;
import desktop.model.AppItem;
import desktop.store.DesktopItemStore;

class FolderCreateClickListener implements DialogInterface.OnClickListener{

    final CreateFolderDialog dialog;
    final EditText folderName;

    FolderCreateClickListener(CreateFolderDialog dialog, EditText folderName){
        this.dialog = dialog;
        this.folderName = folderName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty name puts an error on the field instead of saving anything.
        if (!folderName.getText().toString().isEmpty()) {
            // The name is refused when any desktop item, not only a folder, already has that
            // label.
            List<DesktopItemStore> desktopItem = DesktopItemStore.getItemByLabel(folderName.getText().toString(), "Desktop");
            if (desktopItem.size() > 0) {
                Toast.makeText(this.dialog.context, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
                return;
            }
            else {


                // "Desktop" is the parent name used in the store queries for top-level items, so a
                // folder may not take that name.
                if (folderName.getText().toString().equals("Desktop")) {
                    Toast.makeText(this.dialog.context, R.string.write_another_folder_name, Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    AppItem appItem = new AppItem();
                    appItem.useMask = false;
                    appItem.type = "AppFolderIcon";
                    // The theme's folder icon is used only when both a theme package and a theme
                    // folder name exist. Otherwise the plain "filetype_dir" resource is used
                    // without a theme.
                    if (AppUtils.getPkgName(this.dialog.context) != null && ThemeUtils.getThemeFolderName(this.dialog.context) != null) {
                        appItem.themeResIdName = ThemeUtils.getThemeFolderName(this.dialog.context);
                        appItem.themePackage = AppUtils.getPkgName(this.dialog.context);
                        appItem.resIdName = "filetype_dir";
                        appItem.useTheme = true;
                    } else {
                        appItem.resIdName = "filetype_dir";
                        appItem.useTheme = false;
                    }

                    appItem.label = folderName.getText().toString();

                    ArrayList<AppItem> items = new ArrayList<AppItem>();
                    items.add(appItem);
                    // A false result shows the shortcut-limit message. The open view is updated
                    // only when the save succeeds.
                    if(!DesktopDatabase.addItems(items,"Desktop")){
                        Toast.makeText(this.dialog.context, R.string.shortcut_limit_reached, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        this.dialog.addFolderToList(appItem);
                    }

                    // The 300 ms delay lets the dialog close before the desktop is redrawn and the
                    // keyboard is hidden.
                    folderName.postDelayed(new FolderDialogRefreshRunnable(this),300);
                    dialog.cancel();
                }
            }
        } else {
            folderName.setError("Enter folder name");

        }
        dialog.cancel();
    }
}
