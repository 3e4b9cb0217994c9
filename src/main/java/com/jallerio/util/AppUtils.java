/*
 * Static helpers for network checks, text and HTML formatting, date handling, Base64 encoding of
 * images and files, URL cleanup, download paths and building AttachedFile descriptors. The date
 * methods parse server timestamps in the fixed pattern yyyy-MM-dd'T'HH:mm:ss as GMT and render
 * them in relative or fixed forms; most of them return an empty string or a dash on empty or
 * unparsable input instead of throwing. The URL helpers build on one another:
 * encodeUrlWithoutQuery feeds getFileNameFromUrl, which toAttachedFile and getFileName use, and
 * getMimeType relies on encodeUrl. The download helpers resolve paths under the app's external
 * Downloads folder, and isMaterialFileCached also removes DownloadUtils records whose files are
 * gone.
 */
package com.jallerio.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.domain.models.announcement.AnnouncementFile;
import com.jallerio.domain.models.assessments.Assessment;
import com.jallerio.domain.models.assessments.MaterialFilesRealm;
import com.jallerio.domain.models.download.AttachedFile;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.ui.models.photos.PhotoListItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state, so every method can be called from anywhere. The warning suppression covers
 * deprecated platform calls used on older API levels, such as NetworkInfo, removeAllCookie and the
 * single-argument Html.fromHtml.
 */
@SuppressWarnings("deprecation")
public class AppUtils {


    public static boolean isNetworkConnected(Context ctx) {
        boolean isConnected = false;
        // A null context gives false and skips the service lookup.
        if (ctx != null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network, or one that exists but is not yet connected, both count as
            // offline.
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }

        return isConnected;
    }

