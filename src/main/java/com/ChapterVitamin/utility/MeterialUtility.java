/*
 * Serializable record of one course material, passed as the "meterial_utility" intent extra.
 * Completion is kept as whole-number strings; getIsComplete parses the current value, and
 * ModulesUtility counts the complete materials of each module.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

public class MeterialUtility implements Serializable {
    /**
     * current_complete_per and max_complete_per start as "0" and is_offline_available as "no"; the
     * other strings start null.
     */
    private String material_id, assign_material_id, sub_module_id, course_id, title, material_type,
            material_image, material_media_file_url, current_complete_per = "0", max_complete_per = "0",
            last_updated_time, is_offline_available = "no", linkOpenOutside, materialStartTime;
    private boolean open;
    private CoinsAllocatedModel coinsAllocatedModel = new CoinsAllocatedModel();

    /** Complete when the current completion is 100. */
    public boolean getIsComplete() {
        // Uses >= 100, so "100" and "120" both count as complete and "99" does not. A null or
        // non-integer value such as "75.5" makes parseInt throw NumberFormatException.
        return Integer.parseInt(current_complete_per) >= 100;
    }

    public String getMaterial_id() { return material_id; }
    public void setMaterial_id(String material_id) { this.material_id = material_id; }
    public String getAssign_material_id() { return assign_material_id; }
    public void setAssign_material_id(String assign_material_id) { this.assign_material_id = assign_material_id; }
    public String getSub_module_id() { return sub_module_id; }
    public void setSub_module_id(String sub_module_id) { this.sub_module_id = sub_module_id; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * FlowingCourseUtils treats a material as a quiz when this equals "QUIZ" or "MULTIMEDIAQUIZ",
     * ignoring case.
     */
    public String getMaterial_type() { return material_type; }
    public void setMaterial_type(String material_type) { this.material_type = material_type; }
    public String getMaterial_image() { return material_image; }
    public void setMaterial_image(String material_image) { this.material_image = material_image; }
    /**
     * Link_Activity loads this URL when its "url" extra is empty, and it uses the title as the
     * fallback heading.
     */
    public String getMaterial_media_file_url() { return material_media_file_url; }
    public void setMaterial_media_file_url(String url) { this.material_media_file_url = url; }
    public String getCurrent_complete_per() { return current_complete_per; }
    public void setCurrent_complete_per(String current_complete_per) { this.current_complete_per = current_complete_per; }
    public String getMax_complete_per() { return max_complete_per; }
    public void setMax_complete_per(String max_complete_per) { this.max_complete_per = max_complete_per; }
    public String getLast_updated_time() { return last_updated_time; }
    public void setLast_updated_time(String last_updated_time) { this.last_updated_time = last_updated_time; }
    public String getIs_offline_available() { return is_offline_available; }
    public void setIs_offline_available(String is_offline_available) { this.is_offline_available = is_offline_available; }
    public String getLinkOpenOutside() { return linkOpenOutside; }
    public void setLinkOpenOutside(String linkOpenOutside) { this.linkOpenOutside = linkOpenOutside; }
    /**
     * The start time and the open flag have setters only; nothing in this class reads them back.
     */
    public void setMaterialStartTime(String materialStartTime) { this.materialStartTime = materialStartTime; }
    public void setOpen(boolean open) { this.open = open; }
    /**
     * Created along with the material, so this never returns null; its coins start as "0".
     */
    public CoinsAllocatedModel getCoinsAllocatedModel() { return coinsAllocatedModel; }
}
