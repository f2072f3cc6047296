/*
 * Serializable module of a course: its identifying strings, its materials and sub-modules, and a
 * count of completed materials built from each material's completion check.
 */
package com.ChapterVitamin.utility;

import com.torridor.newcode.models.SubModuleModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ModulesUtility implements Serializable {
    /**
     * completion_per starts as "0" and is stored apart from the materials, so it can differ from
     * the count getCompletedMaterials returns. GamificationMainActivity shows it as a percentage.
     */
    private String module_id, module_name, course_id, course_name, completion_per = "0", if_submodule;
    private int course_pos;
    private boolean is_flowing_course;
    /**
     * Both lists start empty. The materials list can be replaced whole by its setter, while
     * sub-modules change only through the list the getter returns.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();
    private ArrayList<SubModuleModel> subModuleArraylist = new ArrayList<>();

    /** Number of this module's materials that are complete. */
    public int getCompletedMaterials() {
        return completed(meterialUtilityArrayList);
    }

    /** Number of the materials that are complete. */
    public static int completed(ArrayList<MeterialUtility> materials) {
        // Walks the list once and counts each material whose getIsComplete is true. For
        // completions "100", "40" and "100" it returns 2, and an empty list gives 0; a material
        // with a non-integer completion makes the count throw.
        int count = 0;
        for (MeterialUtility m : materials)
            if (m.getIsComplete()) count++;
        return count;
    }

    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getModule_name() { return module_name; }
    public void setModule_name(String module_name) { this.module_name = module_name; }
    public String getCourse_id() { return course_id; }
    public void setCourse_id(String course_id) { this.course_id = course_id; }
    public String getCourse_name() { return course_name; }
    public void setCourse_name(String course_name) { this.course_name = course_name; }
    public String getCompletion_per() { return completion_per; }
    public void setCompletion_per(String completion_per) { this.completion_per = completion_per; }
    public String getIf_submodule() { return if_submodule; }
    public void setIf_submodule(String if_submodule) { this.if_submodule = if_submodule; }
    public int getCourse_pos() { return course_pos; }
    public void setCourse_pos(int course_pos) { this.course_pos = course_pos; }
    public boolean getIs_flowing_course() { return is_flowing_course; }
    public void setIs_flowing_course(boolean is_flowing_course) { this.is_flowing_course = is_flowing_course; }
    public ArrayList<MeterialUtility> getMeterialUtilityArrayList() { return meterialUtilityArrayList; }
    public void setMeterialUtilityArrayList(ArrayList<MeterialUtility> list) { this.meterialUtilityArrayList = list; }
    public ArrayList<SubModuleModel> getSubModuleArraylist() { return subModuleArraylist; }
}
