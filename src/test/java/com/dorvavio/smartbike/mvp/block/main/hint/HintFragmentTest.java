/*
 * Walks one account through each hint state in turn: no deposit, no identity check, low balance,
 * all clear, and then a failed staff check. After each step the user is refreshed. The test checks
 * the hint text and what tapping it starts: verification, verification, recharge, nothing once all
 * is clear, and only a toast for the staff check. The helpers logIn, open, next, api, refreshUser,
 * trade, edit and end come from MapTestSupport.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.UserinfoChangedEvent;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.RechargeActivity;
import com.dorvavio.smartbike.mvp.block.verification.verification.VerificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorvavio.smartbike.mvp.block.main.main.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HintFragmentTest {

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    @After
    public void tearDown() {
        end();
    }

    @Test
    public void hintFollowsTheAccountState() throws Exception {
        MainActivity main = open();
        assertEquals("您未缴纳押金,请完成验证手续", tapHint(main));
        // next() gives the class name of the next started activity, or null.
        assertEquals(VerificationActivity.class.getName(), next());
        // While no deposit is paid, scan also leads to verification.
        main.findViewById(R.id.iv_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VerificationActivity.class.getName(), next());

        // The stub's billing is set to paid before the deposit call and set back to unpaid after
        // the recharge.
        StandIn.request("POST", "stub/billing?paid=true");
        api("deposit?paysrc=alipay&type=1");
        refreshUser();
        assertEquals("您未通过身份认证,请完成验证手续", tapHint(main));
        assertEquals(VerificationActivity.class.getName(), next());

        api("authorize?author_name=Zhang&author_id=110101199003070011");
        refreshUser();
        assertEquals("您的余额已不足,请持续充值", tapHint(main));
        assertEquals(RechargeActivity.class.getName(), next());

        api("recharge?paysrc=wxpay&total_fee=20");
        StandIn.request("POST", "stub/billing?paid=false");
        refreshUser();
        // Once every step is done the hint fragment is gone and scan is shown.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(HintFragment.class.getName()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_scan).getVisibility());

        trade("check_admin", "1");
        // The user's check_admin is changed locally and announced through the event, not fetched
        // from the server.
        UserinfoBean.setInstance(edit(UserinfoBean.getInstance(), "check_admin", "0"));
        EventBus.getDefault().post(new UserinfoChangedEvent());
        assertEquals("您未通过员工认证，请联系相关负责人", tapHint(main));
        assertEquals("请联系相关负责人", ShadowToast.getTextOfLatestToast());
        // This hint shows a toast and starts no activity.
        assertNull(next());
    }

    /** Taps the hint and gives the text it showed. */
    private static String tapHint(MainActivity main) {
        // Idling first applies any fragment change posted by the last refresh or event.
        shadowOf(Looper.getMainLooper()).idle();
        View hint = main.getSupportFragmentManager().findFragmentByTag(HintFragment.class.getName()).getView();
        hint.performClick();
        return ((TextView) hint.findViewById(R.id.tv_title)).getText().toString();
    }
}
