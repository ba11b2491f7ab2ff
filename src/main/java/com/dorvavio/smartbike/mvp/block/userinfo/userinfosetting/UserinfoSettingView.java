/*
 * Marker for the settings fragment, adding nothing to RefreshPresenter.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface UserinfoSettingView extends RefreshPresenter {
}
