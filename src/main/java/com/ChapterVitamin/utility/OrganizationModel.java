/*
 * Serializable holder of the organization admin's email, which starts as an empty string, not
 * null.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

public class OrganizationModel implements Serializable {
    private String adminEmail = "";

    public String getAdminEmail() { return adminEmail; }
    public void setAdminEmail(String adminEmail) { this.adminEmail = adminEmail; }
}
