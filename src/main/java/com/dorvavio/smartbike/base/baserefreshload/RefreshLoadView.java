/*
 * Extends RefreshView with adapter binding, a no-more-data notice and empty-view setup.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import android.support.v7.widget.RecyclerView;

public interface RefreshLoadView extends RefreshView {

    void setAdapter(RecyclerView.Adapter adapter);

    void showNoMoreData();

    void ensureEmptyView();
}
