/*
 * Declares the bike-history contract as a RefreshLoadView, adding no members.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface BikeHistoryContract extends RefreshLoadView {
}
