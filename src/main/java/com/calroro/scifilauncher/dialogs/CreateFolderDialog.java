/*
 * Shows a dialog that asks for a folder name and hands its buttons to listeners in this package.
 * The create listener saves the folder and then calls addFolderToList, so the open desktop view
 * shows the folder without a reload. The dialog cannot be cancelled from outside, so it closes
 * only through its buttons. Its dismiss listener then returns control to MainActivity.setFlags.
 */
package com.calroro.scifilauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sublime.scifi.launcher.R;

import desktop.CustomViews.DesktopView;
import desktop.model.AppItem;

public class CreateFolderDialog {
    Context context;
    private DesktopView desktopView;
    public CreateFolderDialog(Context context, DesktopView desktopView){
        this.context = context;
        this.desktopView = desktopView;
    }

    /**
     * Copies the new folder's fields into the first desktop view entry whose type is "AppEmpty",
     * then redraws only that entry and stops. If no entry is empty, the loop ends and the
     * on-screen list is left unchanged.
     */
    final void addFolderToList(AppItem appItem) {
        for (int i = 0; i < desktopView.mViews.size(); i++) {
            if (desktopView.mViews.get(i).type.equals("AppEmpty")) {
                desktopView.mViews.get(i).label = appItem.label;
                desktopView.mViews.get(i).type = appItem.type;
                desktopView.mViews.get(i).useMask = appItem.useMask;
                desktopView.mViews.get(i).themeResIdName = appItem.themeResIdName;
                desktopView.mViews.get(i).themePackage = appItem.themePackage;
                desktopView.mViews.get(i).resIdName = appItem.resIdName;
                desktopView.mViews.get(i).useTheme = appItem.useTheme;

                desktopView.setBitmapAndText(desktopView.mViews.get(i));
                break;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void showDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.AlertDialogCustom));
        builder.setTitle("Create Folder");
        EditText folderNameET = view.findViewById(R.id.et_userName);
        folderNameET.setHint("Enter folder name");
        // Tapping outside or pressing back does not close it, so Done or Cancel must be used.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setPositiveButton("Done", new FolderCreateClickListener(this,folderNameET))
        .setNegativeButton("Cancel",new FolderCancelClickListener(this,folderNameET));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The listener is attached after show() but before any button can be pressed, so it still
        // catches the close.
        dialog.setOnDismissListener(new FolderDialogDismissListener(this));
    }
}
