/*
 * Runs MainActivity.setFlags whenever the widgets dialog closes, by OK or Cancel. It reaches the
 * activity by casting the owning dialog's context.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

import com.calroro.scifilauncher.activity.MainActivity;

class WidgetDialogDismissListener implements DialogInterface.OnDismissListener{

    final WidgetsDialog dialog;

    WidgetDialogDismissListener(WidgetsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) this.dialog.context).setFlags();
    }
}
