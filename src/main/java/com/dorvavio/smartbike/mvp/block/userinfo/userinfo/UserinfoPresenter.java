/*
 * Profile-block callbacks, adding logout to the members of MediaView.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import com.dorvavio.smartbike.base.basemedia.MediaView;

public interface UserinfoPresenter extends MediaView {

    void onLogout();

}
