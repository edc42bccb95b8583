/*
 * Builds the launcher's home screen and routes the user's gestures on it. onCreate opens the
 * database before anything reads it, fills the desktop grid from the stored slots, then re-creates
 * one view per stored widget record. Clicks and long presses on the desktop or its cells come back
 * here: a folder opens a popup or a rename dialog, the recycle bin opens the empty-bin dialog, and
 * the desktop menu opens the other dialogs. addWidgetViews is shared by start-up, which passes
 * restored=true, and by callers adding a new widget, which have it saved first.
 */
package com.calroro.scifilauncher.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextClock;
import android.widget.TextView;

import com.calroro.scifilauncher.dialogs.CreateFolderDialog;
import com.calroro.scifilauncher.dialogs.DesktopShortcutsDialog;
import com.calroro.scifilauncher.dialogs.EmptyRecycleBinDialog;
import com.calroro.scifilauncher.dialogs.PinDialog;
import com.calroro.scifilauncher.dialogs.RenameFolderDialog;
import com.calroro.scifilauncher.dialogs.WidgetsDialog;
import com.calroro.scifilauncher.model.LauncherAttributes;
import com.calroro.scifilauncher.model.ThemeInfo;
import com.sublime.scifi.launcher.R;

import java.io.File;
import java.util.ArrayList;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.MusicWidget;
import desktop.db.DesktopDatabase;
import desktop.folder.FolderPopup;
import desktop.model.AppItem;
import desktop.store.DesktopItemStore;
import launcher.listener.ViewClickListener;

/**
 * The launcher's home screen: the desktop's slots and widgets. A long press opens the desktop
 * menu, or renames a folder; a click opens a folder or empties the recycle bin.
 */
