/*
 * Partner brand selected by its own package name that returns false from isVisibleTab and uses
 * colorPrimary for unselected and white for selected tab text instead of the defaults. Its invite
 * text offers one free ride on registration where the default offers five.
 */
package com.dorvavio.smartbike.mvp.brand;

import android.content.Context;

import com.dorvavio.smartbike.R;

public class SeventhPartnerBrand extends DefaultBrand {
    public SeventhPartnerBrand(Context context) {
        super(context);
    }

    @Override
    public String getAppPackage() {
        return "com.ucheng.smartbike";
    }

    @Override
    public boolean isVisibleTab() {
        return false;
    }

    @Override
    public int getTabNormalColor() {
        return context.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public int getTabSelectedColor() {
        return context.getResources().getColor(android.R.color.white);
    }

    @Override
    public String getInviteText() {
        return "新人注册赠送1次免费骑行机会\n邀请好友,双方各得5次免费骑行机会";
    }
}
