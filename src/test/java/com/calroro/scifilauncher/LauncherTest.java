/*
 * Robolectric tests that drive the launcher the way a person does: a long press on the desktop to
 * reach its menu, typing into the dialog's name field, and pressing the dialog's buttons. They
 * then check both the stored records in DesktopItemStore and the cells or widget views on screen.
 * Each test starts a fresh MainActivity and expects an empty store, so the first saved item lands
 * in slot 0. The helpers at the end wrap the common steps, and click idles the main looper so that
 * work posted by a button has run before the asserts.
 */
package com.calroro.scifilauncher;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextClock;
import android.widget.TextView;

import com.calroro.scifilauncher.activity.MainActivity;
import com.calroro.scifilauncher.dialogs.PinDialog;
import com.calroro.scifilauncher.util.AppUtils;
import com.sublime.scifi.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import desktop.CustomViews.DesktopView;
import desktop.db.DesktopDatabase;
import desktop.store.DesktopItemStore;

/**
 * Each job as a person does it from the launcher's home screen, then the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs onCreate through onResume, so the database is open and the grid is built
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsStoredSlotsAndWidgets() {
        // Both records are saved after the first start, so they only show once the activity is
        // built again below.
        add("Games", "AppFolderIcon", "filetype_dir", "Desktop");
        // Position 63 is past the slots on purpose; widget records take no slot.
        DesktopItemStore clock = new DesktopItemStore(null, "Desktop", 63, "-1", "-1", false, "AppWidget",
                null, null, null, null, null);
        clock.widgetId = 10001;
        clock.save();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DesktopView desktop = activity.desktopView;
        // Every slot has a cell even when it is empty, so the count is SLOTS.
        assertEquals(DesktopDatabase.SLOTS, desktop.mViews.size());
        assertEquals("Games", cellText(0));
        assertEquals("AppEmpty", desktop.mViews.get(1).type);
        assertEquals("", cellText(1));
        // Child 0 is the grid, so the first widget view is child 1.
        assertTrue(desktop.getChildAt(1) instanceof TextClock);
    }

    @Test
    public void createFolder() {
        AlertDialog dialog = menu(R.id.create_folder);
        type(dialog, "Games");
        click(dialog, BUTTON_POSITIVE);

        // On an empty desktop, the first free slot is 0.
        assertEquals(0, DesktopItemStore.getItemByLabel("Games", "Desktop").get(0).position);
        assertEquals("Games", cellText(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameFolderMovesItsItems() {
        add("Games", "AppFolderIcon", "filetype_dir", "Desktop");
        add("Chess", "AppShortcutIcon", null, "Games");
        // add only writes the store; the grid has to be reloaded to show the new folder.
        activity.desktopView.refreshAppGrid();

        // A long press on a folder's cell opens the rename dialog instead of the desktop menu.
        cell(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, "Play");
        click(dialog, BUTTON_POSITIVE);

        assertEquals(1, DesktopItemStore.getItemByLabel("Play", "Desktop").size());
        // The folder's items are expected to follow it to the new label as their parent.
        assertEquals("Chess", DesktopItemStore.getAll("Play", "ASC").get(0).label);
        assertTrue(DesktopItemStore.getAll("Games", "ASC").isEmpty());
        assertEquals("Play", cellText(0));
    }

    @Test
    public void openFolderShowsItsItemsAndHandsOnClicks() {
        add("Games", "AppFolderIcon", "filetype_dir", "Desktop");
        add(activity.getString(R.string.recycle_bin), "AppShortcutIcon", "filetype_recycle_bin", "Games");
        activity.desktopView.refreshAppGrid();

        // A click on the folder cell adds the popup to the activity's root view.
        cell(0).performClick();
        View popup = activity.findViewById(R.id.cross_btn);
        DesktopView folder = activity.findViewById(R.id.folderView);
        assertEquals("Games", ((TextView) activity.findViewById(R.id.item_lable)).getText().toString());
        // The popup fills its view through a posted, delayed task, so its items are not there
        // until the looper has advanced.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.recycle_bin), folder.mViews.get(0).label);

        // A click inside the folder reaches MainActivity.onViewClick, which opens the empty-bin
        // dialog.
        folder.findViewWithTag(folder.mViews.get(0)).performClick();
        assertEquals(activity.getString(R.string.empty_recycle_bin),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The cross button takes the popup out of the view tree, so the folder view can no longer
        // be found.
        popup.performClick();
        assertNull(activity.findViewById(R.id.folderView));
    }

    @Test
    public void desktopShortcutsAddAndRemove() {
        AlertDialog dialog = menu(R.id.desktop_shortcuts);
        dialog.findViewById(R.id.cb_recycle_bin).performClick();
        dialog.findViewById(R.id.cb_theme).performClick();
        // The checked shortcuts take the first free slots in box order: the recycle bin gets 0,
        // the theme gets 1.
        click(dialog, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.recycle_bin), cellText(0));
        assertEquals(activity.getString(R.string.theme1), cellText(1));

        dialog = menu(R.id.desktop_shortcuts);
        CheckBox bin = dialog.findViewById(R.id.cb_recycle_bin);
        // On reopening, the dialog shows the shortcuts that are already on the desktop as checked.
        assertTrue(bin.isChecked());
        bin.performClick();
        dialog.findViewById(R.id.cb_theme).performClick();
        click(dialog, BUTTON_POSITIVE);
        // Unchecking both boxes deletes both records, which frees every slot.
        assertEquals(DesktopDatabase.SLOTS, DesktopItemStore.getEmptySlots("Desktop").size());
    }

    @Test
    public void emptyRecycleBin() throws Exception {
        File bin = AppUtils.getRecycleBin();
        // A subdirectory holding a file exercises the recursive delete.
        assertTrue(new File(bin, "old").mkdirs());
        assertTrue(new File(bin, "old/a.txt").createNewFile());
        add(activity.getString(R.string.recycle_bin), "AppShortcutIcon", "filetype_recycle_bin", "Desktop");
        activity.desktopView.refreshAppGrid();

        cell(0).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);

        // The bin directory itself is kept; only what is inside it goes.
        assertEquals(0, bin.listFiles().length);
        // The record stays, and its icon name is expected to change from the
        // "filetype_recycle_bin" it was saved with.
        assertEquals("recycle_bin", DesktopItemStore.getItemByLabel(activity.getString(R.string.recycle_bin), "Desktop").get(0).resIdName);
    }

    @Test
    public void fileManagerOpensStraightAwayOrBehindTheRightPin() {
        menu(R.id.file_manager);
        // With no pin stored, the menu entry starts the picker at once; getNextStartedActivity
        // also consumes that intent.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());

        // A PinDialog opened with no pin stored is expected to let any entry through.
        new PinDialog(activity, null, PreferenceManager.getDefaultSharedPreferences(activity)).showDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, "4455");
        click(dialog, BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("security_pin", AppUtils.md5("1234")).commit();
        dialog = menu(R.id.file_manager);
        // With a pin stored, the menu shows the pin dialog and starts nothing until the pin is
        // typed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(dialog, "1234");
        click(dialog, BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void widgetsAddAndRemove() {
        // One click on each box checks it, and a second round of clicks unchecks it.
        int[] boxes = {R.id.cb_search_widget, R.id.cb_time_widget, R.id.cb_storage_widget,
                R.id.cb_weather_widget, R.id.cb_ram_widget, R.id.cb_music_widget};
        AlertDialog dialog = menu(R.id.widgets);
        for (int box : boxes) {
            dialog.findViewById(box).performClick();
        }
        click(dialog, BUTTON_POSITIVE);
        assertEquals(6, DesktopDatabase.getWidgetsData().size());
        // The grid plus the six widget views.
        assertEquals(7, activity.desktopView.getChildCount());
        assertNotNull(activity.mMusicWidget);

        dialog = menu(R.id.widgets);
        for (int box : boxes) {
            dialog.findViewById(box).performClick();
        }
        click(dialog, BUTTON_POSITIVE);
        assertTrue(DesktopDatabase.getWidgetsData().isEmpty());
        // Only the grid is left once every widget is removed.
        assertEquals(1, activity.desktopView.getChildCount());
        assertNull(activity.mMusicWidget);
        assertNull(activity.storageWidget);
    }

    @Test
    public void searchAndMusicWidgetsDoTheirWork() throws Exception {
        // restored=false saves a record first; position 20 is outside the slots and is accepted.
        activity.addWidgetViews(20, 10006, false);
        EditText search = activity.desktopView.findViewWithTag(10006);
        search.setText("stars");
        // Triggers the field's editor listener the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, sent.getAction());
        assertEquals("stars", sent.getStringExtra("query"));

        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File first = new File(music, "a.mp3");
        assertTrue(first.createNewFile());
        assertTrue(new File(music, "b.mp3").createNewFile());
        // Registers the first file with the shadow player, with a 1000 ms duration and no
        // preparation delay, so MediaPlayer.create succeeds for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(first)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // 10007 is not one of the listed ids, so it falls through to the music widget.
        activity.addWidgetViews(483, 10007, false);
        // The first click builds the player from a.mp3, which sorts before b.mp3, and starts it.
        activity.mMusicWidget.performClick();
        assertEquals("Pause music", activity.mMusicWidget.getText().toString());
        activity.mMusicWidget.performClick();
        assertEquals("Play music", activity.mMusicWidget.getText().toString());
    }

    @Test
    public void folderNamesThatAreEmptyTakenOrDesktopAreRefused() {
        add("Games", "AppFolderIcon", "filetype_dir", "Desktop");
        AlertDialog dialog = menu(R.id.create_folder);
        click(dialog, BUTTON_POSITIVE);
        // An empty name is refused with an error on the field rather than with a toast.
        assertNotNull(((EditText) dialog.findViewById(R.id.et_userName)).getError());

        dialog = menu(R.id.create_folder);
        type(dialog, "Games");
        click(dialog, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.Shortcut_already_present), ShadowToast.getTextOfLatestToast());

        dialog = menu(R.id.create_folder);
        type(dialog, "Desktop");
        click(dialog, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.write_another_folder_name), ShadowToast.getTextOfLatestToast());
        // Only "Games" holds a slot, so none of the three refused names was saved.
        assertEquals(DesktopDatabase.SLOTS - 1, DesktopItemStore.getEmptySlots("Desktop").size());
    }

    @Test
    public void aFullDesktopTakesNoShortcutOrFolder() {
        // i runs from 1 to SLOTS-1, filling every slot but one.
        for (int i = 1; i < DesktopDatabase.SLOTS; i++) {
            add("Folder " + i, "AppFolderIcon", "filetype_dir", "Desktop");
        }
        AlertDialog dialog = menu(R.id.desktop_shortcuts);
        CheckBox bin = dialog.findViewById(R.id.cb_recycle_bin);
        CheckBox theme = dialog.findViewById(R.id.cb_theme);
        bin.performClick();
        theme.performClick();
        // With one slot left, the second box cannot be checked while the first one holds that
        // slot.
        assertTrue(bin.isChecked());
        assertFalse(theme.isChecked());
        // Unchecking the bin frees the slot, so the theme box can then take it.
        bin.performClick();
        theme.performClick();
        assertTrue(theme.isChecked());
        click(dialog, BUTTON_POSITIVE);
        assertEquals(1, DesktopItemStore.getItemByLabel(activity.getString(R.string.theme1), "Desktop").size());
        assertTrue(DesktopItemStore.getEmptySlots("Desktop").isEmpty());

        dialog = menu(R.id.create_folder);
        type(dialog, "Games");
        click(dialog, BUTTON_POSITIVE);
        // A full desktop refuses a new folder with a toast and saves nothing.
        assertEquals(activity.getString(R.string.shortcut_limit_reached), ShadowToast.getTextOfLatestToast());
        assertTrue(DesktopItemStore.getItemByLabel("Games", "Desktop").isEmpty());
    }

    @Test
    public void renameToATakenNameOrOfAGoneFolderIsRefused() {
        add("Games", "AppFolderIcon", "filetype_dir", "Desktop");
        add("Music", "AppFolderIcon", "filetype_dir", "Desktop");
        activity.desktopView.refreshAppGrid();

        cell(0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, "Music");
        click(dialog, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.Shortcut_already_present), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DesktopItemStore.getItemByLabel("Games", "Desktop").size());

        cell(0).performLongClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The folder's record is deleted while its rename dialog is still open, so Done finds
        // nothing to rename.
        DesktopItemStore.getItemByLabel("Games", "Desktop").get(0).delete();
        type(dialog, "Play");
        click(dialog, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.unable_to_rename), ShadowToast.getTextOfLatestToast());
        assertTrue(DesktopItemStore.getItemByLabel("Play", "Desktop").isEmpty());
    }

    @Test
    public void aWrongOrShortPinOpensNothing() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("security_pin", AppUtils.md5("1234")).commit();
        AlertDialog dialog = menu(R.id.file_manager);
        type(dialog, "4321");
        click(dialog, BUTTON_POSITIVE);
        // A pin of the right length that does not match the stored digest.
        assertEquals("Entered pin is incorrect...", ShadowToast.getTextOfLatestToast());

        dialog = menu(R.id.file_manager);
        type(dialog, "123");
        click(dialog, BUTTON_POSITIVE);
        // A pin shorter than four digits is refused with its own message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid pin"));
        // Neither attempt started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Saves an item in the parent's first empty slot. */
    private static void add(String label, String type, String resIdName, String parent) {
        // useMask is true and the theme fields are empty strings; the position given here is
        // replaced by addItems.
        List<DesktopItemStore> items = Collections.singletonList(new DesktopItemStore(label, parent, 0, "-1", "-1",
                true, type, resIdName, "", "", "", ""));
        // Fails the test if the parent has no free slot left.
        assertTrue(DesktopDatabase.addItems(items, parent));
    }

    /** Long-presses the desktop and picks the menu entry; returns the dialog it opens, if any. */
    private AlertDialog menu(int entry) {
        // The desktop has no tag, so the long press opens the desktop menu.
        activity.desktopView.performLongClick();
        // Runs the entry as a tap would, through MainActivity.onMenuItemClick.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(entry, 0);
        // The latest dialog shown so far; when the entry opens no dialog, this can be an earlier
        // one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private View cell(int slot) {
        // Finds the cell whose tag is that slot's AppItem object.
        return activity.desktopView.findViewWithTag(activity.desktopView.mViews.get(slot));
    }

    private String cellText(int slot) {
        return ((TextView) cell(slot)).getText().toString();
    }

    /**
     * Every dialog used here keeps its text field under the id et_userName.
     */
    private static void type(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_userName)).setText(text);
    }

    private static void click(AlertDialog dialog, int button) {
        // Presses the button the way a tap does.
        dialog.getButton(button).performClick();
        // Runs the work posted by the button, such as a dismissal, before the test checks
        // anything.
        shadowOf(getMainLooper()).idle();
    }
}
