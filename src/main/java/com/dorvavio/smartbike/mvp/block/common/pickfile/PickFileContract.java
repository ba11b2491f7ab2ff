/*
 * Combines MediaPresenter and RefreshLoadView into the presenter type the pick-file fragment
 * drives.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import com.dorvavio.smartbike.base.basemedia.MediaPresenter;
import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface PickFileContract extends MediaPresenter, RefreshLoadView {
}
