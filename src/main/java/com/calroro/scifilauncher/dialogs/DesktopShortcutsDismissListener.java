/*
 * Runs MainActivity.setFlags whenever the desktop shortcuts dialog closes, by either button. It
 * reaches the activity by casting the owning dialog's context.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

import com.calroro.scifilauncher.activity.MainActivity;

class DesktopShortcutsDismissListener implements DialogInterface.OnDismissListener{

    final DesktopShortcutsDialog dialog;

    DesktopShortcutsDismissListener(DesktopShortcutsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.dialog.context).setFlags();
    }
}
