/*
 * Applies the widgets dialog on OK by comparing each check box with the flag WidgetsDialog
 * recorded when it opened. A newly checked box adds its widget through
 * MainActivity.addWidgetViews. A newly cleared box removes the stored widget by id and, for some
 * widgets, clears the activity's reference to it. The desktop view's widgets are refreshed once at
 * the end.
 */
package com.calroro.scifilauncher.dialogs;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.calroro.scifilauncher.activity.MainActivity;

import desktop.store.DesktopItemStore;

class WidgetDialogApplyListener implements DialogInterface.OnClickListener{

    final WidgetsDialog dialog;
    /**
     * The same six boxes that WidgetsDialog preset from the stored widgets, each paired below with
     * the id it was matched on.
     */
    final CheckBox searchWidgetBox, timeWidgetBox, storageWidgetBox, weatherWidgetBox, ramWidgetBox, musicWidgetBox;
    WidgetDialogApplyListener(WidgetsDialog dialog, CheckBox searchWidgetBox, CheckBox timeWidgetBox,
                                     CheckBox storageWidgetBox, CheckBox weatherWidgetBox, CheckBox ramWidgetBox,
                                     CheckBox musicWidgetBox) {
        this.dialog = dialog;
        this.searchWidgetBox = searchWidgetBox;
        this.timeWidgetBox = timeWidgetBox;
        this.storageWidgetBox = storageWidgetBox;
        this.weatherWidgetBox = weatherWidgetBox;
        this.ramWidgetBox = ramWidgetBox;
        this.musicWidgetBox = musicWidgetBox;
    }

    /**
     * Each pair of branches acts only on a change; a box that matches its flag falls through both.
     * Example: the search box checked while not yet added calls addWidgetViews(20, 10006, false),
     * and cleared while added calls removeWidget(10006).
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Handling search widget on apply
        if (searchWidgetBox.isChecked() && !this.dialog.isSearchWidgetAlreadyAdded) {
            ((MainActivity) this.dialog.context).addWidgetViews(10 * 2, 10006, false);
        } else if (!searchWidgetBox.isChecked() && this.dialog.isSearchWidgetAlreadyAdded) {
            // The search and clock widgets have no activity field to clear, so only the stored
            // entry is removed.
            DesktopItemStore.removeWidget(10006);
        }

        // Handling time widget on apply
        if (timeWidgetBox.isChecked() && !this.dialog.isClockWidgetAlreadyAdded) {
            ((MainActivity) this.dialog.context).addWidgetViews(21 * 3, 10001, false);
        } else if (!timeWidgetBox.isChecked() && this.dialog.isClockWidgetAlreadyAdded) {
            DesktopItemStore.removeWidget(10001);
        }

        // Handling storage widget on apply
        if (storageWidgetBox.isChecked() && !this.dialog.isStorageWidgetAlreadyAdded) {
            ((MainActivity) this.dialog.context).addWidgetViews(13 * 21, 10003, false);
        } else if (!storageWidgetBox.isChecked() && this.dialog.isStorageWidgetAlreadyAdded) {
            DesktopItemStore.removeWidget(10003);
            ((MainActivity) this.dialog.context).storageWidget = null;
        }

        // Handling weather widget on apply
        if (weatherWidgetBox.isChecked() && !this.dialog.isWeatherWidgetAlreadyAdded) {
            ((MainActivity) this.dialog.context).addWidgetViews(8 * 21, 10004, false);
        } else if (!weatherWidgetBox.isChecked() && this.dialog.isWeatherWidgetAlreadyAdded) {
            DesktopItemStore.removeWidget(10004);
            ((MainActivity) this.dialog.context).weatherWidget = null;
        }

        // Handling ram widget on apply
        if (ramWidgetBox.isChecked() && !this.dialog.isRAMWidgetAlreadyAdded) {
            ((MainActivity) this.dialog.context).addWidgetViews(18 * 21, 10005, false);
        } else if (!ramWidgetBox.isChecked() && this.dialog.isRAMWidgetAlreadyAdded) {
            DesktopItemStore.removeWidget(10005);
            ((MainActivity) this.dialog.context).ramWidget = null;
        }

        // Handling music widget on apply
        if (musicWidgetBox.isChecked() && !this.dialog.isMusicWidgetAlreadyAdded) {
            ((MainActivity) this.dialog.context).addWidgetViews(23 * 21, 10007, false);
        } else if (!musicWidgetBox.isChecked() && this.dialog.isMusicWidgetAlreadyAdded) {
            DesktopItemStore.removeWidget(10007);
            // The null check covers a music widget that was stored but never created. When the
            // widget exists, its media player is released before the reference is dropped.
            if(((MainActivity) this.dialog.context).mMusicWidget != null) {
                ((MainActivity) this.dialog.context).mMusicWidget.releaseMediaPlayer();
                ((MainActivity) this.dialog.context).mMusicWidget = null;
            }
        }

        ((MainActivity) this.dialog.context).desktopView.refreshWidgets();
    }
}
