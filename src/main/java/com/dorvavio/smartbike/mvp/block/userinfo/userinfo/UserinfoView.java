/*
 * Lets a presenter push a UserinfoBean into the profile block for display.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import com.dorvavio.smartbike.base.basemedia.MediaPresenter;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

public interface UserinfoView extends MediaPresenter {

    void showUserinfo(UserinfoBean userinfoBean);

}
