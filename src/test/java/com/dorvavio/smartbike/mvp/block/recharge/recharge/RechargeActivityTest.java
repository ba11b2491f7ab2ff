/*
 * Runs a recharge from the wallet. It picks the 20 amount and Alipay in place of the defaults and
 * checks that an unpaid billing leaves the balance untouched. It then checks that a paid billing
 * closes the screen, shows the result page, raises the wallet balance and records Alipay, and that
 * the protocol link opens its web page. open, next, tap, text and api come from WalletTestBase.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.block.wallet.WalletTestBase;
import com.dorvavio.smartbike.mvp.block.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class RechargeActivityTest extends WalletTestBase {

    @Test
    public void paysTheCheckedAmountAndTypeOnlyWhenBillingPays() throws Exception {
        WalletActivity wallet = open(WalletActivity.class, null);
        wallet.findViewById(R.id.bt_recharge).performClick();
        RechargeActivity recharge = open(RechargeActivity.class, next());
        RecyclerView amounts = recharge.findViewById(R.id.rv);
        // Waits until four amount items are laid out; they are the list's direct children and act
        // as checkable buttons.
        StandIn.waitFor(() -> amounts.getChildCount() == 4);
        CompoundButton ten = (CompoundButton) amounts.getChildAt(0), twenty = (CompoundButton) amounts.getChildAt(1);
        CompoundButton weixin = recharge.findViewById(R.id.rdb_weixin), alipay = recharge.findViewById(R.id.rdb_zhifubao);
        assertEquals("20元", text(twenty));
        // The first amount and the weixin button start checked.
        assertTrue(ten.isChecked() && weixin.isChecked());
        tap(twenty);
        tap(alipay);
        assertTrue(!ten.isChecked() && twenty.isChecked() && !weixin.isChecked() && alipay.isChecked());

        recharge.findViewById(R.id.bt_recharge).performClick();
        // Billing is unpaid here, so the payment ends in a toast and the wallet balance stays 0.0.
        StandIn.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0", text(wallet.findViewById(R.id.tv_balance)));
        StandIn.request("POST", "stub/billing?paid=true");
        recharge.findViewById(R.id.bt_recharge).performClick();
        // With billing paid, the screen finishes after paying.
        StandIn.waitFor(recharge::isFinishing);
        NotifyActivity result = open(NotifyActivity.class, next());
        assertEquals("充值成功", text(result.findViewById(R.id.tv_title)));
        assertEquals("20.00元", text(result.findViewById(R.id.tv_content)));
        StandIn.waitFor(() -> text(wallet.findViewById(R.id.tv_balance)).equals("20.0"));
        // The user's recharge list holds the Alipay payment.
        assertTrue(api("rechargelist").contains("\"paysrc\":\"alipay\""));

        TextView protocol = recharge.findViewById(R.id.tv_rechargeProtocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertTrue(next().getStringExtra("url").startsWith("http://www.rental.example/share/app/recharge?ownerid="));
    }
}
