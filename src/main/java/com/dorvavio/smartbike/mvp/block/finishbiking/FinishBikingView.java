package com.dorvavio.smartbike.mvp.block.finishbiking;

import com.dorvavio.smartbike.base.base.HasPresenter;

/**
 * Marker interface that adds nothing beyond HasPresenter.
 */
public interface FinishBikingView extends HasPresenter {
}
