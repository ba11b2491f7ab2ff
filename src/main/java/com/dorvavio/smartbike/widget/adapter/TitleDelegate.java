/*
 * Plain header row that shows a TitleBehavior's title as text, with no listeners. It accepts the
 * same items as the BaseTitleDelegate subclasses, which use compound buttons instead.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TitleDelegate extends BaseItemDelegate{


    public TitleDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_title;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        return o instanceof TitleBehavior;
    }

    @Override
    protected void bindData(ViewHolder holder, Object object, int position) {
        TitleBehavior bean= (TitleBehavior) object;
        // Only the title is read; the row has no click or check state to restore on reuse.
        holder.setText(R.id.tv_title,bean.getTitle());
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {

    }
}
