/*
 * Base for the row delegates of a multi-type RecyclerView adapter: each subclass picks its items,
 * layout and binding, while convert fixes the order of the two binding steps.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class BaseItemDelegate implements ItemViewDelegate{


    protected Context mContext;
    protected List mDatas;

    public BaseItemDelegate(Context context, List datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    protected abstract void bindData(ViewHolder holder, Object item, int position);

    protected abstract void bindListeners(ViewHolder holder, Object item, int position);

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Runs before bindListeners on every bind, so listeners can rely on what bindData set;
        // RadioTitleDelegate's listener reads the tag this step stores.
        bindData(holder,o,position);
        bindListeners(holder,o,position);
    }
}
