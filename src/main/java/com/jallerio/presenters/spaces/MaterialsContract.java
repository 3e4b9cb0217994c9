/*
 * Declares the callbacks a materials screen receives: material lists, resource folders, a single
 * material and an LtiRequest to launch, on top of those inherited from LoadView.
 */
package com.jallerio.presenters.spaces;

import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.spaces.ResourcesFolder;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.mvp.BasePresenter;

import java.util.ArrayList;

public interface MaterialsContract extends BasePresenter {
    interface MaterialsView extends BasePresenter.LoadView {
        void showMaterials(ArrayList<SpaceMaterial> materials);
        void showResourcesFolders(ArrayList<ResourcesFolder> folders);
        void showMaterial(SpaceMaterial material);
        void showLtiLaunch(LtiRequest ltiData);
    }
}
