package desktop.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.List;

import desktop.model.AppItem;

/**
 * A folder's items, drawn by the desktop's own slot code, in the folder popup's scroll view.
 */
public class FolderView extends DesktopView {
    public boolean enableShadow;
    public DesktopView desktopView;
    private ScrollView folderViewScroll;

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolderViewScroll(ScrollView folderViewScroll) {
        this.folderViewScroll = folderViewScroll;
    }

    /** The items are shown from the top, raised above the desktop when the shadow is on. */
    @Override
    public void setItems(List<? extends AppItem> items) {
        super.setItems(items);
        setElevation(enableShadow ? 8 : 0);
        folderViewScroll.scrollTo(0, 0);
    }
}
