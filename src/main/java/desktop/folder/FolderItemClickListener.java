package desktop.folder;

import android.view.View;

import desktop.model.AppItem;
import launcher.listener.ViewClickListener;

/**
 * Hands a click on a folder item to the listener that the popup's opener set.
 */
class FolderItemClickListener implements ViewClickListener {

    final FolderPopup popup;

    FolderItemClickListener(FolderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onViewClick(View view, AppItem appItem) {
        popup.mOnViewClickListener.onViewClick(view, appItem);
    }
}
