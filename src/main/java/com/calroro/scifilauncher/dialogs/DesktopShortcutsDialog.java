/*
 * Lets the user choose whether the recycle bin and theme shortcuts appear on the desktop.
 * showDialog presets the two check boxes from the desktop store and counts the empty desktop slots
 * into freeShortcutSpace, which the box listeners then spend or give back. On OK the boxes are
 * compared with the store again. Newly checked shortcuts are built and written in one
 * DesktopDatabase.addItems call, unchecked ones are deleted, and the desktop grid is refreshed.
 * The context must be a MainActivity, because its themeInfo, themeName and desktopView are read
 * through a cast.
 */
package com.calroro.scifilauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calroro.scifilauncher.activity.MainActivity;
import com.calroro.scifilauncher.util.AppUtils;
import com.calroro.scifilauncher.util.ThemeUtils;
import com.sublime.scifi.launcher.R;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDatabase;
import desktop.store.DesktopItemStore;

public class DesktopShortcutsDialog {
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Slots still free while the dialog is open. It is set from the store each time showDialog
     * runs, lowered by checking a box and raised by unchecking one.
     */
    int freeShortcutSpace;

    /**
     * Icon names taken from MainActivity.themeInfo when a theme package exists. Otherwise they
     * keep whatever an earlier call left, which is null on first use.
     */
    String themePkgName, recycleBinIconName, themeIconName;

    public DesktopShortcutsDialog(Context context, SharedPreferences sharedPreferences, SharedPreferences.Editor editor){
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;
        freeShortcutSpace=0;
    }
    @SuppressLint("RestrictedApi")
    public void showDialog(){
        // Reset so that a count from an earlier opening of this object does not carry over before
        // the store is read again.
        freeShortcutSpace=0;
        themePkgName = AppUtils.getPkgName(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.AlertDialogCustom));
        View view = LayoutInflater.from(context).inflate(R.layout.desktop_shortcuts_dialog_layout,null);
        builder.setTitle("Select Desktop Icons");
        builder.setCancelable(false);
        builder.setView(view);
        CheckBox recycle_bin_checkBox = view.findViewById(R.id.cb_recycle_bin);
        CheckBox theme_checkBox = view.findViewById(R.id.cb_theme);
        // A null package name skips the scan. A later matching entry overwrites an earlier one,
        // since matching is by substring of pkgName.
        if (themePkgName != null) {
            for (int i = 0; i < ((MainActivity) context).themeInfo.size(); i++) {
                if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.recycle.bin")) {
                    recycleBinIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                } else if (((MainActivity) context).themeInfo.get(i).pkgName.contains("computer.theme")) {
                    themeIconName = ((MainActivity) context).themeInfo.get(i).iconName;
                }
            }
        }
        // A box starts checked when a shortcut with this label already sits on the desktop, so OK
        // creates nothing new for it.
        List<DesktopItemStore> itemStores = DesktopItemStore.getItemByLabel(context.getString(R.string.recycle_bin), "Desktop");
        if (itemStores.size() > 0) {
            recycle_bin_checkBox.setChecked(true);
        }
        List<DesktopItemStore> themeItemStores = DesktopItemStore.getItemByLabel(context.getString(R.string.theme1), "Desktop");
        if (themeItemStores.size() > 0) {
            theme_checkBox.setChecked(true);
        }

        // Boxes preset as checked already occupy their slot and take nothing from this count.
        // Example: with 2 empty slots and the bin present, unchecking the bin raises the count to
        // 3, and checking the theme lowers it to 2.
        freeShortcutSpace = DesktopItemStore.getEmptySlots("Desktop").size();

        recycle_bin_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking takes a slot from the count and unchecking gives it back. Example: with
                // 1 free slot, checking both boxes takes recycle bin to 0; theme would go to -1, so
                // its box is unchecked again and the slot given back.
                if (recycle_bin_checkBox.isChecked()) {
                    freeShortcutSpace = freeShortcutSpace - 1;
                    if (freeShortcutSpace < 0) {
                        Toast.makeText(context, "Please free up some space before adding shortcut on desktop",
                                Toast.LENGTH_SHORT).show();
                        recycle_bin_checkBox.setChecked(false);
                        freeShortcutSpace = freeShortcutSpace + 1;
                    }
                } else {
                    freeShortcutSpace = freeShortcutSpace + 1;
                }
            }
        });

        theme_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme_checkBox.isChecked()) {
                    freeShortcutSpace = freeShortcutSpace - 1;
                    if (freeShortcutSpace < 0) {
                        Toast.makeText(context, "Please free up some space before adding shortcut on desktop",
                                Toast.LENGTH_SHORT).show();
                        theme_checkBox.setChecked(false);
                        freeShortcutSpace = freeShortcutSpace + 1;
                    }
                } else {
                    freeShortcutSpace = freeShortcutSpace + 1;
                }
            }
        });
        // Cancel leaves the store untouched, though the dismiss listener still runs.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // New shortcuts are gathered here so that they go to the database in a single
                // addItems call at the end.
                List<DesktopItemStore> desktopSaveDataStores = new ArrayList<>();
                if (recycle_bin_checkBox.isChecked()) {
                    List<DesktopItemStore> itemStores = DesktopItemStore.getItemByLabel(context.getString(R.string.recycle_bin), "Desktop");
                    // The entry is created only when none exists, so a box that was checked from
                    // the start adds no duplicate.
                    if (itemStores.size() == 0) {
                        // The bin shortcut uses the resource name "filetype_recycle_bin" and
                        // leaves the theme fields empty.
                        DesktopItemStore desktopSaveData = new DesktopItemStore(context.getString(R.string.recycle_bin), "Desktop", 0, "-1", "-1", true, "AppShortcutIcon",
                                "filetype_recycle_bin", "", "", "", "");
                        desktopSaveDataStores.add(desktopSaveData);
                    }
                } else {
                    // When unchecked, only the first stored shortcut with the bin's label is
                    // deleted, if there is one.
                    List<DesktopItemStore> itemStores = DesktopItemStore.getItemByLabel(context.getString(R.string.recycle_bin), "Desktop");
                    if (itemStores.size() > 0) {
                        itemStores.get(0).delete();
                    }
                }

                // Queried once and shared by both branches below.
                List<DesktopItemStore> themeItemStores = DesktopItemStore.getItemByLabel(context.getString(R.string.theme1), "Desktop");
                if (theme_checkBox.isChecked()) {
                    if (themeItemStores.size() == 0) {
                        String theme_title = context.getString(R.string.theme1);
                        // The theme shortcut carries the icon name, package, theme name and folder
                        // name found for the active theme.
                        DesktopItemStore desktopSaveData = new DesktopItemStore(theme_title, "Desktop", 0,
                                "-1", "-1", true, "AppShortcutIcon", themeIconName, themePkgName,
                                ((MainActivity) context).themeName, ThemeUtils.getThemeFolderName(context), "");

                        desktopSaveDataStores.add(desktopSaveData);
                    }
                } else {
                    if (themeItemStores.size() > 0) {
                        themeItemStores.get(0).delete();
                    }
                }

                // The database write is skipped when nothing new was checked.
                if (desktopSaveDataStores.size() > 0) {
                    DesktopDatabase.addItems(desktopSaveDataStores, "Desktop");
                }
                ((MainActivity) context).desktopView.refreshAppGrid();
                dialog.cancel();

            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Whichever button closed the dialog, MainActivity.setFlags runs afterwards.
        dialog.setOnDismissListener(new DesktopShortcutsDismissListener(this));
    }
}
