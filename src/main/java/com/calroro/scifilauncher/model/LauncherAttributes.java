package com.calroro.scifilauncher.model;

/**
 * The launcher's attributes, handed to the dialogs that ask for them.
 */
public class LauncherAttributes {
}
