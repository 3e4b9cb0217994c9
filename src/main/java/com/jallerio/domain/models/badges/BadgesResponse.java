/*
 * A response model that holds a list of nested Badge records, where earned is the per-user flag
 * and the other fields describe the badge.
 */
package com.jallerio.domain.models.badges;

import java.util.List;

/**
 * A course's badges, each marked with whether the user has earned it.
 */
public class BadgesResponse {
    public List<Badge> badges;

    public static class Badge {
        public String id;
        public String name;
        public String description;
        public boolean earned;
    }
}
