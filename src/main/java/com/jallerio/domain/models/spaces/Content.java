/*
 * A plain response model in which fileSize is a long and fileContentType holds the file's reported
 * type string.
 */
package com.jallerio.domain.models.spaces;

/**
 * What a space material points at: a file to download (size in bytes), a link, or a video.
 */
public class Content {
    public String downloadUrl;
    public String url;
    public String playUrl;
    public String fileId;
    public String fileContentType;
    public long fileSize;
}
