/*
 * Encodes a bitmap to Base64 on a background thread and hands the string to a TaskCallback on the
 * main thread. It calls onError when encoding throws or yields null.
 */
package com.jallerio.ui.mvp.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.jallerio.util.AppUtils;

public class CompressBitmapTask extends AsyncTask<Bitmap, Void, String> {
    private TaskCallback callback;

    public CompressBitmapTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        String data = null;
        try {
            // Only the first bitmap given to execute is encoded, and any exception becomes a null
            // result.
            data = AppUtils.encodeBitmapToBase64(bitmaps[0], 100);
        } catch (Exception ignored) {

        }
        return data;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        if (data != null)
            callback.onSuccess(data);
        else callback.onError();
    }
}
