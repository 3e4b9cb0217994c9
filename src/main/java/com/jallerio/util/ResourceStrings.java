package com.jallerio.util;

import android.content.Context;

/**
 * The app's strings, in the context's language.
 */
public class ResourceStrings {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
