/*
 * Wraps an announcement's file data, whose URL can only be read, through getFileUrl.
 */
package com.jallerio.domain.models.announcement;

public class AnnouncementFile {
    public FileData File;

    public static class FileData {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
