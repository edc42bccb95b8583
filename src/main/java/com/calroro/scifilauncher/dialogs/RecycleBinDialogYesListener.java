/*
 * On Yes, deletes the recycle bin's contents through MainActivity.deleteDirectoryAndFile. It then
 * switches the stored desktop bin shortcut to the "recycle_bin" icon resource and refreshes the
 * grid so the new icon shows.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

import com.calroro.scifilauncher.activity.MainActivity;
import com.calroro.scifilauncher.util.AppUtils;
import com.sublime.scifi.launcher.R;

import java.util.List;

import desktop.store.DesktopItemStore;

class RecycleBinDialogYesListener implements DialogInterface.OnClickListener{

    final EmptyRecycleBinDialog dialog;

    RecycleBinDialogYesListener(EmptyRecycleBinDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) this.dialog.context).deleteDirectoryAndFile(AppUtils.getRecycleBin());
        List<DesktopItemStore> itemStores = DesktopItemStore.getItemByLabel(this.dialog.context.getString(R.string.recycle_bin), "Desktop");
        // Only the first shortcut with the bin's label is updated. If there is none, the files are
        // still removed.
        if (itemStores.size() > 0) {
            itemStores.get(0).resIdName = "recycle_bin";
            itemStores.get(0).save();
        }
        this.dialog.desktopView.refreshAppGrid();
    }
}
