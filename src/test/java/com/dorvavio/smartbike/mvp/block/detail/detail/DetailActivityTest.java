/*
 * Opens the detail screen, whose two tabs each hold one list fragment: rides first, recharges
 * second. It pages through the ride list and checks the first row, then pulls to refresh the
 * recharge list and checks its single row.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.wallet.WalletTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends WalletTestBase {

    @Test
    public void listsRidesAndRechargesPageByPage() throws Exception {
        DetailActivity detail = open(DetailActivity.class, null);
        TabLayout tabs = detail.findViewById(R.id.tl);
        assertEquals("消费明细", tabs.getTabAt(0).getText().toString());
        assertEquals("充值明细", tabs.getTabAt(1).getText().toString());
        // Fragment order follows the tabs: index 0 holds rides and index 1 holds recharges.
        View recharges = detail.getSupportFragmentManager().getFragments().get(1).getView();
        // pageThrough, from WalletTestBase, returns the ride list; only its first row is checked
        // here.
        View ride = pageThrough(detail.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
        assertEquals("- 1.0元", text(ride.findViewById(R.id.tv_price)));
        assertEquals("用车消费", text(ride.findViewById(R.id.tv_type)));

        RecyclerView paid = recharges.findViewById(R.id.rv);
        pull(recharges.findViewById(R.id.twi));
        // The recharge list fills only after the pull, with one recharge of 20 paid through
        // WeChat.
        StandIn.waitFor(() -> paid.getChildCount() == 1);
        assertEquals("+ 20.0元", text(paid.getChildAt(0).findViewById(R.id.tv_price)));
        assertEquals("微信支付", text(paid.getChildAt(0).findViewById(R.id.tv_type)));
    }
}
