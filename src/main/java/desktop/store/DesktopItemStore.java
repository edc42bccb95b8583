/*
 * Maps one row of the "items" table to an AppItem and back. save inserts on the first call and
 * updates by id afterwards, while query is the single reader that rebuilds records from rows. The
 * other static helpers are filters on top of query. Slots are derived, not stored: getEmptySlots
 * takes the positions 0 to SLOTS-1 and removes those that hold a non-widget record of the parent.
 */
package desktop.store;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDatabase;
import desktop.model.AppItem;

/**
 * One stored desktop record: an item, the parent it stands in ("Desktop" or a folder's label) and
 * its position there.
 */
public class DesktopItemStore extends AppItem {
    /**
     * Must match the order of the cursor indexes read in query: index 0 is id, and index 14 is
     * widgetId.
     */
    private static final String[] COLUMNS = {"id", "label", "parentFolder", "position", "pkgName", "className",
            "useMask", "type", "resIdName", "themePackage", "themeName", "themeFolderName", "themeResIdName",
            "useTheme", "widgetId"};

    /**
     * 0 means not yet inserted; SQLite AUTOINCREMENT ids start at 1.
     */
    long id;
    public String parentFolder;
    /**
     * The slot within the parent, from 0 to SLOTS-1 for items; widgets store any number here.
     */
    public int position;
    /** The app the item starts, "-1" for none. */
    public String pkgName, className;
    public String themeName, themeFolderName;

    /**
     * useTheme, widgetId and id are not parameters; callers set them on the object after
     * construction.
     */
    public DesktopItemStore(String label, String parentFolder, int position, String pkgName, String className,
                            boolean useMask, String type, String resIdName, String themePackage, String themeName,
                            String themeFolderName, String themeResIdName) {
        this.label = label;
        this.parentFolder = parentFolder;
        this.position = position;
        this.pkgName = pkgName;
        this.className = className;
        this.useMask = useMask;
        this.type = type;
        this.resIdName = resIdName;
        this.themePackage = themePackage;
        this.themeName = themeName;
        this.themeFolderName = themeFolderName;
        this.themeResIdName = themeResIdName;
    }

    /** Inserts the record the first time, updates it after. */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("label", label);
        values.put("parentFolder", parentFolder);
        values.put("position", position);
        values.put("pkgName", pkgName);
        values.put("className", className);
        // A boolean goes into SQLite as 1 or 0, which query turns back into a boolean with
        // getInt(...) == 1.
        values.put("useMask", useMask);
        values.put("type", type);
        values.put("resIdName", resIdName);
        values.put("themePackage", themePackage);
        values.put("themeName", themeName);
        values.put("themeFolderName", themeFolderName);
        values.put("themeResIdName", themeResIdName);
        values.put("useTheme", useTheme);
        values.put("widgetId", widgetId);
        // The first save stores the new row id, so a second save on the same object updates that
        // row rather than adding a copy.
        if (id == 0) {
            id = DesktopDatabase.db.insert("items", null, values);
        } else {
            DesktopDatabase.db.update("items", values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Deletes the record, which frees its slot. */
    public void delete() {
        // Uses the stored id, so it only affects a record that was saved or read by query.
        DesktopDatabase.db.delete("items", "id = ?", new String[]{String.valueOf(id)});
    }

    public static List<DesktopItemStore> getItemByLabel(String label, String parent) {
        // widgetId = 0 leaves widget records out, so only slot items match; a label can match
        // several rows, which come back lowest position first.
        return query("label = ? AND parentFolder = ? AND widgetId = 0", new String[]{label, parent}, "position ASC");
    }

    /** The parent's items, without widgets, ordered by position ("ASC" or "DESC"). */
    public static List<DesktopItemStore> getAll(String parent, String order) {
        // Any order value other than "DESC" gives ascending order.
        return query("parentFolder = ? AND widgetId = 0", new String[]{parent},
                "DESC".equals(order) ? "position DESC" : "position ASC");
    }

    /** The parent's free positions, lowest first. */
    public static List<Integer> getEmptySlots(String parent) {
        List<Integer> emptySlots = new ArrayList<>();
        for (int i = 0; i < DesktopDatabase.SLOTS; i++) {
            emptySlots.add(i);
        }
        for (DesktopItemStore item : getAll(parent, "ASC")) {
            // Removing by Integer value, not by index. For example, records at 0 and 2 leave [1,
            // 3, 4, ..., 11]. A repeated position or one outside the range removes nothing.
            emptySlots.remove(Integer.valueOf(item.position));
        }
        return emptySlots;
    }

    public static void removeWidget(int widgetId) {
        // Removes every record carrying this widget id, whatever its parent or position.
        DesktopDatabase.db.delete("items", "widgetId = ?", new String[]{String.valueOf(widgetId)});
    }

    public static List<DesktopItemStore> query(String selection, String[] args, String orderBy) {
        List<DesktopItemStore> items = new ArrayList<>();
        // The cursor is closed by try-with-resources even if reading a row throws.
        try (Cursor cursor = DesktopDatabase.db.query("items", COLUMNS, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                DesktopItemStore item = new DesktopItemStore(cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                        cursor.getString(12));
                item.id = cursor.getLong(0);
                item.useTheme = cursor.getInt(13) == 1;
                // Read back so that widget records, which are found with widgetId != 0, keep their
                // id.
                item.widgetId = cursor.getInt(14);
                items.add(item);
            }
        }
        return items;
    }
}
