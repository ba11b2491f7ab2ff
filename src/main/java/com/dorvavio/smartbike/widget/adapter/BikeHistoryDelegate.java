/*
 * Shows one past ride per row, for RidelistBean.ListBean items: the end time, the bike code and
 * the order amount, each with a fixed label.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BikeHistoryDelegate extends BaseItemDelegate{
    public BikeHistoryDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {

    }

    @Override
    protected void bindData(ViewHolder holder, Object item, int position) {
       // The cast holds because isForViewType below admits only this class.
       RidelistBean.ListBean bean= (RidelistBean.ListBean) item;
        holder.setText(R.id.tv_date,bean.getTime_end());
        holder.setText(R.id.tv_number,"车牌号码" +bean.getBike_code());
        // The ride-time field gets only its fixed label; no value from the bean is shown there.
        holder.setText(R.id.tv_biketime,"骑行时间");
        holder.setText(R.id.tv_price,"骑行费用" +bean.getOrder_money() +"元");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bikehistory;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof RidelistBean.ListBean;
    }
}
