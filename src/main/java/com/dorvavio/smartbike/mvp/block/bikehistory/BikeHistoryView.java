/*
 * Declares the bike-history view type as a RefreshPresenter, adding nothing.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshPresenter;

public interface BikeHistoryView extends RefreshPresenter {
}
