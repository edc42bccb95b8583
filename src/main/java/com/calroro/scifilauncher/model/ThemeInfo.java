package com.calroro.scifilauncher.model;

/**
 * One icon of the applied theme: the package of the thing it stands for, and the icon's name in
 * the theme package.
 */
public class ThemeInfo {
    public String pkgName;
    public String iconName;
}
