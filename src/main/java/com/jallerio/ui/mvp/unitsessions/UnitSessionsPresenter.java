/*
 * Declares the view side of the unit sessions screen. Beyond the shared load view, it receives
 * unit sessions with a final assessment, activities with certificates, or activities alone,
 * matching the flags of a request.
 */
package com.jallerio.ui.mvp.unitsessions;

import com.jallerio.domain.models.unitsessionsandactivities.Activities;
import com.jallerio.domain.models.unitsessionsandactivities.Certificate;
import com.jallerio.domain.models.unitsessionsandactivities.CourseActivity;
import com.jallerio.domain.models.unitsessionsandactivities.UnitSessions;
import com.jallerio.mvp.BasePresenter;

import java.util.ArrayList;

public interface UnitSessionsPresenter extends BasePresenter {
    interface  UnitSessionsView extends LoadView{
        void showUnitSessions(ArrayList<UnitSessions> unitSessionsArrayList, CourseActivity finalAssessment);
        void showActivitiesAndCertificates(Activities activities, ArrayList<Certificate> certificateArrayList);
        void  showActivities(Activities activities);
    }
}
