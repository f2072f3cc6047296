/*
 * Serializable course record handed between screens as the "course" intent extra. It holds the
 * course's string fields, its modules and one level of sub-courses, with plain getters and
 * setters.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseUtility implements Serializable {
    /**
     * These strings stay null until set, except completion_per, which starts as "0".
     * Utility.selectItems reads open_link_location ("outside_app", any case) and has_sub_courses
     * ("Yes", any case) to choose how a course opens.
     */
    private String course_id, course_name, course_type, about_course, android_package, completion_per = "0",
            destination, end_date, has_sub_courses, image, is_incremented, link, module_size,
            open_link_location, web_url;
    private int course_pos;
    private boolean selected;
    /**
     * Both lists start empty, so their getters return null only after setModulesUtilityArrayList
     * is given null.
     */
    private ArrayList<ModulesUtility> modulesUtilityArrayList = new ArrayList<>();
    private ArrayList<CourseUtility> subCourseArrayList = new ArrayList<>();

    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getCourse_name() { return course_name; }
    public void setCourse_name(String course_name) { this.course_name = course_name; }
    public String getCourse_type() { return course_type; }
    public void setCourse_type(String course_type) { this.course_type = course_type; }
    public String getAbout_course() { return about_course; }
    public void setAbout_course(String about_course) { this.about_course = about_course; }
    public String getAndroid_package() { return android_package; }
    public void setAndroid_package(String android_package) { this.android_package = android_package; }
    public String getCompletion_per() { return completion_per; }
    public void setCompletion_per(String completion_per) { this.completion_per = completion_per; }
    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }
    public String getEnd_date() { return end_date; }
    public void setEnd_date(String end_date) { this.end_date = end_date; }
    public String getHas_sub_courses() { return has_sub_courses; }
    public void setHas_sub_courses(String has_sub_courses) { this.has_sub_courses = has_sub_courses; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIs_incremented() { return is_incremented; }
    public void setIs_incremented(String is_incremented) { this.is_incremented = is_incremented; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getModule_size() { return module_size; }
    public void setModule_size(String module_size) { this.module_size = module_size; }
    public String getOpen_link_location() { return open_link_location; }
    public void setOpen_link_location(String open_link_location) { this.open_link_location = open_link_location; }
    public String getWeb_url() { return web_url; }
    public void setWeb_url(String web_url) { this.web_url = web_url; }
    public int getCourse_pos() { return course_pos; }
    public void setCourse_pos(int course_pos) { this.course_pos = course_pos; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<ModulesUtility> getModulesUtilityArrayList() { return modulesUtilityArrayList; }
    /**
     * Replaces the reference instead of copying the list.
     * FlowingCourseUtils.setModuleListIntoSubCourseList uses this to make a sub-course share its
     * parent's module list, so a change to one list shows in both.
     */
    public void setModulesUtilityArrayList(ArrayList<ModulesUtility> list) { this.modulesUtilityArrayList = list; }
    /**
     * There is no setter, so sub-courses are added through this live list. FlowingCourseUtils
     * searches only this one level, not sub-courses of sub-courses.
     */
    public ArrayList<CourseUtility> getSubCourseArrayList() { return subCourseArrayList; }
}
