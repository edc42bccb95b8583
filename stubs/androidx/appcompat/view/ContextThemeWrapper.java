/*
 * Stand-in for androidx.appcompat's ContextThemeWrapper, which no registry here serves: the
 * dialogs only wrap a context in a theme, which Android's own ContextThemeWrapper does.
 */
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
