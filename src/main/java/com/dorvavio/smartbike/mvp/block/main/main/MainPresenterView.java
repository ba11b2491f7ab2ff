/*
 * Declares what the main map view must show: user info, bike markers, and the riding, free-time,
 * reset and login states that MainActivity selects.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import com.dorvavio.smartbike.base.basemap.BaseMapPresenterView;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

import java.util.List;

public interface MainPresenterView extends BaseMapPresenterView {
    void showUserInfo(UserinfoBean user);

    void showBikes(List<MarkBehavior> markers);

    void showRiding();

    void showFreeTime();

    void resetState();

    void showLogin();
}
