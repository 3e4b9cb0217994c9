package com.jallerio.domain.models.assessments;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A downloaded file: the URL it came from and where it was saved.
 */
public class MaterialFilesRealm extends RealmObject {
    @PrimaryKey
    private String url;
    private String filePath;

    public MaterialFilesRealm() {
    }

    public MaterialFilesRealm(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
