/*
 * Holds one sub-module's id, name and materials, and counts how many of those materials are
 * complete.
 */
package com.torridor.newcode.models;

import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;

import java.io.Serializable;
import java.util.ArrayList;

public class SubModuleModel implements Serializable {
    private String sub_module_id, sub_module_name;
    /**
     * Starts empty so the count and size reads work before any setter call. The setter replaces
     * the list rather than copying into it.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList = new ArrayList<>();

    /** Number of this sub-module's materials that are complete. */
    public int getCompletedMaterials() {
        // Delegates the counting to ModulesUtility.completed over this list.
        return ModulesUtility.completed(meterialUtilityArrayList);
    }

    public String getSub_module_id() { return sub_module_id; }
    public void setSub_module_id(String sub_module_id) { this.sub_module_id = sub_module_id; }
    public String getSub_module_name() { return sub_module_name; }
    public void setSub_module_name(String sub_module_name) { this.sub_module_name = sub_module_name; }
    public ArrayList<MeterialUtility> getMeterialUtilityArrayList() { return meterialUtilityArrayList; }
    public void setMeterialUtilityArrayList(ArrayList<MeterialUtility> list) { this.meterialUtilityArrayList = list; }
}
