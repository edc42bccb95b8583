package desktop.model;

/**
 * One item as the desktop and the folders show it: its label, its kind ("AppEmpty" for a free
 * slot, "AppFolderIcon", "AppShortcutIcon", "AppWidget"), and where its icon comes from.
 */
public class AppItem {
    public String label;
    public String type;
    public boolean useMask;
    /** The icon's name in the theme package, used when useTheme is set. */
    public String themeResIdName;
    public String themePackage;
    /** The icon's name among the launcher's own drawables. */
    public String resIdName;
    public boolean useTheme;
    /** Set on widget records only. */
    public int widgetId;
}
