/*
 * Lists feedback problem rows through one CheckTitleDelegate that is given the same data list as
 * the adapter, so every item renders with that delegate.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Feedback problem types, several of which can be checked.
 */
public class ProblemAdapter extends MultiItemTypeAdapter {

    public ProblemAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new CheckTitleDelegate(context, datas));
    }
}
