package com.torridor.newcode.newdes.adapters;

import android.view.LayoutInflater;

import com.ChapterVitamin.utility.ModulesUtility;

import java.util.ArrayList;

/**
 * The module rows of MultiModuleActivityNew: name and progress; a tap calls the listener.
 */
public class ExpandableRecyclerAdapter extends ModuleItemAdapter {

    public ExpandableRecyclerAdapter(ArrayList<ModulesUtility> list, ItemClickListener listener, LayoutInflater layoutInflater) {
        super(list, listener, layoutInflater);
    }

    public interface ItemClickListener extends ModuleItemAdapter.ItemClickListener {
    }
}
