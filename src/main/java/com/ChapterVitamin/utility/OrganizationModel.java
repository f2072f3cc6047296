package com.ChapterVitamin.utility;

import java.io.Serializable;

public class OrganizationModel implements Serializable {
    private String organization_id = "", name = "", adminEmail = "";

    public String getOrganization_id() { return organization_id; }
    public void setOrganization_id(String organization_id) { this.organization_id = organization_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAdminEmail() { return adminEmail; }
    public void setAdminEmail(String adminEmail) { this.adminEmail = adminEmail; }
}
