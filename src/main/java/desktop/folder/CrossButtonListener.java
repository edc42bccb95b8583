package desktop.folder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Closes the folder popup: its view leaves the parent it was shown in.
 */
class CrossButtonListener implements View.OnClickListener {

    final FolderPopup popup;

    CrossButtonListener(FolderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) popup.getMenu().getParent()).removeView(popup.getMenu());
    }
}
