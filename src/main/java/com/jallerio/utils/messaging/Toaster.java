/*
 * Shows short toasts on the application's context, so any code can show one without an activity.
 */
package com.jallerio.utils.messaging;

import android.widget.Toast;

import com.jallerio.MyApplication;

/**
 * Short toasts from anywhere, on the application's context.
 */
public class Toaster {

    public static void shortToast(int messageRes) {
        Toast.makeText(MyApplication.getInstance(), messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
