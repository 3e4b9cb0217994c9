/*
 * A response model that carries a single membership flag for a school.
 */
package com.jallerio.domain.models.schools;

public class IsMemberResponse {
    public boolean IsSchoolMember;
}
