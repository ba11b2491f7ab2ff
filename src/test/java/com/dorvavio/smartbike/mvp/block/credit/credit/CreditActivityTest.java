/*
 * Opens the credit screen through WalletTestBase, checks the starting credit and the empty
 * history, then records two rides and pulls to refresh. Both the credit bar and the history list
 * must pick up the change from that one pull. Last, it checks that the toolbar's protocol item
 * starts a page whose url extra carries the credit address with an owner id.
 */
package com.dorvavio.smartbike.mvp.block.credit.credit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.wallet.WalletTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest extends WalletTestBase {

    @Test
    public void showsCreditAndItsHistoryAndReloadsBothOnPull() throws Exception {
        CreditActivity credit = open(CreditActivity.class, null);
        View bar = credit.findViewById(R.id.credit_bar), refresh = credit.findViewById(R.id.twi);
        // The bar's value is read by reflection from its field currentValues, so renaming that
        // field breaks this test; a new account starts at 100.
        assertEquals(100f, getField(bar, "currentValues"), 0);
        RecyclerView history = credit.findViewById(R.id.rv);
        // The list fills asynchronously, so the test waits for iv_empty to appear before it reads
        // the adapter count.
        StandIn.waitFor(() -> credit.findViewById(R.id.iv_empty) != null);
        assertEquals(0, history.getAdapter().getItemCount());

        rides(2);
        pull(refresh);
        // Two rides take credit from 100 to 102, one point each, and add two rows; the first row's
        // mark is "+ 1".
        StandIn.waitFor(() -> history.getChildCount() == 2 && (float) getField(bar, "currentValues") == 102f);
        assertEquals("+ 1", text(history.getChildAt(0).findViewById(R.id.tv_mark)));
        // Waiting for the refreshing flag to clear makes sure the pull has finished before the
        // menu is used.
        StandIn.waitFor(() -> !(boolean) getField(refresh, "refreshing"));

        ((Toolbar) credit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_creditProtocol, 0);
        assertTrue(next().getStringExtra("url").startsWith("http://www.bikeshare.example/share/app/credit?ownerid="));
    }
}
