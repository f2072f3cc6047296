/*
 * RecyclerView adapter over a list of ModulesUtility that it shares with its creator. Each row
 * shows the module name with the same default icon. Each ViewHolder sets one click listener when
 * it is created; at click time it looks up the module through getAdapterPosition and hands it,
 * with a database instance and a new WebServices, to ApiCallUtils.callMaterialDataFromServer.
 */
package com.torridor.newcode.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * Horizontal list of recently assigned modules; a tap loads the module's materials and opens it.
 */
public class HorizontalModuleAdapter extends RecyclerView.Adapter<HorizontalModuleAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, so the caller changes it and then notifies this adapter.
     */
    private ArrayList<ModulesUtility> mModuleList;

    public HorizontalModuleAdapter(ArrayList<ModulesUtility> moduleList) {
        this.mModuleList = moduleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvModuleName.setText(mModuleList.get(position).getModule_name());
        // Every row gets default_icon, which also resets whatever image a recycled view had
        // before.
        holder.ivModule.setImageResource(R.drawable.default_icon);
    }

    @Override
    public int getItemCount() {
        return mModuleList.size();
    }

    /**
     * Not static, so the click listener can read the enclosing adapter's mModuleList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvModuleName;
        private ImageView ivModule;

        public ViewHolder(View itemView) {
            super(itemView);
            tvModuleName = itemView.findViewById(R.id.tv_course_name);
            ivModule = itemView.findViewById(R.id.iv_course);
            // Set once per holder rather than on each bind; the position is read at click time, so
            // a recycled holder opens the module it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new WebServices is created for every tap; the database comes from the row
                    // view's context.
                    ApiCallUtils.callMaterialDataFromServer(view.getContext(), DataBase.getInstance(view.getContext()),
                            new WebServices(), mModuleList.get(getAdapterPosition()));
                }
            });
        }
    }
}
