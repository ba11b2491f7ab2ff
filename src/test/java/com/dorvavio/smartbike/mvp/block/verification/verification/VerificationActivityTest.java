/*
 * Walks VerificationActivity through its three steps: deposit, ID card and finish. Each stage is
 * checked both by the fragment in for_fragment and by the step bar's private "current" index.
 * Payment fails while billing is left unpaid and succeeds once "stub/billing?paid=true" is posted.
 * The ID form rejects empty and malformed input through toasts before it moves on. Login, opening
 * and cleanup come from WalletTestBase.
 */
package com.dorvavio.smartbike.mvp.block.verification.verification;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.StandIn;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.block.verification.finishverification.FinishVerificationFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificatedeposit.DepositFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificateidcard.IdCardFragment;
import com.dorvavio.smartbike.mvp.block.wallet.WalletTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest extends WalletTestBase {
    /**
     * The flow is opened inside the test, so the helpers read this field only after that.
     */
    private VerificationActivity flow;

    /** Waits for the step fragment, then checks that the step bar marks the same step. */
    private void step(Class<? extends Fragment> fragment, int current) throws Exception {
        StandIn.waitFor(() -> fragment.isInstance(flow.getSupportFragmentManager().findFragmentById(R.id.for_fragment)));
        assertEquals(current, (int) getField(flow.findViewById(R.id.stepView), "current"));
    }

    /**
     * The latest toast is returned, which can be an older one if the click shows none.
     */
    private String toastAfter(int button) {
        flow.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void takesTheDepositThenTheIdCardThenFinishes() throws Exception {
        // A null intent makes open() build a plain intent for the activity, as the app's menus do.
        flow = open(VerificationActivity.class, null);
        assertArrayEquals(new String[]{"缴纳押金", "实名认证", "完成"}, getField(flow.findViewById(R.id.stepView), "titles"));
        step(DepositFragment.class, 0);
        assertEquals("99.00 元", text(flow.findViewById(R.id.tv_deposit)));
        assertEquals("押金可随时退还，安全秒到账", text(flow.findViewById(R.id.tv_depositDecrpt)));
        // WeChat is the payment choice already checked when the deposit step opens.
        assertTrue(((CompoundButton) flow.findViewById(R.id.rdb_weixin)).isChecked());

        flow.findViewById(R.id.bt_pay).performClick();
        StandIn.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment must leave the flow on the deposit step at index 0.
        step(DepositFragment.class, 0);
        StandIn.request("POST", "stub/billing?paid=true");
        flow.findViewById(R.id.bt_pay).performClick();
        step(IdCardFragment.class, 1);
        // Moving to the ID step also starts a NotifyActivity.
        assertEquals(NotifyActivity.class.getName(), next().getComponent().getClassName());

        // Both fields are empty here, so the first message appears.
        assertEquals("请输入姓名或身份证", toastAfter(R.id.bt_verification));
        ((EditText) flow.findViewById(R.id.et_name)).setText("张三");
        ((EditText) flow.findViewById(R.id.et_idcard)).setText("11010119900307");
        // A 14-character ID is refused with a different message than empty fields get; the
        // 18-character number below is accepted.
        assertEquals("请输入正确的姓名或身份证", toastAfter(R.id.bt_verification));
        ((EditText) flow.findViewById(R.id.et_idcard)).setText("110101199003070011");
        flow.findViewById(R.id.bt_verification).performClick();
        step(FinishVerificationFragment.class, 2);

        flow.findViewById(R.id.bt_finish).performClick();
        // The finish button closes the whole verification activity.
        assertTrue(flow.isFinishing());
    }
}
