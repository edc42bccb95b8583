/*
 * Offers check boxes for six launcher widgets. Each box is preset from the widgets already stored,
 * and the matching isXAlreadyAdded flag records which widgets were present.
 * WidgetDialogApplyListener later reads these flags together with the boxes, so only the changes
 * get applied. The context must be a MainActivity, because it is checked with isFinishing before
 * showing and cast by the listeners.
 */
package com.calroro.scifilauncher.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calroro.scifilauncher.activity.MainActivity;
import com.sublime.scifi.launcher.R;

import java.util.ArrayList;

import desktop.db.DesktopDatabase;
import desktop.model.AppItem;

public class WidgetsDialog {
    /**
     * Appended to by each showDialog call; rows from earlier calls on the same object stay in the
     * list.
     */
    private ArrayList<AppItem> desktopItems = new ArrayList<>();
    Context context;
    /**
     * One flag per widget, true when a stored widget with that id existed as the dialog opened.
     * They are set false only in the constructor, and showDialog can only set them true.
     */
    boolean isSearchWidgetAlreadyAdded, isClockWidgetAlreadyAdded, isStorageWidgetAlreadyAdded,
            isWeatherWidgetAlreadyAdded, isRAMWidgetAlreadyAdded, isMusicWidgetAlreadyAdded;


    public WidgetsDialog(Context context){
        this.context = context;
        isSearchWidgetAlreadyAdded = false;
        isClockWidgetAlreadyAdded = false;
        isStorageWidgetAlreadyAdded = false;
        isWeatherWidgetAlreadyAdded = false;
        isRAMWidgetAlreadyAdded = false;
        isMusicWidgetAlreadyAdded = false;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.WidgetDialogTheme));
        View view = LayoutInflater.from(context).inflate(R.layout.widgets_dialog_layout,null);
        builder.setTitle("Select Launcher Widgets");
        builder.setCancelable(false);
        builder.setView(view);
        CheckBox search_checkBox = view.findViewById(R.id.cb_search_widget);
        CheckBox time_checkBox = view.findViewById(R.id.cb_time_widget);
        CheckBox storage_checkBox = view.findViewById(R.id.cb_storage_widget);
        CheckBox weather_checkBox = view.findViewById(R.id.cb_weather_widget);
        CheckBox ram_checkBox = view.findViewById(R.id.cb_ram_widget);
        CheckBox music_checkBox = view.findViewById(R.id.cb_music_widget);

        // Reads the stored widgets once per opening, before the boxes are preset.
        desktopItems.addAll(DesktopDatabase.getWidgetsData());

        // Each stored widget id is checked against the six ids paired with the boxes. An id
        // matching none of them is ignored, and a repeated id only sets the same box again.
        for(int i=0;i< desktopItems.size();i++){
            if(desktopItems.get(i).widgetId == 10006){ // if id is of search widget
                search_checkBox.setChecked(true);
                isSearchWidgetAlreadyAdded = true;
            }
            else if(desktopItems.get(i).widgetId == 10001){ // if id is of clock widget
                time_checkBox.setChecked(true);
                isClockWidgetAlreadyAdded = true;
            }

            else if(desktopItems.get(i).widgetId == 10003){ // if id is of storage widget
                storage_checkBox.setChecked(true);
                isStorageWidgetAlreadyAdded = true;
            }

            else if(desktopItems.get(i).widgetId == 10004){ // if id is of weather widget
                weather_checkBox.setChecked(true);
                isWeatherWidgetAlreadyAdded = true;
            }

            else if(desktopItems.get(i).widgetId == 10005){ // if id is of ram widget
                ram_checkBox.setChecked(true);
                isRAMWidgetAlreadyAdded = true;
            }

            else if(desktopItems.get(i).widgetId == 10007){ // if id is of music widget
                music_checkBox.setChecked(true);
                isMusicWidgetAlreadyAdded = true;
            }
        }

        builder.setNegativeButton(android.R.string.cancel, new WidgetDialogCloseListener(this));
        builder.setPositiveButton(android.R.string.ok, new WidgetDialogApplyListener(
                this, search_checkBox, time_checkBox, storage_checkBox,
                weather_checkBox, ram_checkBox, music_checkBox));

        AlertDialog dialog = builder.create();
        // Nothing is shown while the activity is finishing. The dialog is still built and gets its
        // dismiss listener, but that listener cannot fire unless the dialog is shown.
        if(!((MainActivity) context).isFinishing()) {
            dialog.show();
        }

        dialog.setOnDismissListener(new WidgetDialogDismissListener(this));
    }
}
