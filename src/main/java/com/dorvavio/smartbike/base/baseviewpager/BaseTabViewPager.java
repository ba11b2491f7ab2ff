/*
 * Base view for screens built around a ViewPager with an optional TabLayout. loadData must run
 * first: it binds viewPager, either the root view itself or a child whose id is named "vp", and
 * binds tabLayout from the id named "tl", applying the subclass's tab text colours. setupTabs then
 * fills the pager with a fragment adapter and, when both titles and a tab layout exist, links the
 * tabs to the pager.
 */
package com.dorvavio.smartbike.base.baseviewpager;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.widget.pageradapter.BaseFragmentPagerAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseTabViewPager<T_Presenter extends ViewPagerPresenter> extends BaseView<T_Presenter> implements TabPagerView {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    public BaseTabViewPager(Context context, T_Presenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void setupTabs(List<Fragment> fragments, List<TitleBehavior> behaviorList, FragmentManager fm) {
        // Stays null when there are no titles or no tab layout, so the adapter then gets null
        // titles.
        List<String> titleList = null;
        if (behaviorList != null && tabLayout != null) {
            titleList = new LinkedList<>();
            for (int i = 0; i < behaviorList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab());
                titleList.add(behaviorList.get(i).getTitle());
            }
            tabLayout.setupWithViewPager(viewPager);
        }
        // Needs viewPager already bound by loadData, otherwise this call throws.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(fm, fragments, titleList));
    }

    @Override
    public void loadData() {
        // 必备
        if(rootView instanceof ViewPager){
            viewPager = (ViewPager)rootView;
        }else{
            viewPager = rootView.findViewById(context.getResources().getIdentifier("vp", "id", context.getPackageName()));
        }

        // 非必备
        tabLayout = rootView.findViewById(context.getResources().getIdentifier("tl", "id", context.getPackageName()));
        if (tabLayout != null) {
            tabLayout.setTabTextColors(getTabNormalColor(), getTabSelectedColor());
        }
    }

    /**
     * Subclasses supply these; loadData applies them as the unselected and selected tab text
     * colours.
     */
    protected abstract int getTabNormalColor();

    protected abstract int getTabSelectedColor();
}
