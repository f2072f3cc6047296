/*
 * Shows courses as rows with a name, completion percentage, progress bar and module count, and
 * each row holds a nested RecyclerView of that course's modules. Tapping the ll_parent_course area
 * updates the course's module_size, passes the course to Utility.selectItems, flips its selected
 * flag and rebinds that row. The rebind fills the nested adapter with the modules only when the
 * course is selected. Holders reach the adapter's list, listener and inflater through the
 * enclosing instance, and the same listener is given to every nested ModuleItemAdapter.
 */
package com.torridor.newcode.newdes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ChapterVitamin.R;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.Utility;
import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

import java.util.ArrayList;

public class CourseExpandableRecyclerAdapter extends BaseRecyclerAdapter<CourseUtility, CourseExpandableRecyclerAdapter.ItemClickListener, BaseRecyclerHolder> {

    /**
     * Holds the most recently inflated item view; each onCreateViewHolder call overwrites it.
     */
    View view;

    public CourseExpandableRecyclerAdapter(ArrayList<CourseUtility> list, ItemClickListener listener, LayoutInflater layoutInflater) {
        super(list, listener, layoutInflater);
    }

    @Override
    public int getLayoutID(int position) {
        // Type 1 maps to the module layout and any other type to the course title layout, matching
        // the cases in onCreateViewHolder.
        if (getItemViewType(position) == 1)
            return R.layout.item_capsule_module_new;

        return R.layout.title_item_course_layout;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // The cast follows the same type rule as onCreateViewHolder; a holder of the other class
        // here would throw ClassCastException.
        if (getItemViewType(position) != 1)
            ((ParentHolder) holder).bind(mList.get(position));
        else
            ((CapsuleHolder) holder).bind(mList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so getLayoutID, onBindViewHolder and onCreateViewHolder
        // all take the course title path.
        return 0;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerHolder holder;
        // Unknown types fall through to the title layout, so holder is always assigned before the
        // return.
        switch (viewType) {
            case 1: /*this is used for module item*/ {
                view = layoutInflater.inflate(R.layout.item_capsule_module_new, parent, false);
                holder = new CapsuleHolder(view, listener);
                break;
            }
            case 0:
            default: /*this is used for the course title*/ {
                view = layoutInflater.inflate(R.layout.title_item_course_layout, parent, false);
                holder = new ParentHolder(view, listener);
                break;
            }
        }
        return holder;
    }

    /**
     * Extends the module adapter's listener so one object can be handed both to this adapter and
     * to each nested ModuleItemAdapter; the two onCapsuleClicked overloads are told apart by
     * argument type, CourseUtility or ModulesUtility.
     */
    public interface ItemClickListener extends BaseRecyclerListener, ModuleItemAdapter.ItemClickListener {
        void onCapsuleClicked(CourseUtility courseUtility);

        @Override
        void onCapsuleClicked(ModulesUtility modulesUtility);
    }


    /**
     * The progress drawable must be a LayerDrawable with a ClipDrawable layer whose id is
     * progressshape; otherwise a cast throws or the lookup yields null. Exactly 100 and exactly 0
     * each get their own color, and every other value, including values outside 0..100, gets a
     * third; for example, 45 takes the default branch.
     */
    public static void setProgressBarColor(ProgressBar progressBar, int per) {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.progressshape);
        switch (per) {
            case 100:
                clipDrawable.setColorFilter(Color.parseColor("#02c39a"), PorterDuff.Mode.SRC_IN);
                break;
            case 0:
                clipDrawable.setColorFilter(Color.parseColor("#e0e0e0"), PorterDuff.Mode.SRC_IN);
                break;
            default:
                clipDrawable.setColorFilter(Color.parseColor("#ffc71e"), PorterDuff.Mode.SRC_IN);
        }

    }

    class CapsuleHolder extends BaseRecyclerHolder<CourseUtility, CourseExpandableRecyclerAdapter.ItemClickListener>
            implements View.OnClickListener {
        @BindView(R.id.textView5)
        TextView txtName;
        @BindView(R.id.progressModule)
        ProgressBar progressBar;
        @BindView(R.id.imageCap)
        ImageView imgCap;


        public CapsuleHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            // The whole row is clickable, and onClick reads the course from the adapter's list at
            // the holder's current position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(CourseUtility utility) {
            txtName.setText(utility.getCourse_name());
            // A non-numeric completion_per makes parseInt throw NumberFormatException while
            // binding.
            if (utility.getCompletion_per() != null && !TextUtils.isEmpty(utility.getCompletion_per()))
                progressBar.setProgress(Integer.parseInt(utility.getCompletion_per()));
            if (!TextUtils.isEmpty(utility.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(utility.getCompletion_per()));
                setProgressBarColor(progressBar, Integer.parseInt(utility.getCompletion_per()));

            }

        }

