/*
 * Makes the spaces-resources calls through SpaceRequests.load. Each method passes a lambda that
 * builds the Retrofit call and a MaterialsView method that receives the result. Progress, errors,
 * 401 and retry are handled inside load. The lambda is called again on each retry, so the captured
 * ids are resent and the session values are read afresh.
 */
package com.jallerio.data.interactors.spaces;

import static com.jallerio.data.interactors.spaces.SpaceRequests.APP;
import static com.jallerio.data.interactors.spaces.SpaceRequests.load;

import android.content.Context;

import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.presenters.spaces.MaterialsContract;

/**
 * The space resources calls: a space's folders, a folder's materials, an LTI material's launch,
 * and recording that the user opened a material.
 */
public class MaterialsPresenter {

    /**
     * The folders of the space go to showResourcesFolders.
     */
    public void loadFolders(Context context, MaterialsContract.MaterialsView listener, String spaceId) {
        load(context, listener, (api, auth, user) -> api.getResourcesFolders(APP, auth, spaceId, user.roleId, user.schoolId),
                listener::showResourcesFolders);
    }

    /**
     * Both spaceId and folderId are sent, and the folder's materials go to showMaterials.
     */
    public void loadMaterials(Context context, MaterialsContract.MaterialsView listener, String spaceId, String folderId) {
        load(context, listener, (api, auth, user) -> api.getSpaceMaterials(APP, auth, spaceId, folderId, user.roleId, user.schoolId),
                listener::showMaterials);
    }

    /** The launch of an LTI material. */
    public void loadLtiLaunch(Context context, String materialId, MaterialsContract.MaterialsView listener) {
        // The server's launch response goes to showLtiLaunch.
        load(context, listener, (api, auth, user) -> api.getLtiLaunch(APP, auth, materialId, user.roleId, user.schoolId),
                listener::showLtiLaunch);
    }

    public void deleteMaterial(Context context, MaterialsContract.MaterialsView listener, String materialId) {
        // The server's reply to the delete goes to the generic showData rather than a
        // material-specific method.
        load(context, listener, (api, auth, user) -> api.deleteMaterial(APP, auth, materialId, user.roleId, user.schoolId),
                listener::showData);
    }

    /** Records that the user opened the material; the server sends it back marked seen. */
    public void markMaterialSeen(Context context, MaterialsContract.MaterialsView listener, SpaceMaterial material) {
        // material.id is read each time the call is built, so a retry sends the material's current
        // id.
        load(context, listener, (api, auth, user) -> api.setMaterialSeen(APP, auth, material.id, user.roleId, user.schoolId),
                listener::showMaterial);
    }
}
