// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout):
// a = refresh, b = load more; callers override them.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
