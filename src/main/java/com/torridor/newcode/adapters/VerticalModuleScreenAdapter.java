package com.torridor.newcode.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.newdes.adapters.ModuleItemAdapter;

import java.util.ArrayList;

/**
 * ModuleListActivityNew's module rows. The context is the screen, which takes the taps.
 */
public class VerticalModuleScreenAdapter extends ModuleItemAdapter {

    public VerticalModuleScreenAdapter(Context context, ArrayList<ModulesUtility> list) {
        super(list, (ItemClickListener) context, LayoutInflater.from(context));
    }
}
