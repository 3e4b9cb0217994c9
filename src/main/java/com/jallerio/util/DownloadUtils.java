package com.jallerio.util;

import com.jallerio.MyApplication;
import com.jallerio.domain.models.assessments.MaterialFilesRealm;

import java.io.File;

import io.realm.Realm;

/**
 * Records of downloaded files, kept in Realm, and the download folders on disk.
 */
public class DownloadUtils {

    public static MaterialFilesRealm getMaterialFile(String url) {
        return Realm.getDefaultInstance().where(MaterialFilesRealm.class).equalTo("url", url).findFirst();
    }

    /** Records where the file downloaded from url was saved. */
    public static void saveMaterialFile(String url, String materialId, String filePath, String type) {
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(new MaterialFilesRealm(url, filePath)));
    }

    public static void removeMaterialFile(String url) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            MaterialFilesRealm file = r.where(MaterialFilesRealm.class).equalTo("url", url).findFirst();
            if (file != null) file.deleteFromRealm();
        });
    }

    public static void clearDownloadRecords() {
        Realm.getDefaultInstance().executeTransaction(r -> r.delete(MaterialFilesRealm.class));
    }

    public static void clearDownloadCache() {
        deleteContents(MyApplication.getInstance().getCacheDir());
    }

    public static void clearDownloads() {
        deleteContents(new File(AppUtils.getDownloadsDirectory()));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
