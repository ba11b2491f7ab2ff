/*
 * Combines MediaView and RefreshPresenter into the view type the pick-file presenter talks to.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import com.dorvavio.smartbike.base.basemedia.MediaView;
import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface PickFileView extends MediaView,RefreshPresenter {

}
