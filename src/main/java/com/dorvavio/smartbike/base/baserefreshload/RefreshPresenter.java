/*
 * BaseRefreshLoadView calls refreshData on pull-down and loadData on pull-up.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface RefreshPresenter extends HasPresenter {

    void refreshData();

    void loadData();
}
