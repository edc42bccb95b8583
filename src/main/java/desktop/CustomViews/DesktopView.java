package desktop.CustomViews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import desktop.db.DesktopDatabase;
import desktop.model.AppItem;
import desktop.store.DesktopItemStore;
import launcher.listener.ViewClickListener;

/**
 * The desktop: a grid of slots in position order, then the widget views, each tagged with its
 * widget id.
 */
public class DesktopView extends LinearLayout {
    public ArrayList<AppItem> mViews = new ArrayList<>();
    private final GridLayout grid;
    private int iconBg = 0x33FFFFFF;
    private ViewClickListener mOnViewClickListener;
    private OnLongClickListener mOnLongClickListener;

    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(4);
        addView(grid);
    }

    /** Reloads the "Desktop" slots from the store; a position with no record is an "AppEmpty" slot. */
    public void refreshAppGrid() {
        ArrayList<AppItem> slots = new ArrayList<>();
        for (int i = 0; i < DesktopDatabase.SLOTS; i++) {
            AppItem emptySlot = new AppItem();
            emptySlot.type = "AppEmpty";
            slots.add(emptySlot);
        }
        for (DesktopItemStore item : DesktopItemStore.getAll("Desktop", "ASC")) {
            slots.set(item.position, item);
        }
        setItems(slots);
    }

    /** Keeps the widget views that have a record and drops the others. */
    public void refreshWidgets() {
        List<Integer> widgetIds = new ArrayList<>();
        for (AppItem widget : DesktopDatabase.getWidgetsData()) {
            widgetIds.add(widget.widgetId);
        }
        for (int i = getChildCount() - 1; i > 0; i--) {
            if (!widgetIds.contains((Integer) getChildAt(i).getTag())) {
                removeViewAt(i);
            }
        }
    }

    /** Shows one cell for each item, tagged with it. */
    public void setItems(List<? extends AppItem> items) {
        mViews = new ArrayList<>(items);
        grid.removeAllViews();
        for (final AppItem item : mViews) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(iconBg);
            cell.setTag(item);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.onViewClick(v, item);
                }
            });
            cell.setOnLongClickListener(mOnLongClickListener);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.setMargins(4, 4, 4, 4);
            grid.addView(cell, params);
            setBitmapAndText(item);
        }
    }

    /**
     * Draws the item's cell: the theme's icon when useTheme is set and it resolves, else the
     * launcher's drawable named by resIdName, else the default icon; an empty slot stays blank.
     */
    public void setBitmapAndText(AppItem item) {
        TextView cell = (TextView) grid.getChildAt(mViews.indexOf(item));
        Drawable icon = null;
        if (!"AppEmpty".equals(item.type)) {
            if (item.useTheme) {
                icon = findDrawable(item.themePackage, item.themeResIdName);
            }
            if (icon == null) {
                icon = findDrawable(getContext().getPackageName(), item.resIdName);
            }
            if (icon == null) {
                icon = getContext().getDrawable(android.R.drawable.sym_def_app_icon);
            }
        }
        cell.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        cell.setText("AppEmpty".equals(item.type) ? "" : item.label);
    }

    private Drawable findDrawable(String packageName, String name) {
        try {
            Resources resources = getContext().getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(name, "drawable", packageName);
            return id == 0 ? null : resources.getDrawable(id, null);
        } catch (Exception e) {
            // No such package or icon, or no name: the next choice is drawn.
            return null;
        }
    }

    public int getIconBg() {
        return iconBg;
    }

    public void setIconBg(int iconBg) {
        this.iconBg = iconBg;
    }

    public void setOnViewClickListener(ViewClickListener viewClickListener) {
        mOnViewClickListener = viewClickListener;
    }

    /** Also given to every cell, so that a long press on an item reaches it with the item as the tag. */
    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        super.setOnLongClickListener(onLongClickListener);
        mOnLongClickListener = onLongClickListener;
    }
}
