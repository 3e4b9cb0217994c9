package com.jallerio.h.a.spaces;

import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.h.a.download.DownloadView;

public interface SpaceMaterialsView extends DownloadView {

    /**
     * Both ids are forwarded unchanged to the materials interactor.
     */
    void loadMaterials(String spaceId, String folderId);

    void loadFolders(String spaceId);

    void loadLtiLaunch(String materialId);

    void deleteMaterial(String materialId);

    void markMaterialSeen(SpaceMaterial material);

    /**
     * The download's id is the material's position; the file is saved as dirPath/fileName.
     */
    void downloadFile(int position, String url, String dirPath, String fileName);

}
