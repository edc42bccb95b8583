package desktop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import desktop.model.AppItem;
import desktop.store.DesktopItemStore;

/**
 * The launcher's SQLite database of desktop records. Every parent, "Desktop" or a folder's label,
 * has SLOTS positions; a position with no record is an empty slot. Widget records take no slot.
 */
public class DesktopDatabase extends SQLiteOpenHelper {
    public static final int SLOTS = 12;
    public static SQLiteDatabase db;

    private DesktopDatabase(Context context) {
        super(context, "desktop.db", null, 1);
    }

    /** Opened by MainActivity at start; the records are read and written through db. */
    public static void open(Context context) {
        db = new DesktopDatabase(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, parentFolder TEXT,"
                + " position INTEGER, pkgName TEXT, className TEXT, useMask INTEGER, type TEXT, resIdName TEXT,"
                + " themePackage TEXT, themeName TEXT, themeFolderName TEXT, themeResIdName TEXT,"
                + " useTheme INTEGER, widgetId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves each item in the parent's first empty slot. Returns false, leaving the rest unsaved,
     * when no slot is left.
     */
    public static boolean addItems(List<? extends AppItem> items, String parent) {
        for (AppItem item : items) {
            List<Integer> emptySlots = DesktopItemStore.getEmptySlots(parent);
            if (emptySlots.isEmpty()) {
                return false;
            }
            DesktopItemStore store;
            if (item instanceof DesktopItemStore) {
                store = (DesktopItemStore) item;
            } else {
                store = new DesktopItemStore(item.label, parent, 0, "-1", "-1", item.useMask, item.type,
                        item.resIdName, item.themePackage, "", "", item.themeResIdName);
                store.useTheme = item.useTheme;
            }
            store.parentFolder = parent;
            store.position = emptySlots.get(0);
            store.save();
        }
        return true;
    }

    public static List<DesktopItemStore> getWidgetsData() {
        return DesktopItemStore.query("widgetId != 0", new String[0], "position ASC");
    }
}
