package launcher.listener;

import android.view.View;

import desktop.model.AppItem;

/**
 * Told of a click on one item of the desktop or of a folder.
 */
public interface ViewClickListener {
    void onViewClick(View view, AppItem appItem);
}
