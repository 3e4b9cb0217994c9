/*
 * Turns the first path given to execute into a Base64 string via AppUtils.compressImageToBase64 in
 * the background. The result goes to a TaskCallback on the main thread, or onError is called when
 * there is no result.
 */
package com.jallerio.ui.mvp.tasks;

import android.os.AsyncTask;

import com.jallerio.util.AppUtils;

public class ReadFileTask extends AsyncTask<String, Void, String> {
    private TaskCallback callback;

    public ReadFileTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String data = null;
        try {
            // Exceptions stop here and surface only as the onError call.
            data = AppUtils.compressImageToBase64(params[0]);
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
