/*
 * Holds both an album field and a photo field; type tells a reader which one to use.
 */
package com.jallerio.domain.models.spaces.photos;

/**
 * A photos-page entry: type 0 is an album, type 1 a single photo.
 */
public class Photo {
    public int type;
    public Album album;
    public PhotoDetails photo;
}
