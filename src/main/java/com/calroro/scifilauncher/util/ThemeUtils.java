package com.calroro.scifilauncher.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeUtils {

    /** The applied theme's folder icon name, from the launcher's preferences; null when none. */
    public static String getThemeFolderName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_folder_name", null);
    }
}
