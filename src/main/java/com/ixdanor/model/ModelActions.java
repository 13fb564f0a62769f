/*
 * Holds one action choice: an integer code, a display name and an icon bitmap, all public and
 * mutable.
 */
package com.ixdanor.model;

import android.graphics.Bitmap;

public class ModelActions {
    public int action;
    public String actionName;
    public Bitmap iconBitmap;

    public ModelActions(int action, String actionName, Bitmap iconBitmap) {
        this.action = action;
        this.actionName = actionName;
        this.iconBitmap = iconBitmap;
    }
}
