/*
 * Shows a ride payment as a spending entry, for RidelistBean.ListBean items: the end time, the
 * amount with a minus sign and a fixed type label.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ConsumeRecordDelegate extends BaseItemDelegate{
    public ConsumeRecordDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {

    }

    @Override
    protected void bindData(ViewHolder holder, Object item, int position) {
        // The cast relies on isForViewType below.
        RidelistBean.ListBean bean= (RidelistBean.ListBean) item;
        holder.setText(R.id.tv_date,bean.getTime_end());
        // An order money of 5 shows as "- 5元"; the amount is printed as the bean returns it,
        // without formatting.
        holder.setText(R.id.tv_price,"- "+bean.getOrder_money()+"元");
        holder.setText(R.id.tv_type, "用车消费");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rechargeorconsume;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof RidelistBean.ListBean;
    }
}
