/*
 * Checks the wallet screen against server-side state set up before it opens. A WeChat recharge of
 * 20 must show as balance 20.0, and an unpaid deposit as "未交押金". The coupon label, the detail menu
 * item, the recharge button and the deposit label each start their own screen. A paid deposit is
 * refunded only after the dialog's confirm button, and the api("userinfo") reply shows
 * deposit_state before and after.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.detail.detail.DetailActivity;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.RechargeActivity;
import com.dorvavio.smartbike.mvp.block.verification.verification.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest extends WalletTestBase {

    /**
     * This returns the class name of the next started activity, and throws if nothing was started.
     */
    private static String nextScreen() {
        return next().getComponent().getClassName();
    }

    @Test
    public void showsUserInfoAndOpensItsPages() throws Exception {
        // Billing is marked paid first so that the recharge call below succeeds.
        StandIn.request("POST", "stub/billing?paid=true");
        api("recharge?paysrc=wxpay&total_fee=20");
        WalletActivity wallet = open(WalletActivity.class, null);
        View deposit = wallet.findViewById(R.id.tv_deposit), coupons = wallet.findViewById(R.id.tv_freeCard);
        // The balance loads asynchronously, so the test waits for "20.0" before reading the other
        // labels.
        StandIn.waitFor(() -> text(wallet.findViewById(R.id.tv_balance)).equals("20.0"));
        assertEquals("未交押金", text(deposit));
        assertEquals("我的优惠券:0", text(coupons));

        coupons.performClick();
        // The coupon page is opened with a "url" extra built from the smartbike.api property plus
        // "share/page/card".
        assertEquals(System.getProperty("smartbike.api") + "share/page/card", next().getStringExtra("url"));
        ((Toolbar) wallet.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_detail, 0);
        assertEquals(DetailActivity.class.getName(), nextScreen());
        wallet.findViewById(R.id.bt_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextScreen());
        deposit.performClick();
        // With the deposit unpaid, tapping it starts verification rather than the refund dialog.
        assertEquals(VerificationActivity.class.getName(), nextScreen());
    }

    @Test
    public void refundsTheDepositOnlyWhenConfirmed() throws Exception {
        StandIn.request("POST", "stub/billing?paid=true");
        api("deposit?paysrc=alipay&type=1");
        View deposit = open(WalletActivity.class, null).findViewById(R.id.tv_deposit);
        // A paid deposit of 99 shows as "押金:99.0", and that makes the label tap ask about a
        // refund.
        StandIn.waitFor(() -> text(deposit).equals("押金:99.0"));

        deposit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_2).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling with bt_2 must leave the server's deposit_state at 1.
        assertTrue(api("userinfo").contains("\"deposit_state\":1"));

        deposit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        StandIn.waitFor(() -> text(deposit).equals("未交押金"));
        assertEquals("押金已退还", ShadowToast.getTextOfLatestToast());
        // The refund shows on the label, in a toast and in the server's deposit_state 0.
        assertTrue(api("userinfo").contains("\"deposit_state\":0"));
    }
}
