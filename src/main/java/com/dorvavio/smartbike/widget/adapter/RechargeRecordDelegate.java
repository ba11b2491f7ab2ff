/*
 * Shows a top-up entry, for RechargelistBean.ListBean items: the time, the amount with a plus
 * sign, and the payment channel as one of three fixed labels. It shares its layout with
 * ConsumeRecordDelegate.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RechargeRecordDelegate extends BaseItemDelegate{
    public RechargeRecordDelegate(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindListeners(ViewHolder holder, Object item, int position) {

    }

    @Override
    protected void bindData(ViewHolder holder, Object item, int position) {
        RechargelistBean.ListBean bean= (RechargelistBean.ListBean) item;
        holder.setText(R.id.tv_date,bean.getTime());
        holder.setText(R.id.tv_price,"+ "+bean.getMoney()+"元");
        // Alipay is tested first, so a bean reporting both channels shows the Alipay label; a bean
        // reporting neither gets the unknown label.
        holder.setText(R.id.tv_type,bean.isAliPay()?"支付宝":bean.isWXPay()?"微信支付":"未知");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rechargeorconsume;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof RechargelistBean.ListBean;
    }
}
