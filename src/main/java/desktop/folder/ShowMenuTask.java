package desktop.folder;

/**
 * Posted by showMenu: fills the folder view with the popup's items once the delay has passed.
 */
class ShowMenuTask implements Runnable {

    final FolderPopup popup;

    ShowMenuTask(FolderPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.folderView.setItems(popup.viewItem);
    }
}
