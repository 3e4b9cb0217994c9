/*
 * A list of certificates, each holding a course name and an issue date. The nested Certificate is
 * a separate type from the one in unitsessionsandactivities, which holds a name.
 */
package com.jallerio.domain.models.user_info;

import java.util.List;

/**
 * The certificates the user has earned at the current school.
 */
public class CertificateResponse {
    public List<Certificate> certificates;

    public static class Certificate {
        public String courseName;
        public String issueDate;
    }
}
