/*
 * One text row per MeterialUtility, using Android's built-in simple_list_item_1 layout. Each
 * ViewHolder sets a single click listener when it is created. At click time the listener finds the
 * material through getAdapterPosition and passes it, with a new WebServices and a database
 * instance, to ApiCallUtils.leaderboardApiCall.
 */
package com.torridor.newcode.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.server.ApiCallUtils;

import java.util.ArrayList;

/**
 * One row per assessment material; a tap opens that quiz's leaderboard.
 */
public class MaterialsLeaderboardAdapter extends RecyclerView.Adapter<MaterialsLeaderboardAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given; changes show only after the caller notifies this
     * adapter.
     */
    private ArrayList<MeterialUtility> mList;

    public MaterialsLeaderboardAdapter(ArrayList<MeterialUtility> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No app layout is needed: the platform's simple_list_item_1 holds a single TextView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the title is bound; the click handler reads the material again from mList.
        holder.tvTitle.setText(mList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Not static, so the click listener can read the enclosing adapter's mList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the id of the TextView inside simple_list_item_1.
            tvTitle = itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the leaderboard requested is for the
                    // row currently shown.
                    ApiCallUtils.leaderboardApiCall(view.getContext(), new WebServices(),
                            DataBase.getInstance(view.getContext()), mList.get(getAdapterPosition()));
                }
            });
        }
    }
}
