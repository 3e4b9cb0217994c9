/*
 * One image's file name, path and size, as albums and photo entries hold them.
 */
package com.jallerio.domain.models.spaces.photos;

public class PhotoDetails {
    public String name;
    public String path;
    public int size;
}
