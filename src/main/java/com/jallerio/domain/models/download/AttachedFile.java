/*
 * A plain holder built in one constructor call. Every field stays public and mutable afterwards,
 * and sizeMB is a float measured in megabytes.
 */
package com.jallerio.domain.models.download;

/**
 * A file to download: its name, size in MB, source URL and target folder.
 */
public class AttachedFile {
    public String fileName;
    public float sizeMB;
    public String url;
    public String dir;
    public int flag;

    public AttachedFile(String fileName, float sizeMB, String url, String dir, int flag) {
        this.fileName = fileName;
        this.sizeMB = sizeMB;
        this.url = url;
        this.dir = dir;
        this.flag = flag;
    }
}
