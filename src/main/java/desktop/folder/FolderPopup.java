/*
 * Builds a floating folder panel from the apps_folder layout. The constructor inflates it, links
 * the folder grid to the desktop's icon background and scroll container, sets the label, and
 * routes close and item clicks through helper listeners that hold this popup. Callers take the
 * view from getMenu, attach it themselves, may register a click listener, then call showMenu to
 * place it.
 */
package desktop.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sublime.scifi.launcher.R;

import launcher.listener.ViewClickListener;
import desktop.model.AppItem;
import desktop.CustomViews.DesktopView;
import desktop.CustomViews.FolderView;

import java.util.ArrayList;

public class FolderPopup {
    /**
     * Stays null until setOnViewClickListener is called.
     */
    ViewClickListener mOnViewClickListener;
    Context context;
    ArrayList<AppItem> viewItem;
    private View viewContainer;
    FolderView folderView;

    public FolderPopup(Context context, ArrayList<AppItem> viewItem, String folderName, DesktopView desktopView) {
        this.context = context;
        this.viewItem = viewItem;

        // Inflated with no parent, so the view does nothing on screen until the caller adds it to
        // a layout.
        viewContainer = LayoutInflater.from(context).inflate(R.layout.apps_folder, null, false);
        folderView = viewContainer.findViewById(R.id.folderView);
        folderView.enableShadow = true;
        folderView.desktopView = desktopView;
        folderView.setIconBg(desktopView.getIconBg());
        folderView.setFolderViewScroll(viewContainer.findViewById(R.id.folderViewScroll));

        viewContainer.findViewById(R.id.cross_btn).setOnClickListener(new CrossButtonListener(this));
        ((TextView) viewContainer.findViewById(R.id.item_lable)).setText(folderName);
        folderView.setOnViewClickListener(new FolderItemClickListener(this));
    }

    public View getMenu() {
        return viewContainer;
    }

    public void setOnViewClickListener(ViewClickListener viewClickListener) {
        this.mOnViewClickListener = viewClickListener;
    }

    public void showMenu(int leftMargin, int topMargin) {
        // Because the task is posted, it runs about 100 ms later, after the visibility and
        // position set below have been applied.
        folderView.postDelayed(new ShowMenuTask(this), 100);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(leftMargin);
        viewContainer.setY(topMargin);
    }
}
