/*
 * Posted with a delay after a folder is created. It invalidates the activity's desktop view so the
 * view redraws, then hides the keyboard that the listener's name field used.
 */
package com.calroro.scifilauncher.dialogs;

import com.calroro.scifilauncher.activity.MainActivity;
import com.calroro.scifilauncher.util.AppUtils;

class FolderDialogRefreshRunnable implements Runnable{

    final FolderCreateClickListener listener;

    FolderDialogRefreshRunnable(FolderCreateClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        ((MainActivity) listener.dialog.context).desktopView.invalidate();
        AppUtils.hideSoftKeyboard(listener.dialog.context,listener.folderName);
    }
}
