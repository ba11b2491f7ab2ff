/*
 * Marker for the settings list block, adding nothing to RefreshLoadView.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface UserinfoSettingPresenter extends RefreshLoadView {
}
