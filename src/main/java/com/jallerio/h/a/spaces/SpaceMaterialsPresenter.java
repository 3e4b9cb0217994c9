/*
 * Connects a space materials screen to a materials interactor. Folder, material, LTI launch,
 * delete and mark-seen requests pass the context, this object as listener and the given ids or
 * material to one interactor call. downloadFile goes to the inherited startDownload instead.
 * Results, progress, errors and unauthorized notices are relayed to the materials screen while it
 * is set; onDestroy clears it, after which relays do nothing.
 */
package com.jallerio.h.a.spaces;

import android.content.Context;
import android.view.View;

import com.jallerio.presenters.spaces.MaterialsContract;
import com.jallerio.data.interactors.spaces.MaterialsPresenter;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.spaces.ResourcesFolder;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.h.a.download.DownloadPresenter;
import com.jallerio.contracts.ProgressView;

import java.util.ArrayList;

public class SpaceMaterialsPresenter extends DownloadPresenter implements SpaceMaterialsView, MaterialsContract.MaterialsView {

    private MaterialsPresenter interactor;
    private com.jallerio.contracts.SpaceMaterialsView materialsView;
    private Context context;

    /**
     * The argument order here is screen, progress view, context. PhotosPresenter and
     * PostsPresenter take the context before the progress view.
     */
    public SpaceMaterialsPresenter(com.jallerio.contracts.SpaceMaterialsView materialsView, ProgressView progressView, Context context) {
        super(progressView);
        this.materialsView = materialsView;
        this.context = context;
        // The interactor class is named MaterialsPresenter but lives in the data interactors
        // package.
        interactor = new MaterialsPresenter();
    }

    @Override
    public void loadMaterials( String spaceId, String folderId) {
        // The folder id goes after the space id; both are passed as given, including null.
        interactor.loadMaterials(context, this,spaceId, folderId);
    }

    @Override
    public void loadFolders(String spaceId) {
        interactor.loadFolders(context, this, spaceId);
    }

    @Override
    public void downloadFile(int position, String url, String dirPath, String fileName) {
        // Handled by the DownloadPresenter superclass with the four arguments unchanged; the
        // interactor is not involved.
        startDownload(position, url, dirPath, fileName);
    }

    @Override
    public void loadLtiLaunch(String materialId) {
        // loadLtiLaunch takes the listener last, unlike the other interactor calls in this class.
        interactor.loadLtiLaunch(context,materialId, this);
    }

    @Override
    public void deleteMaterial(String materialId) {
        interactor.deleteMaterial(context, this, materialId);
    }

    @Override
    public void markMaterialSeen( SpaceMaterial material) {
        interactor.markMaterialSeen(context, this, material);
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showProgress() {
        if (materialsView != null) {
            materialsView.showProgress();
        }

    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (materialsView != null) {
            materialsView.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (materialsView != null) {
            materialsView.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (materialsView != null) {
            materialsView.hideProgress();
        }

    }

    @Override
    public void onDestroy() {
        // Only the materials screen is cleared; a download already started through the superclass
        // is not cancelled by this method.
        this.materialsView = null;
    }

    @Override
    public void showResourcesFolders(ArrayList<ResourcesFolder> folders) {
        if( materialsView != null){
            materialsView.showResourcesFolders(folders);
        }
    }

    @Override
    public void showMaterials(ArrayList<SpaceMaterial> materials) {
        if (materialsView != null) {
            materialsView.showMaterials(materials);
        }
    }

    /**
     * The interactor's showMaterial result reaches the screen as onMaterialSeen. The names differ,
     * but the material is passed through unchanged.
     */
    @Override
    public void showMaterial(SpaceMaterial material) {
        if (materialsView != null) {
            materialsView.onMaterialSeen(material);
        }
    }

    @Override
    public void showLtiLaunch(LtiRequest ltiLaunch) {
        if (materialsView != null) {
            materialsView.showLtiLaunch(ltiLaunch);
        }
    }
}
