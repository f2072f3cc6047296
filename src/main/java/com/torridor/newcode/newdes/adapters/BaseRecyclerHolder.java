package com.torridor.newcode.newdes.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row holder that keeps the adapter's listener and binds its views with ButterKnife.
 */
public abstract class BaseRecyclerHolder<T, L> extends RecyclerView.ViewHolder {
    protected L listener;

    public BaseRecyclerHolder(View itemView, L listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);
}
