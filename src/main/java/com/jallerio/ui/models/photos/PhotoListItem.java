/*
 * Turns photo data into a list row that is either an album or a single photo. The Photo
 * constructor copies the album part or the photo part, chosen by type. Items built from Photo or
 * PhotoDetails always hold at least one path entry, which may be null.
 */
package com.jallerio.ui.models.photos;

import com.jallerio.domain.models.download.BaseDownloadObject;
import com.jallerio.domain.models.spaces.photos.Photo;
import com.jallerio.domain.models.spaces.photos.PhotoDetails;

import java.util.ArrayList;
import java.util.List;

public class PhotoListItem extends BaseDownloadObject {
    private int type;
    private String albumId;
    private String name;
    private int size;
    private List<String> paths = new ArrayList<>();

    private boolean placeholder = false;

    public PhotoListItem() {
    }

    public PhotoListItem(Photo photo) {
        this();
        this.type = photo.type;
        // type 0 is an album, type 1 a single photo
        switch (this.type) {
            case 0:
                this.albumId = photo.album.id;
                this.name = photo.album.name;
                // Only the first two album images give paths, so five images yield two paths and
                // one image yields one.
                for (int i = 0; i < 2 && i < photo.album.albumImages.size(); i++) {
                    paths.add(photo.album.albumImages.get(i).path);
                }
                break;
            case 1:
                paths.add(photo.photo.path);
                this.size = photo.photo.size;
                this.name = photo.photo.name;
                break;
        }
        // An empty list gets one null entry. Only an album is flagged as a placeholder, so an
        // unknown type ends with a null path and no placeholder flag.
        if (paths.isEmpty()) {
            paths.add(null);
            if (isAlbum()) {
                placeholder = true;
            }
        }
    }

    public PhotoListItem(PhotoDetails photo) {
        this();
        this.type = 1;
        this.name = photo.name;
        paths.add(photo.path);
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isAlbum() {
        return type == 0;
    }

    public String getId() {
        return albumId;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
