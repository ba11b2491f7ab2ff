/*
 * Declares the fragment side of the about list, adding nothing to RefreshPresenter.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface SettingView extends RefreshPresenter {
}
