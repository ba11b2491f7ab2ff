/*
 * View contract for consumption history: RefreshLoadView with nothing added.
 */
package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface ConsumeHistoryView extends RefreshLoadView {
}
