package com.jallerio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.learningcurve.R;

import java.io.File;

/**
 * Files kept on the device.
 */
public class ImageCache {

    /** Opens a downloaded file with an app that views its type (read from the file's URL). */
    public static void openFile(Context context, String path, String url) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        String type = AppUtils.getMimeType(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type.isEmpty() ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.msg_no_app_to_open, Toast.LENGTH_LONG).show();
        }
    }
}
