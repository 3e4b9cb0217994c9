/*
 * A Realm-stored record whose primary key is the source URL, so at most one stored row can exist
 * for each URL.
 */
package com.jallerio.domain.models.assessments;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A downloaded file: the URL it came from, where it was saved, and the item it belongs to.
 */
public class MaterialFilesRealm extends RealmObject {
    @PrimaryKey
    private String url;
    private String filePath;
    private String itemId;
    private String type;

    /**
     * Realm needs this no-argument constructor to build instances when it reads rows.
     */
    public MaterialFilesRealm() {
    }

    /**
     * The arguments come in the order url, itemId, filePath, type, which differs from the field
     * order, so callers must pass filePath third.
     */
    public MaterialFilesRealm(String url, String itemId, String filePath, String type) {
        this.url = url;
        this.itemId = itemId;
        this.filePath = filePath;
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }
}
