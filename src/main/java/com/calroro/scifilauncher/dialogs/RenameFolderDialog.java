/*
 * Shows the dialog that asks for a folder's new name, pre-filled with the old one. The Done button
 * hands the dialog and its text field to RenameFolderClickListener; Cancel only closes the dialog.
 * Any dismissal calls back into MainActivity to restore the full-screen window, so the context
 * passed in must be a MainActivity.
 */
package com.calroro.scifilauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calroro.scifilauncher.activity.MainActivity;
import com.sublime.scifi.launcher.R;

import desktop.CustomViews.DesktopView;

/**
 * Asks for a folder's new name. The context must be a MainActivity for the dismiss step.
 */
public class RenameFolderDialog {
    Context context;
    DesktopView desktopView;
    String oldFolderName;
    public RenameFolderDialog(Context context, DesktopView desktopView, String oldFolderName){
        this.context = context;
        this.desktopView = desktopView;
        this.oldFolderName = oldFolderName;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_layout,null);
        // The custom style is applied by wrapping the context rather than by changing the layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.AlertDialogCustom));
        builder.setTitle("Rename Folder");
        EditText folderNameET = view.findViewById(R.id.et_userName);
        folderNameET.setHint("Enter folder name");
        // Starting from the old name lets the user edit it instead of retyping it.
        folderNameET.setText(oldFolderName);
        // The dialog can then only be closed with one of its two buttons.
        builder.setCancelable(false);
        builder.setView(view);
        // The listener gets this dialog and the field, so it can read oldFolderName and the typed
        // text.
        builder.setPositiveButton("Done", new RenameFolderClickListener(this,folderNameET))
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show(); a dismissal from either button, or from any other path, restores the
        // full-screen flag.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((MainActivity) context).setFlags();
            }
        });
    }
}
