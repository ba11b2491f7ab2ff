/*
 * Shows settings rows through one SettingDelegate that is handed the adapter's own data list, so
 * all items render with it.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Settings rows (SettingBean).
 */
public class SettingAdapter extends MultiItemTypeAdapter {

    public SettingAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new SettingDelegate(context, datas));
    }
}
