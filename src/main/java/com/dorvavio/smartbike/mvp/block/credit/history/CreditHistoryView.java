/*
 * View contract for credit history: RefreshLoadView with nothing added.
 */
package com.dorvavio.smartbike.mvp.block.credit.history;

import com.dorvavio.smartbike.base.baserefreshload.RefreshLoadView;

public interface CreditHistoryView extends RefreshLoadView {
}
