package com.torridor.newcode.quiz.adapter.base;

/**
 * Marks the listener type of a BaseRecyclerAdapter.
 */
public interface BaseRecyclerListener {
}