    public static boolean isValidEmail(CharSequence target) {
        // The whole input must match the platform email pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static String boldQuotedText(String text) {
        // Captures the text between a pair of double quotes, which may be empty; quotes that are
        // not paired are left alone.
        Pattern pattern = Pattern.compile("\"([^\"]*)\"");
        Matcher matcher = pattern.matcher(text);

        // The matcher scans the unchanged input while the replacements go into text, so the
        // rewriting does not disturb the search.
        while (matcher.find()) {
            String original = "\"" + matcher.group(1) + "\"";
            // Adds a trailing space after the closing tag, so 'say "hi" now' becomes 'say
            // <b>hi</b>  now' with two spaces.
            String replacement = "<b>" + matcher.group(1) + "</b> ";
            // String.replace rewrites every copy of the quoted text, so a later match of the same
            // quote finds nothing left to replace.
            text = text.replace(original, replacement);
        }

        return text;
    }

    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, cookies are removed asynchronously and the callback only logs whether
        // any were removed. Older devices use the deprecated synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Log.d("Cookies","Cookie removed: "+value);
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
    }


    /**
     * Returns a localized "how long ago" label for a GMT timestamp. It gives an empty string when
     * the input cannot be parsed or lies in the future.
     */
    public static String getTimeAgo(Context ctx, String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date;
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            return "";
        }

        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long diff = now.getTimeInMillis() - date.getTime();

        if (diff < 0)
            return "";

        // The day count is truncated, so 47 hours gives 1 day and returns the one_day string. Any
        // positive day count returns inside this block.
        int days = (int) TimeUnit.MILLISECONDS.toDays(diff);
        if (days > 0) {
            if (days == 1) {
                return ctx.getString(R.string.one_day);
            } else if (days == 2) {
                return ctx.getString(R.string.two_days);
            } else if (days > 2 && days <= 10) {
                // Counts from 3 to 10 use the days_min format and larger counts use days_max; both
                // get the number through String.format.
                return String.format(Locale.ENGLISH, ctx.getString(R.string.days_min), days);
            } else if (days > 10) {
                return String.format(Locale.ENGLISH, ctx.getString(R.string.days_max), days);
            }
        }

        // days is always 0 by this point, because any positive count has already returned, so this
        // is the whole difference in hours.
        int hours = (int) (TimeUnit.MILLISECONDS.toHours(diff) - TimeUnit.DAYS.toSeconds(days));
        if (hours > 0) {
            if (hours == 1) {
                return ctx.getString(R.string.one_hour);
            } else if (hours == 2) {
                return ctx.getString(R.string.two_hours);
            } else if (hours > 2 && hours <= 10) {
                return String.format(Locale.ENGLISH, ctx.getString(R.string.hours_min), hours);
            } else if (hours > 10) {
                return String.format(Locale.ENGLISH, ctx.getString(R.string.hours_max), hours);
            }
        }

        // hours is always 0 by this point, so this is the whole difference in minutes. For
        // example, 90 seconds truncates to 1 minute.
        int mins = (int) (TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toSeconds(hours));
        if (mins > 0) {
            if (mins == 1) {
                return ctx.getString(R.string.one_minute);
            } else if (mins == 2) {
                return ctx.getString(R.string.two_minutes);
            } else if (mins > 2 && mins <= 10) {
                return String.format(Locale.ENGLISH, ctx.getString(R.string.minutes_min), mins);
            } else if (mins > 10) {
                return String.format(Locale.ENGLISH, ctx.getString(R.string.minutes_max), mins);
            }
        }

        // A difference under one minute, including exactly zero, falls through to the "now"
        // string.
        return ctx.getString(R.string.now);
    }

    /**
     * Sets 23:59:59 on the device's local calendar and then formats the result in GMT, so the
     * string is the local end of day written as GMT. Milliseconds are not cleared, but the pattern
     * does not print them.
     */
    public static String getEndOfDayTimestamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Works the same way as getEndOfDayTimestamp, but for local midnight at the start of today.
     */
    public static String getStartOfDayTimestamp(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return dateFormat.format(cal.getTime());
    }

    public static String formatRelativeDate(Context ctx, String timestamp) {
        // Set calendar with given date
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // If parsing fails, cal keeps the current time, so the result falls into the "today"
        // branch.
        try {
            Date date = dateFormat.parse(timestamp);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get current calendar
        Calendar current = Calendar.getInstance();
        // Subtracting one day of year from a copy handles month and year boundaries. On 1 January
        // this gives 31 December of the previous year, which the YEAR check compares correctly.
        Calendar yesterday = (Calendar) current.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (current.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && current.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {          // Check if today
            // Today and yesterday get a localized word plus the time. Dates in the current year
            // drop the year, and older dates include it. The last two formats start with a space.
            return ctx.getString(R.string.date_today) + DateFormat.format(" h:mm a", cal);
        } else if (yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {        // Check if yesterday
            return ctx.getString(R.string.date_yesterday) + DateFormat.format(" h:mm a", cal);
        } else if (current.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {                        // Check if same year
            return (DateFormat.format(" dd MMM hh:mm a", cal)).toString();
        } else {
            return (DateFormat.format(" dd MMM yyyy hh:mm a", cal)).toString();
        }
    }

    public static String encodeBitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The result is base64 text with line breaks, because Base64.DEFAULT wraps the output.
        // encodeFileToBase64 uses NO_WRAP and gives one unbroken line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static String formatDateTime(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        // Input is always read as GMT, while the output uses the device's default time zone and
        // locale. So the same timestamp can show a different day on devices in different zones.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());

        Date date = null;

        try {
            date = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return  outputFormat.format(date);
    }

    public static String formatDateDayMonthYear(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

        Date date = null;

        try {
            date = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return  outputFormat.format(date);
    }

    public static String formatDateMonthDayYear(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            // Unlike the similar formatters, this one returns "-" for empty or unparsable input.
            // Callers can then show a placeholder.
            return "-";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

        Date date = null;

        try {
            date = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "-";
        }

        return  outputFormat.format(date);
    }

    public static String formatDayMonth(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return "";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

        Date date = null;

        try {
            date = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return  outputFormat.format(date);
    }

    public static boolean fileExists(String uri) {
        // Null or empty paths give false before any File is created.
        return uri != null && !uri.isEmpty() && new File(uri).exists();
    }

    public static String getFilePathFromUri(Context ctx, Uri fileUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Files.FileColumns.DATA};
            // Asks the content provider for the DATA column only, which holds a file system path
            // when the provider supplies one.
            cursor = ctx.getContentResolver().query(fileUri, proj, null, null, null);
            // No cursor or no row gives no path.
            if (cursor == null) {
                return null;
            }
            // Throws if the provider has no DATA column. The finally block still closes the
            // cursor.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            if (!cursor.moveToFirst()) {
                return null;
            }

            // Only the first row is read.
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String compressImageToBase64(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the full-size image, since this flag is false. Large files therefore use memory
        // in proportion to their pixel count.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, so the output is the largest JPEG size. The Base64
        // result is line-wrapped, as in encodeBitmapToBase64.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();

        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    public static String encodeFileToBase64(String filePath) throws Exception {
        String encodedFile = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(filePath));

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, android.util.Base64.NO_WRAP);

            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of file, which ends the loop. A zero-byte read writes
            // nothing.
            while ((bytesRead = fileInputStream.read(buffer)) >= 0) {
                output64.write(buffer, 0, bytesRead);
            }
            output64.flush();
            // Closing the Base64 stream flushes the final padded block. The output buffer must be
            // read only after this.
            output64.close();

            // Base64 output is ASCII, so decoding it as UTF-8 gives the same characters.
            encodedFile = new String(output.toByteArray(), StandardCharsets.UTF_8);
            output.close();

            fileInputStream.close();

        } catch (Exception e) {
        }

        // Returns null if opening or reading the file throws anywhere in the block above.
        return encodedFile;
    }

    public static String getAssessmentStatusLabel(Context ctx, String status) {
        // Switching on a String calls hashCode on it, so status must not be null. Unknown status
        // values map to an empty label.
        switch (status) {
            case "NotStarted":
                return ctx.getString(R.string.label_type_not_started);
            case "Submitted":
                return ctx.getString(R.string.label_type_submitted);
            case "Late":
                return ctx.getString(R.string.label_type_late);
            case "Missed":
                return ctx.getString(R.string.label_type_missed);
            case "MissedGraded":
                return ctx.getString(R.string.label_type_missed_graded);
            case "Reactivated":
                return ctx.getString(R.string.label_type_reactivated);
            case "Resubmitted":
                return ctx.getString(R.string.label_type_resubmitted);
            default:
                return "";
        }
    }

    public static Bitmap decodeBase64Bitmap(String encodedString) {
        byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not a supported image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getDownloadsDirectory() {
        // Uses the app-specific Downloads folder on external storage, reached through the
        // application singleton, so no Context parameter is needed.
        return MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String buildDownloadPath(String folder, String fileName) {
        String downloadDir = getDownloadsDirectory();
        // Joins the parts with the platform separator. folder and fileName are not checked, and an
        // empty folder gives a doubled separator.
        return  downloadDir + File.separator + folder + File.separator + fileName;
    }

    public static boolean isFileInAppDownloads(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }

        // Checks only directly under the app's Downloads folder, not inside subfolders made by
        // buildDownloadPath.
        String filePath = getDownloadsDirectory() + File.separator + fileName;
        return new File(filePath).exists();
    }

    public static boolean isFileInPublicDownloads(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }

        // Appending the File to a String uses its toString, which is the path of the shared public
        // Downloads directory.
        String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
        return new File(filePath).exists();
    }

    public static String buildChatPassword(String mail){
        // Needs a mail of at least five characters with an '@' before its last '.'; otherwise
        // substring throws. The middle part is the text between '@' and the last dot.
        return "W" + mail.substring(0, 5) + "_" + mail.substring(mail.indexOf('@') + 1, mail.lastIndexOf('.')) + "123";
    }

    public static Date parseUtcDate(String timestamp) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {
            return inputFormat.parse(timestamp);
        } catch (Exception e) {
            // Any failure, including a null timestamp, returns the current time instead of
            // throwing.
            return new Date();
        }
    }

    /**
     * Drops the query part and re-encodes the url,
     * e.g. to escape whitespaces
     */
    public static String encodeUrlWithoutQuery(String url) {
        int index = url.indexOf("?");
        String urlWithoutQuery = index != -1 ? url.substring(0, index) : url;

        // Decoding first keeps existing escapes from being escaped twice. For example, "a%20b c"
        // decodes to "a b c" and then encodes to "a%20b%20c". Characters in ":/?=&" are left as
        // they are.
        return Uri.encode(Uri.decode(urlWithoutQuery), ":/?=&");
    }

    public static String encodeUrl(String url) {
        return Uri.encode(Uri.decode(url), ":/?=&");
    }

    public static String getFileNameFromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        String encoded = encodeUrlWithoutQuery(url);
        Uri uri = Uri.parse(encoded);

        // getLastPathSegment returns the decoded segment, so ".../my%20file.pdf" gives "my
        // file.pdf". It can be null when the URL has no path.
        return uri.getLastPathSegment();
    }

    public static String getFileName(String url) {
        // Same as getFileNameFromUrl.
        return getFileNameFromUrl(url);
    }

    public static String getMimeType(String descriptorUrl) {
        String type = "";

        if (descriptorUrl != null && !descriptorUrl.isEmpty()) {
            // Escaping spaces and similar characters first lets MimeTypeMap find the extension.
            // Query parameters stay in this URL, unlike in getFileNameFromUrl.
            String encodedUrl = AppUtils.encodeUrl(descriptorUrl);
            String extension = MimeTypeMap.getFileExtensionFromUrl(encodedUrl);

            if (extension != null && !extension.isEmpty()) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The map is keyed by lower-case extensions, so "PDF" is lowered before lookup.
                type = mime.getMimeTypeFromExtension(extension.toLowerCase());
            }

            // An unknown extension makes the map return null, which is turned into "" so the
            // method never returns null.
            if (type == null) {
                type = "";
            }
        }

        return type;
    }

    /**
     * Returns false for null or unparsable input. Otherwise it returns whether the GMT time lies
     * after the current moment.
     */
    public static Boolean isFutureDate(String timestamp) {
        if (timestamp == null)
            return false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date;
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            return false;
        }

        return date.after(new Date());
    }

    public static int getUriFileSizeKb(Context ctx, Uri fileUri) {
        if (fileUri == null) {
            return -1;
        }

        // Size is known only for URIs whose provider exposes a file path.
        String filePath = AppUtils.getFilePathFromUri(ctx, fileUri);
        if (filePath == null) {
            return -1;
        }

        File file = new File(filePath);

        // File.length is 0 for a missing file, so a stale path gives 0 rather than -1.
        long filesize = file.length();

        // Integer division truncates to whole kilobytes; for example, 1536 bytes gives 1.
        return Integer.parseInt(String.valueOf(filesize/1024));
    }

    public static int getFileSizeKb(File file) {
        if (file == null) {
            return -1;
        }

        long filesize = file.length();

        return Integer.parseInt(String.valueOf(filesize/1024));
    }

    public static boolean isMaterialFileCached(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }

        // A stored record whose file has been deleted is removed here. A call that returns false
        // can therefore change the DownloadUtils store.
        MaterialFilesRealm materialFile = DownloadUtils.getMaterialFile(url);
        if (materialFile != null) {
            // Check if file exists on local storage
            File file = new File(materialFile.getFilePath());
            if (file.exists()) {
                return true;
            } else {
                DownloadUtils.removeMaterialFile(url);
            }
        }

        return false;
    }

    /**
     * Builds a download descriptor from one of several model types, with size in megabytes. An
     * unrecognised type gives null name and URL with size 0. Announcement files always get size 0.
     */
    public static AttachedFile toAttachedFile(Object object, int flag) {
        String fileName = null;
        float size = 0;
        String url = null;
        String dir = AppUtils.getDownloadsDirectory();

        if (object instanceof PostsList) {
            PostsList post = (PostsList) object;
            fileName = post.getPostFileData().getFileName();
            size = (float) post.getPostFileData().getSize() / 1024.0f / 1024.0f;
            // Spaces in the post URI are escaped as %20 before it is stored.
            url = Uri.parse(post.getPostFileUri().replaceAll(" ", "%20")).toString();
        } else if (object instanceof Assessment) {
            Assessment assessment = (Assessment) object;
            size = assessment.getFileSize() / 1024.0f / 1024.0f;
            fileName = assessment.getFileName();
            // Assessment file URLs are relative, so the API base URL is put in front.
            url = ApiConfig.BASE_URL + assessment.getFileUrl();
        } else if (object instanceof Material) {
            Material material = (Material) object;
            size = material.fileSize / 1024.0f / 1024.0f;
            url = material.downloadUrl;
            fileName = AppUtils.getFileNameFromUrl(url);
        } else if (object instanceof PhotoListItem) {
            PhotoListItem photo = (PhotoListItem) object;
            // Only the first path of the photo is used as its download URL.
            size = photo.getSize() / 1024 / 1024;

            url = photo.getPaths().get(0);
            fileName = AppUtils.getAttachmentFileName(photo);

            try {
                // URLEncoder writes spaces as '+', which is turned into %20 for use in a path. For
                // example, "my photo.jpg" becomes "my%20photo.jpg" and replaces the raw name
                // inside the URL.
                String newUrl = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
                url = Uri.parse(url.replace(fileName, newUrl)).toString();
            } catch (Exception e) {
                Log.e("", "handleAttach: ", e.getCause());
            }
        } else if (object instanceof AnnouncementFile) {
            AnnouncementFile announcementFile = (AnnouncementFile) object;
            url = announcementFile.File.getFileUrl();
            fileName = AppUtils.getFileNameFromUrl(url);
        }

        return new AttachedFile(fileName, size, url, dir, flag);
    }

    public static AttachedFile createAttachedFile(String filePath, String filename, float size) {
        String dir = AppUtils.getDownloadsDirectory();
        // size is in bytes here and is stored in megabytes; flag is always 0.
        return new AttachedFile(filename, size / 1024.0f / 1024.0f, filePath, dir, 0);
    }

    public static String getAttachmentFileName(PhotoListItem item) {
        final String url = item.getPaths().get(0);
        final String name = item.getName();

        String fileExtension = null;
        // A dot at index 0, as in ".jpg", does not count as an extension, so the whole name is
        // kept as the base.
        if (name.lastIndexOf(".") > 0) {
            fileExtension = name.substring(name.lastIndexOf("."));
        }

        // The URL must contain a '.', because lastIndexOf returning -1 makes substring throw.
        String urlExtension = url.substring(url.lastIndexOf("."));

        String fileName = name;

        // The comparison is case-sensitive. With url ".../a.jpg", "holiday" becomes "holiday.jpg",
        // "holiday.jpg" stays the same, and "holiday.png" becomes "holiday.png.jpg".
        if (fileExtension == null || !fileExtension.equals(urlExtension)) {
            fileName = name + urlExtension;
        }

        return fileName;
    }

    public static String htmlToPlainText(String descriptionHtml) {
        String descriptionTxtPlain;

        // From Nougat on, the flagged overload is required. Older devices use the deprecated
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionTxtPlain = Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            descriptionTxtPlain = Html.fromHtml(descriptionHtml).toString();
        }

        // Removing line breaks joins paragraphs and list items without any separator.
        descriptionTxtPlain = descriptionTxtPlain.replace("\n", "");

        return descriptionTxtPlain;
    }

}
