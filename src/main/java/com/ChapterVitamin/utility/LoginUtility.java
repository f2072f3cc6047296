/*
 * Serializable profile of the signed-in user, read elsewhere through the static
 * WebServices.mLoginUtility. It holds identity, organization and branch ids, colours, logos,
 * language preference and support number, plus the device's push token.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

/** The signed-in user. */
public class LoginUtility implements Serializable {
    /**
     * All these strings start null. BaseActivity.setBrandLogo prefers branch_logo and falls back
     * to organization_logo, treating an empty value or the literal text "null" as missing; for
     * example, a branch logo of "null" with an organization logo URL shows the organization logo.
     */
    private String user_id, firstname, email, phone, organization_id, branch_id, screen_template,
            second_language_preference, organization_color1, organization_color2, branch_color1,
            branch_color2, support_no, organization_logo, branch_logo;
    /**
     * Created along with the object, so getDevice never returns null; since there is no setter,
     * the push token changes through the returned DeviceUtility.
     */
    private DeviceUtility device = new DeviceUtility();

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getFirstname() { return firstname; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    /**
     * Utility.selectItems sends this email to the analytics manager when a course is selected.
     */
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getOrganization_id() { return organization_id; }
    public void setOrganization_id(String organization_id) { this.organization_id = organization_id; }
    public String getBranch_id() { return branch_id; }
    public void setBranch_id(String branch_id) { this.branch_id = branch_id; }
    public String getScreen_template() { return screen_template; }
    public void setScreen_template(String screen_template) { this.screen_template = screen_template; }
    public String getSecond_language_preference() { return second_language_preference; }
    public void setSecond_language_preference(String lang) { this.second_language_preference = lang; }
    /**
     * The colour fields are kept as strings, and nothing in this class parses them.
     */
    public String getOrganization_color1() { return organization_color1; }
    public void setOrganization_color1(String color) { this.organization_color1 = color; }
    public String getOrganization_color2() { return organization_color2; }
    public void setOrganization_color2(String color) { this.organization_color2 = color; }
    public String getBranch_color1() { return branch_color1; }
    public void setBranch_color1(String color) { this.branch_color1 = color; }
    public String getBranch_color2() { return branch_color2; }
    public void setBranch_color2(String color) { this.branch_color2 = color; }
    public String getSupport_no() { return support_no; }
    public void setSupport_no(String support_no) { this.support_no = support_no; }
    public String getOrganization_logo() { return organization_logo; }
    public void setOrganization_logo(String logo) { this.organization_logo = logo; }
    public String getBranch_logo() { return branch_logo; }
    public void setBranch_logo(String logo) { this.branch_logo = logo; }
    public DeviceUtility getDevice() { return device; }
}
