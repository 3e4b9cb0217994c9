/*
 * Groups nested static models that are used on their own and never as a CourseDetails instance.
 * The details response pairs a group preview with a round preview, the round holds units, each
 * unit holds sessions, and each session holds Material items. CompletionCriterias pairs a final
 * assessment with a feedback form. Most fields are public, while a few of the round's flags are
 * private behind accessors, and membership, request state and learner count can be changed in
 * place.
 */
package com.jallerio.domain.models.course_catalogue;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.courseFeedback.CourseFeedBack;
import com.jallerio.domain.models.materials.Material;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A course of the catalogue: the course group, the user's round of it with its units, sessions
 * and materials, and what completes it.
 */
public class CourseDetails {

    public static class Subject {
        public int id;
        public String name;
    }

    public static class CourseCatalogueDetailsResponse {
        public CourseGroupPreview courseGroupPreview;
        public CoursePreview coursePreview;
    }

    public static class CourseGroupPreview {
        public int id;
        public String name;
        public String description;
        /**
         * completionCriteria is a plain int code whose values this class does not interpret.
         */
        public int completionCriteria;
        public String videoCoverUrl;
        public String courseImageUrl;
        public boolean certificateEnabled;
    }

    public static class CoursePreview {
        private boolean isMember;
        private boolean isRequested;
        /**
         * Boxed, so it stays null if never set. isEnableEffectivenessLevel1 returns it unchanged,
         * and unboxing a null would throw.
         */
        private Boolean enableEffectivenessLevel1;
        private boolean enableEffectivenessLevel2;
        private boolean completeEffectivinessLevel2PreAssessment;
        private boolean courseCompleted;
        public int learnersCount;
        /**
         * Boxed and possibly null, unlike learnersCount.
         */
        public Integer maxCapacity;
        public int joiningSettings;
        public String startDate;
        public String endDate;
        /**
         * lastUnit, lastSession and lastMaterial are all boxed and may be null.
         */
        public Integer lastUnit;
        public Integer lastSession;
        public Integer lastMaterial;
        public List<UnitPreview> unitsPreview;

        public boolean isIsMember() {
            return isMember;
        }

        public void setIsMember(boolean isMember) {
            this.isMember = isMember;
        }

        public boolean isIsRequested() {
            return isRequested;
        }

        public void setIsRequested(boolean isRequested) {
            this.isRequested = isRequested;
        }

        public Boolean isEnableEffectivenessLevel1() {
            return enableEffectivenessLevel1;
        }

        public boolean isEnableEffectivenessLevel2() {
            return enableEffectivenessLevel2;
        }

        public boolean isCompleteEffectivinessLevel2PreAssessment() {
            return completeEffectivinessLevel2PreAssessment;
        }

        public boolean isCourseCompleted() {
            return courseCompleted;
        }

        /**
         * learnersCount is public as well, so this setter and direct assignment change the same
         * value.
         */
        public void setLearnersCount(int learnersCount) {
            this.learnersCount = learnersCount;
        }
    }

    public static class UnitPreview {
        public String id;
        public String name;
        public List<SessionPreview> sessions;
        /** Indexes of the sessions shown open in the list. */
        public Set<Integer> expandedChildren = new HashSet<>();
    }

    public static class SessionPreview {
        public String id;
        public String name;
        public List<Material> materials;
    }

    /**
     * Pairs a final assessment with a feedback form, and each stays null unless set.
     */
    public static class CompletionCriterias {
        public AssessmentResponse finalAssessment;
        public CourseFeedBack feedBack;
    }
}
