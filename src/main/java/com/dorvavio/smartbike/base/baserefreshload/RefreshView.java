/*
 * View calls that stop the refresh and load-more indicators after a request.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import com.dorvavio.smartbike.base.base.TitleView;

public interface RefreshView extends TitleView {

    void finishRefresh();

    void finishLoadMore();
}
