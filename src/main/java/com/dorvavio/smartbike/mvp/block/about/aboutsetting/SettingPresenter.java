/*
 * Declares the about list contract, adding nothing to RefreshLoadView.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface SettingPresenter extends RefreshLoadView {

}
