package com.jallerio.data.interactors.spaces;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.mvp.BasePresenter.DataPresenter;
import com.jallerio.mvp.DataLoader;
import com.jallerio.presenters.spaces.MaterialsContract;

import retrofit2.Call;

/**
 * The space resources calls: a space's folders, a folder's materials, an LTI material's launch,
 * and recording that the user opened a material.
 */
public class MaterialsPresenter {

    private static final String APP = "app";

    private interface Request<M> {
        Call<M> create(Controller api, String auth, UserInfo user);
    }

    /**
     * Runs one call through DataLoader: progress, connection check, 401 and retry on error. Retry
     * creates the call again.
     */
    private <M> void load(final Context context, final MaterialsContract.MaterialsView listener,
                          final Request<M> request, final GenericCallback<M> result) {
        new DataPresenter<MaterialsContract.MaterialsView, M>() {
            @Override
            public MaterialsContract.MaterialsView getView() {
                return listener;
            }

            @Override
            public Call<M> createCall() {
                return request.create(ApiClientProvider.getInstance(context).getController(),
                        UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo());
            }

            @Override
            public void onSuccess(M data) {
                result.onResult(data);
            }

            @Override
            public void showError(String errorMsg, Context context) {
                DataLoader.showErrorWithRetry(this, errorMsg, context);
            }

            @Override
            public void loadData(Context context) {
                DataLoader.load(this, context);
            }
        }.loadData(context);
    }

    public void loadFolders(Context context, MaterialsContract.MaterialsView listener, String spaceId) {
        load(context, listener, (api, auth, user) -> api.getResourcesFolders(APP, auth, spaceId, user.roleId, user.schoolId),
                listener::showResourcesFolders);
    }

    public void loadMaterials(Context context, MaterialsContract.MaterialsView listener, String spaceId, String folderId) {
        load(context, listener, (api, auth, user) -> api.getSpaceMaterials(APP, auth, spaceId, folderId, user.roleId, user.schoolId),
                listener::showMaterials);
    }

    /** The launch of an LTI material. */
    public void openMaterial(Context context, String materialId, MaterialsContract.MaterialsView listener) {
        load(context, listener, (api, auth, user) -> api.getLtiLaunch(APP, auth, materialId, user.roleId, user.schoolId),
                listener::showLtiLaunch);
    }

    public void deleteMaterial(Context context, MaterialsContract.MaterialsView listener, String materialId) {
        load(context, listener, (api, auth, user) -> api.deleteMaterial(APP, auth, materialId, user.roleId, user.schoolId),
                listener::showData);
    }

    /** Records that the user opened the material; the server sends it back marked seen. */
    public void addMaterial(Context context, MaterialsContract.MaterialsView listener, SpaceMaterial material) {
        load(context, listener, (api, auth, user) -> api.setMaterialSeen(APP, auth, material.id, user.roleId, user.schoolId),
                listener::showMaterial);
    }
}
