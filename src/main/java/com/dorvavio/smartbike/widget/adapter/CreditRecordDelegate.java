/*
 * Shows the credit earned per ride, for RidelistBean.ListBean items: the end time and the ride's
 * credit value with a plus sign, in the credit row layout.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CreditRecordDelegate extends BaseItemDelegate{
    public CreditRecordDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {

    }

    @Override
    protected void bindData(ViewHolder holder, Object item, int position) {
        // The cast holds because isForViewType admits only this class.
        RidelistBean.ListBean bean= (RidelistBean.ListBean) item;
        holder.setText(R.id.tv_date,bean.getTime_end());
        // A credit of 2 shows as "+ 2"; unlike the money rows, no unit is added.
        holder.setText(R.id.tv_mark,"+ "+bean.getCredit());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_credit;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof RidelistBean.ListBean;
    }
}
