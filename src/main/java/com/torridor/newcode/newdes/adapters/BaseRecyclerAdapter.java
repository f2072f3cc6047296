/*
 * Holds a mutable list, shared by reference with the caller, plus an optional listener and
 * LayoutInflater that subclasses use to build and bind their holders. Counting items tolerates a
 * null list, but getItem and clear read the list directly. Subclasses choose layouts, create
 * holders and bind them. The inflate helpers go through the stored inflater, so they need the
 * three-argument constructor or a subclass that sets it.
 */
package com.torridor.newcode.newdes.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torridor.newcode.quiz.adapter.base.BaseRecyclerListener;

import java.util.ArrayList;

/*
 * Ideally your individual RecyclerView adapters should be extending this adapter
 *
 * Adapters can call getItem(int) to get the item in the dataset.
 * They also inherit the listener of type L.
 */
public abstract class BaseRecyclerAdapter<T, L extends BaseRecyclerListener, VH extends BaseRecyclerHolder> extends
        RecyclerView.Adapter<VH> {
    /**
     * Kept by reference, not copied, so clear() and any holder edits also change the caller's
     * list.
     */
    public ArrayList<T> mList;
    protected LayoutInflater layoutInflater;
    public L listener;

    public BaseRecyclerAdapter(ArrayList<T> list, L listener, LayoutInflater layoutInflater) {
        this.mList = list;
        this.listener = listener;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Leaves listener and layoutInflater null; setListener can supply the listener later, but
     * inflate throws until layoutInflater is set.
     */
    public BaseRecyclerAdapter(ArrayList<T> list) {
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so the RecyclerView shows nothing instead of failing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * There is no bounds or null check, so position must be in 0..size-1 and the list must be
     * non-null.
     */
    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * notifyDataSetChanged must follow the clear so the RecyclerView drops every row it was
     * showing; without it the view keeps stale rows.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public abstract int getLayoutID(int position);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    @NonNull
    protected View inflate(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }

    @NonNull
    protected View inflate(@LayoutRes int resource, @Nullable ViewGroup root) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        return inflate(resource, root, false);
    }
}