public class MainActivity extends Activity implements ViewClickListener, View.OnLongClickListener,
        PopupMenu.OnMenuItemClickListener {
    /**
     * The grid of slots is its first child, and each widget view is added after it.
     */
    public DesktopView desktopView;
    /** The applied theme's icons; themeName is the applied theme's name. */
    public ArrayList<ThemeInfo> themeInfo = new ArrayList<>();
    /**
     * Read once in onCreate from the "theme_name" preference; null when it was never set.
     */
    public String themeName;
    /**
     * Each field points to the last view made for that widget kind in addWidgetViews.
     */
    public TextView storageWidget, weatherWidget, ramWidget;
    public MusicWidget mMusicWidget;
    private SharedPreferences preferences;
    /**
     * Folder popups are attached here, on top of the desktop.
     */
    private FrameLayout root;
    /**
     * Handed to PinDialog when the file manager sits behind a pin.
     */
    private final LauncherAttributes attributes = new LauncherAttributes();

    /** Opens the device's file manager. */
    public final Runnable openFileInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Starts the system picker for any file type; throws ActivityNotFoundException when no
            // app handles it.
            startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called again whenever a dialog is dismissed, since showing one can drop the full-screen
        // flag.
        setFlags();
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        themeName = preferences.getString("theme_name", null);
        // Must come before refreshAppGrid and getWidgetsData, which both read through
        // DesktopDatabase.db.
        DesktopDatabase.open(this);
        root = findViewById(R.id.root);
        desktopView = findViewById(R.id.desktopView);
        // Both listeners are set before refreshAppGrid, because setItems hands the current
        // long-click listener to each cell as it builds the cell.
        desktopView.setOnViewClickListener(this);
        desktopView.setOnLongClickListener(this);
        desktopView.refreshAppGrid();
        for (DesktopItemStore widget : DesktopDatabase.getWidgetsData()) {
            // restored=true, so a widget that already has a record is not saved a second time.
            addWidgetViews(widget.position, widget.widgetId, true);
        }
    }

    /** Puts back the full-screen flag that a dialog clears. */
    public void setFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on the desktop itself gives no tag, so it falls through to the menu; a
        // cell's tag is its AppItem.
        AppItem appItem = (AppItem) view.getTag();
        if (appItem != null && "AppFolderIcon".equals(appItem.type)) {
            new RenameFolderDialog(this, desktopView, appItem.label).showDialog();
        } else {
            PopupMenu menu = new PopupMenu(this, view);
            menu.inflate(R.menu.desktop_menu);
            menu.setOnMenuItemClickListener(this);
            menu.show();
        }
        // Consuming the press keeps it from also being handled as a click.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.create_folder) {
            new CreateFolderDialog(this, desktopView).showDialog();
        } else if (item.getItemId() == R.id.desktop_shortcuts) {
            new DesktopShortcutsDialog(this, preferences, preferences.edit()).showDialog();
        } else if (item.getItemId() == R.id.widgets) {
            new WidgetsDialog(this).showDialog();
        } else if (preferences.contains("security_pin")) {
            new PinDialog(this, attributes, preferences).showDialog();
        } else {
            try {
                // The exception is caught so that a device with no file picker does not crash the
                // launcher.
                openFileInfoRunnable.run();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onViewClick(View view, AppItem appItem) {
        // A folder's items are the records whose parent is the folder's label, listed lowest
        // position first.
        if ("AppFolderIcon".equals(appItem.type)) {
            FolderPopup folderPopup = new FolderPopup(this, new ArrayList<AppItem>(
                    DesktopItemStore.getAll(appItem.label, "ASC")), appItem.label, desktopView);
            // Clicks on items inside the popup come back to this method, so a recycle bin kept in
            // a folder still opens its dialog.
            folderPopup.setOnViewClickListener(this);
            root.addView(folderPopup.getMenu());
            folderPopup.showMenu(0, 0);
        } else if (getString(R.string.recycle_bin).equals(appItem.label)) {
            new EmptyRecycleBinDialog(this, desktopView).showDialog();
        }
    }

    /** Deletes the files and folders inside the directory. */
    public void deleteDirectoryAndFile(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectoryAndFile(file);
                }
                file.delete();
            }
        }
    }

    /**
     * Makes the widget's view, tagged with its id, under the desktop's slots; a widget that is not
     * restored from its record is recorded first.
     */
    public void addWidgetViews(int position, int widgetId, boolean restored) {
        // A new widget gets a record with parent "Desktop" and no app ("-1"); widget records take
        // no slot, so the position need not be below SLOTS.
        if (!restored) {
            DesktopItemStore widget = new DesktopItemStore(null, "Desktop", position, "-1", "-1", false,
                    "AppWidget", null, null, null, null, null);
            widget.widgetId = widgetId;
            widget.save();
        }
        TextView view;
        // Each known id makes one kind of view; any other id makes the music widget.
        if (widgetId == 10006) {
            view = searchWidget();
        } else if (widgetId == 10001) {
            view = new TextClock(this);
        } else if (widgetId == 10003) {
            File data = Environment.getDataDirectory();
            // Free and total space of the data directory, read once when the view is made.
            view = storageWidget = infoWidget("Storage", data.getFreeSpace(), data.getTotalSpace());
        } else if (widgetId == 10004) {
            view = weatherWidget = new TextView(this);
            weatherWidget.setText("Weather");
        } else if (widgetId == 10005) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            view = ramWidget = infoWidget("RAM", memoryInfo.availMem, memoryInfo.totalMem);
        } else {
            view = mMusicWidget = new MusicWidget(this);
        }
        // The id tag is what refreshWidgets and findViewWithTag use to find this view.
        view.setTag(widgetId);
        desktopView.addView(view);
    }

    private TextView infoWidget(String name, long free, long total) {
        TextView view = new TextView(this);
        // Shows, for example, "RAM: <free> free of <total>", each size in the device's units.
        view.setText(name + ": " + Formatter.formatFileSize(this, free) + " free of "
                + Formatter.formatFileSize(this, total));
        return view;
    }

    /** A search field that sends its text to the web search. */
    private TextView searchWidget() {
        EditText search = new EditText(this);
        search.setHint("Search the web");
        search.setSingleLine();
        // Makes the keyboard show a search key; the listener below reacts to any editor action.
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The field's text goes out as SearchManager.QUERY, whose key is "query".
                startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, v.getText().toString()));
                return true;
            }
        });
        return search;
    }
}
