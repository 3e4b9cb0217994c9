/*
 * Callbacks for a space materials screen: the materials, resources folders, a seen material, an
 * LTI launch request, progress toggles and unauthorized access, plus inherited error retry.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.spaces.ResourcesFolder;
import com.jallerio.domain.models.spaces.SpaceMaterial;

import java.util.ArrayList;

public interface SpaceMaterialsView extends ActionMessageView {

    void onMaterialSeen(SpaceMaterial material);

    void showMaterials(ArrayList<SpaceMaterial> materials);

    void hideProgress();

    void showProgress();

    void showResourcesFolders(ArrayList<ResourcesFolder> folders);

    void showLtiLaunch(LtiRequest request);

    void onUnauthorized();
}
