/*
 * Drives the balance-recharge screen. It embeds the amount-picker fragment, shows the agreement
 * notice, offers only the enabled payment methods and hands the chosen method to the presenter's
 * onPay. The selected method travels as the checked button's tag: PaymentCheckListener copies it
 * onto the recharge button, and the pay click reads it back. loadData fixes the order: views
 * first, then listeners, then the default selection, so the default selection fires the listener
 * and sets the tag.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basepay.BasePayPresenter;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.recharge.rechargemoney.RechargeMoneyFragment;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.util.tools.SpanUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：充值余额
 */

public class RechargeBlock extends BasePayPresenter<RechargeView> implements RechargePresenter {

    private Button rechargeButton;
    private TextView protocolText;
    /**
     * Holds only the enabled payment buttons, with WeChat before Alipay when both are enabled.
     */
    private List<CompoundButton> paymentButtons = new LinkedList<>();

    public RechargeBlock(Context context, RechargeView rechargeView, AppCompatActivity activity) {
        super(context, rechargeView, activity);
    }

    @Override
    public void loadData() {
        findViews();
        setTitle(getTitle());

        openRechargeMoney();
        bindProtocolText();
        bindPaymentChecks();
        bindPayClick();

        // 默认选中第一个可用的支付方式
        if (!paymentButtons.isEmpty()) {
            // This runs after bindPaymentChecks, so the listener copies this button's tag onto the
            // recharge button. If no method is enabled, nothing is selected and paying does
            // nothing.
            paymentButtons.get(0).setChecked(true);
        }
    }

    private void bindPayClick() {
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no String tag, meaning no method is checked yet, the click is ignored.
                if (rechargeButton.getTag() == null || !(rechargeButton.getTag() instanceof String)) return;
                presenter.onPay((String) rechargeButton.getTag());
            }
        });
    }

    private void bindPaymentChecks() {
        for (CompoundButton button : paymentButtons) {
            button.setOnCheckedChangeListener(new PaymentCheckListener());
        }
    }

    /**
     * 绑定充值协议
     */
    private void bindProtocolText() {

        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Builds a centred notice: the consent prefix, then the agreement title in the primary
        // colour, bold and clickable, then a blank line and a line saying recharged money cannot
        // be withdrawn or refunded.
        protocolText.setText(new SpanUtils().append("*点击充值即表示已阅读并同意").appendLine("《充值协议》").setForegroundColor(context.getResources().getColor
                (R.color
                        .colorPrimary)).setBold().setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL template and its %d placeholder go through formatUrl before PageJumper
                // opens the page.
                new PageJumper(context, presenter.getPresenter().formatUrl("http://www.rental.example/share/app/recharge?ownerid=%d")).jump();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }).appendLine().appendLine("充值金额无法取现或退款").setAlign(Layout.Alignment.ALIGN_CENTER).create());
    }

    private void openRechargeMoney() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new RechargeMoneyFragment();
        // Passes, under the key data, an event naming RechargeActivity and its request code with
        // no payload. RechargeMoneyFragment keeps this event and later fills in the data.
        fragment.setArguments(new BundleUtils.BundleBuilder().put("data", new FourComponentsEvent(new String[]{RechargeActivity.class.getName()}, RechargeActivity.requestCode, null)).build());

        transaction.replace(R.id.for_fragment, fragment);
        transaction.commit();
    }

    private void findViews() {
        rechargeButton = rootView.findViewById(R.id.bt_recharge);
        protocolText = rootView.findViewById(R.id.tv_rechargeProtocol);

        // A disabled method has its whole row hidden and never joins paymentButtons, so it can
        // neither be selected nor become the default.
        if (presenter.getPresenter().isWeixinEnabled()) {
            paymentButtons.add(rootView.findViewById(R.id.rdb_weixin));
        } else {
            rootView.findViewById(R.id.layout_weixin).setVisibility(View.GONE);
        }

        if (presenter.getPresenter().isAlipayEnabled()) {
            paymentButtons.add(rootView.findViewById(R.id.rdb_zhifubao));
        } else {
            rootView.findViewById(R.id.layout_zhifubao).setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return "充值余额";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    private class PaymentCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Unchecks are ignored, which also stops the setChecked(false) calls below from
            // re-entering this logic.
            if (!isChecked) return;
            rechargeButton.setTag(buttonView.getTag());

            // Only a user tap clears the other buttons; programmatic checks just copy the tag. For
            // example, tapping Alipay while WeChat is checked moves Alipay's tag to the button and
            // unchecks WeChat.
            if (!buttonView.isPressed()) return;

            for (CompoundButton button : paymentButtons) {

                if (button == buttonView) continue;
                button.setChecked(false);
            }
        }
    }
}
