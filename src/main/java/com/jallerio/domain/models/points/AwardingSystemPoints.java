/*
 * A response model that pairs a total with a list of Award entries, each one a title and its point
 * count.
 */
package com.jallerio.domain.models.points;

import java.util.List;

/**
 * The user's points at the current school: the total and what each was awarded for.
 */
public class AwardingSystemPoints {
    public int totalPoints;
    public List<Award> awards;

    public static class Award {
        public String title;
        public int points;
    }
}
