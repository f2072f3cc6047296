package com.torridor.newcode.adapters;

import com.ChapterVitamin.utility.MeterialUtility;

import java.util.ArrayList;

/**
 * Material rows of NewModuleActivity; the rows are those of MaterialAdapter.
 */
public class NewModuleMaterialAdapter extends MaterialAdapter {

    public NewModuleMaterialAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList) {
        super(meterialUtilityArrayList);
    }
}
