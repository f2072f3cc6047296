/*
 * Shows one row per MeterialUtility in the list passed to the constructor; SearchActivity refills
 * that list in place and then notifies the adapter. onBindViewHolder fills the title, the status
 * and the type icon, and sets a new click listener on each bind that captures that row's material.
 * A tap builds a MaterialOpenController from the row's context and opens the material with the
 * flags true, false, false.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.util.ArrayList;

/**
 * Material rows (type icon, title, completion) over the list it is handed; a tap opens the material.
 */
public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialHolder> {
    /**
     * Kept as given, so callers that change it must call notifyDataSetChanged, as
     * SearchActivity.filter does.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList;

    public MaterialAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
    }

    @Override
    public MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialHolder holder, int position) {
        final MeterialUtility material = meterialUtilityArrayList.get(position);
        // The row's own context serves for the icon and for opening, so the adapter never needs to
        // store a Context.
        final Context context = holder.itemView.getContext();
        holder.tvTitle.setText(material.getTitle());
        // A complete material reads "Completed"; otherwise the current percentage is shown, so 40
        // gives "40% completed".
        holder.tvStatus.setText(material.getIsComplete() ? "Completed" : material.getCurrent_complete_per() + "% completed");
        Utils.setMaterialImage(context, material, holder.ivType);
        // Replaced on every bind, so a recycled row opens the material it now shows rather than
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialOpenController(context, APIUtility.getMixPanelManager(context), DataBase.getInstance(context))
                        .openMaterial(material, true, false, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return meterialUtilityArrayList.size();
    }

    /**
     * Static; it only caches the three views, found once per inflated row.
     */
    public static class MaterialHolder extends RecyclerView.ViewHolder {
        ImageView ivType;
        TextView tvTitle, tvStatus;

        public MaterialHolder(View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_material_type);
            tvTitle = itemView.findViewById(R.id.tv_material_title);
            tvStatus = itemView.findViewById(R.id.tv_material_status);
        }
    }
}
