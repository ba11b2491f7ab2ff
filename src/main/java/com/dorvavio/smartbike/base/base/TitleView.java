package com.dorvavio.smartbike.base.base;

public interface TitleView{
    void setTitle(String title);

    /**
     * 自己设置头部
     * @param title 标题
     * @param showNavigation 是否显示返回按钮
     */
    void setTitleAndNavigation(String title, boolean showNavigation);

    /**
     * BaseFragment calls this after handling arguments and before initData.
     */
    void loadData();

    String getTitle();
}