        @Override
        public void onClick(View v) {
            listener.onCapsuleClicked(mList.get(getAdapterPosition()));
        }
    }

    class ParentHolder extends BaseRecyclerHolder<CourseUtility, ItemClickListener> implements View.OnClickListener {
        @BindView(R.id.tv_course_name)
        TextView txtCourseName;
        @BindView(R.id.pb_course)
        ProgressBar progressBar;
        @BindView(R.id.rv_module)
        RecyclerView recyclerView;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.tv_comp_label)
        TextView tvCompLabel;
        @BindView(R.id.ll_parent_course)
        LinearLayout cvParentCourse;
        @BindView(R.id.tv_mod_info)
        TextView tvModInfo;

        ModuleItemAdapter moduleItemAdapter;

        public ParentHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            // recyclerView, llCourse and cvParentCourse must already be bound when super returns,
            // since they are used right here. The nested list gets its vertical
            // LinearLayoutManager once per holder, and only its adapter changes on each bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            llCourse.setOnClickListener(this);
            cvParentCourse.setOnClickListener(this);
        }

        @Override
        public void bind(CourseUtility utility) {
            // A fresh list and adapter are made on every bind, so a recycled holder never keeps
            // the previous course's modules.
            ArrayList<ModulesUtility> moduleList = new ArrayList<>();
            txtCourseName.setText(utility.getCourse_name());
            if (!TextUtils.isEmpty(utility.getCourse_type()) && utility.getCourse_type().equalsIgnoreCase("dropbox")) {
                // The dropbox value is written into the model itself, so the row reads "100 %
                // Finished" and gets the full-progress color, and the CourseUtility keeps "100"
                // after this bind.
                utility.setCompletion_per("100");
            }
            tvCompLabel.setText(utility.getCompletion_per() + " " + "% Finished");
            // The number shown comes from module_size, but singular or plural is decided by the
            // list size. The label is cleared when the list is null or empty.
            if (utility.getModulesUtilityArrayList() != null && utility.getModulesUtilityArrayList().size() > 0) {
                if (utility.getModulesUtilityArrayList().size() == 1) {
                    tvModInfo.setText(utility.getModule_size() + " " + "Module");
                } else {
                    tvModInfo.setText(utility.getModule_size() + " " + "Modules");
                }
            } else {
                tvModInfo.setText("");
            }
            // The background is reset to transparent on every bind, whatever the course's state.
            cvParentCourse.setBackgroundColor(itemView
                    .getResources()
                    .getColor(android.R.color.transparent));
            // TextUtils.isEmpty treats null as empty, so a missing percentage shows 0 with the
            // zero color, while "45" sets progress 45 with the default color.
            if (!TextUtils.isEmpty(utility.getCompletion_per())) {
                progressBar.setProgress(Integer.parseInt(utility.getCompletion_per()));
                setProgressBarColor(progressBar, Integer.parseInt(utility.getCompletion_per()));
            } else {
                progressBar.setProgress(0);
                setProgressBarColor(progressBar, 0);
            }
            // A selected course is expanded: its modules fill the new moduleList. The listener
            // goes to the module adapter as it is, because ItemClickListener extends the module
            // listener.
            if (utility.isSelected() && utility.getModulesUtilityArrayList() != null) {
                moduleList.addAll(utility.getModulesUtilityArrayList());
            }
            // For an unselected course the nested adapter gets an empty list and shows no items,
            // so the row appears collapsed.
            moduleItemAdapter = new ModuleItemAdapter(moduleList, listener, layoutInflater);
            recyclerView.setAdapter(moduleItemAdapter);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_parent_course:
                    // A click can arrive after the row has left the adapter, when the position is
                    // NO_POSITION; reading mList with it would fail, so the click is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    CourseUtility utility = mList.get(getAdapterPosition());
                    if (utility != null && utility.getModulesUtilityArrayList() != null) {
                        // module_size is rewritten to the real list size before the toggle, so the
                        // next bind shows the true count; for example, a list of three modules
                        // gives "3 Modules".
                        utility.setModule_size("" + utility.getModulesUtilityArrayList().size());
                    }
                    // The listener is cast to Context, so the object passed in as listener must
                    // also be a Context, or this throws ClassCastException.
                    Utility.selectItems((Context) listener, mList.get(getAdapterPosition()), getAdapterPosition(), true);
                    if (utility.isSelected()) {
                        utility.setSelected(false);
                    } else {
                        utility.setSelected(true);
                    }
                    // Rebinding this row runs bind again, which rebuilds the nested adapter with
                    // the full module list when the course is now selected and with an empty list
                    // when it is not.
                    notifyItemChanged(getAdapterPosition());
                    break;
            }
        }
    }
}
