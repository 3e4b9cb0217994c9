/*
 * Looks up a string resource through the given context.
 */
package com.jallerio.util;

import android.content.Context;

/**
 * The app's strings by resource id.
 */
public class ResourceStrings {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
