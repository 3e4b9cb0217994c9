/*
 * Stores strings as UTF-8 files named by key under an "images" folder inside a folder the caller
 * chooses, through a single shared instance. It also opens downloaded files in another app through
 * a FileProvider content URI. The read, write and delete methods all resolve the same path, so a
 * key must be a valid file name.
 */
package com.jallerio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.learningcurve.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Files kept on the device: downloads opened with a viewer, and texts (images, drawings) cached
 * under a key.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * The key is used as the file name, so "a" in folder d maps to d/images/a.
     */
    private static File file(File dir, String key) {
        return new File(new File(dir, "images"), key);
    }

    /** The text kept under the key, or null when there is none. */
    public String read(File dir, String key) throws IOException {
        File file = file(dir, key);
        // A missing key gives null rather than an exception.
        return file.exists() ? FileUtils.readFileToString(file, StandardCharsets.UTF_8) : null;
    }

    public boolean exists(File dir, String key) {
        return file(dir, key).exists();
    }

    public void write(File dir, String key, String data) throws IOException {
        // commons-io creates the "images" folder when needed and overwrites an existing file.
        FileUtils.writeStringToFile(file(dir, key), data, StandardCharsets.UTF_8);
    }

    public void delete(File dir, String key) throws IOException {
        // Deleting a missing key does nothing; forceDelete throws if the file cannot be removed.
        if (exists(dir, key)) FileUtils.forceDelete(file(dir, key));
    }

    /** Opens a downloaded file with an app that views its type (read from the file's URL). */
    public static void openFile(Context context, String path, String url) {
        String type = AppUtils.getMimeType(url);
        openFileWithType(context, path, type.isEmpty() ? "*/*" : type);
    }

    /** Opens a downloaded file with an app that views the given type. */
    public static void openFileWithType(Context context, String path, String type) {
        // The authority must match the app's provider declaration; getUriForFile throws for a path
        // outside that provider's configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Lets the receiving app read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the type, the user gets a toast instead of a crash.
            Toast.makeText(context, R.string.msg_no_app_to_open, Toast.LENGTH_LONG).show();
        }
    }
}
