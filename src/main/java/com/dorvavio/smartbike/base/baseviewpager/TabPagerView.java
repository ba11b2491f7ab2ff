/*
 * View contract for pages that show fragments in a pager, titled by TitleBehavior entries and
 * added through the given FragmentManager.
 */
package com.dorvavio.smartbike.base.baseviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.util.List;

public interface TabPagerView extends TitleView {
    void setupTabs(List<Fragment> fragments, List<TitleBehavior> titles, FragmentManager fm);
}
