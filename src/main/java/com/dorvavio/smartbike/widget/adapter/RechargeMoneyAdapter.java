/*
 * Lists recharge amount rows through one RadioTitleDelegate that shares the adapter's data list,
 * so every item uses that single row delegate.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Recharge amounts, one of which is checked.
 */
public class RechargeMoneyAdapter extends MultiItemTypeAdapter {

    public RechargeMoneyAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new RadioTitleDelegate(context, datas));
    }
}
