/*
 * Drives the detail screen's tab pager on top of BaseTabViewPager, which does the pager work. This
 * class only fills in its hooks: a fixed title, tab text colours read from resources, and
 * system-bar styling switched on.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baseviewpager.BaseTabViewPager;

public class DetailPresenterImpl extends BaseTabViewPager<DetailView> implements DetailPresenter {


    public DetailPresenterImpl(Context context, DetailView view, AppCompatActivity activity) {
        super(context, view, activity);
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "明细";
    }

    @Override
    protected int getTabNormalColor() {
        return context.getResources().getColor(R.color.textcolor_normal);
    }

    @Override
    protected int getTabSelectedColor() {
        return context.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The title is applied only after the base class has finished its own loadData.
        setTitle(getTitle());
    }


}
