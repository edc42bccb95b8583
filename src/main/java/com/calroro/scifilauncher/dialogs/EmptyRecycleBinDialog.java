/*
 * Asks the user to confirm emptying the recycle bin. "Yes" goes to RecycleBinDialogYesListener,
 * which deletes the files, resets the bin icon and refreshes desktopView. "No" only closes the
 * dialog. The dismiss listener runs MainActivity.setFlags after either button.
 */
package com.calroro.scifilauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.sublime.scifi.launcher.R;

import desktop.CustomViews.DesktopView;

public class EmptyRecycleBinDialog {
    Context context;
    DesktopView desktopView;
    public EmptyRecycleBinDialog(Context context, DesktopView desktopView){
        this.context = context;
        this.desktopView = desktopView;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.AlertDialogCustom));
        builder.setTitle(R.string.empty_recycle_bin);
        // Not cancelable, so the user has to answer with Yes or No.
        builder.setMessage(R.string.delete_all_files_dialog)
                .setIcon(R.drawable.recycle_bin_filled)
                .setCancelable(false)
                .setPositiveButton("Yes", new RecycleBinDialogYesListener(this))
                .setNegativeButton("No", new RecycleBinDialogCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new RecycleBinDialogDismissListener(this));
    }
}
