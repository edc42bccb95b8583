/*
 * Handles Cancel in the widgets dialog with dismiss, leaving every widget as it was. The dismiss
 * listener still runs.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;

class WidgetDialogCloseListener implements DialogInterface.OnClickListener{

    final WidgetsDialog dialog;

    WidgetDialogCloseListener(WidgetsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
