/*
 * Binds module rows through BaseRecyclerAdapter. Every position uses one layout,
 * onCreateViewHolder makes a ModuleHolder with the adapter's listener, and onBindViewHolder hands
 * it the module at that position from mList. The holder is its row's click handler. On a tap it
 * looks the module up again by its current adapter position, so the listener gets the item the row
 * shows at tap time.
 */
package com.torridor.newcode.newdes.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.ModulesUtility;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

import java.util.ArrayList;

/**
 * Module rows with name and progress. A tap hands the row's module to the listener.
 */
public class ModuleItemAdapter extends BaseRecyclerAdapter<ModulesUtility, ModuleItemAdapter.ItemClickListener, ModuleItemAdapter.ModuleHolder> {

    public ModuleItemAdapter(ArrayList<ModulesUtility> list, ItemClickListener listener, LayoutInflater layoutInflater) {
        super(list, listener, layoutInflater);
    }

    @Override
    public int getLayoutID(int position) {
        return R.layout.item_capsule_module_new;
    }

    @Override
    public void onBindViewHolder(ModuleHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutID ignores its position, so 0 serves for any row.
        return new ModuleHolder(inflate(getLayoutID(0), parent), listener);
    }

    public interface ItemClickListener extends BaseRecyclerListener {
        void onCapsuleClicked(ModulesUtility modulesUtility);
    }

    /**
     * Inner, not static, so it can read the adapter's mList in onClick.
     */
    class ModuleHolder extends BaseRecyclerHolder<ModulesUtility, ItemClickListener> implements View.OnClickListener {
        TextView txtName;
        ProgressBar progressBar;

        ModuleHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            txtName = itemView.findViewById(R.id.textView5);
            progressBar = itemView.findViewById(R.id.progressModule);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ModulesUtility utility) {
            txtName.setText(utility.getModule_name());
            // An empty completion gives 0; otherwise the value must be whole-number text, so "65"
            // sets the bar to 65.
            progressBar.setProgress(TextUtils.isEmpty(utility.getCompletion_per()) ? 0 : Integer.parseInt(utility.getCompletion_per()));
        }

        @Override
        public void onClick(View v) {
            listener.onCapsuleClicked(mList.get(getAdapterPosition()));
        }
    }
}
