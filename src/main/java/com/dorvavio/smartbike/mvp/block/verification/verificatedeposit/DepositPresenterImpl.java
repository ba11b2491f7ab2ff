/*
 * Binds a deposit payment screen. It looks up views under rootView and shows the deposit amount
 * and note from presenter.getPresenter(). It offers pay options, each shown only when its channel
 * is enabled. Checking an option copies that option's tag onto payButton, and a click on payButton
 * passes that tag to presenter.onPaySelected when it is a String. The shared state is payOptions
 * and payButton's tag, and the option listeners clear the other options only when the user presses
 * one.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basepay.BasePayPresenter;

import java.util.LinkedList;
import java.util.List;

public class DepositPresenterImpl extends BasePayPresenter<DepositCallback>
        implements DepositView {

    private Button payButton;
    private TextView depositText;
    private TextView depositDescText;
    /**
     * Holds only the options whose channel is enabled, in rdb_weixin then rdb_zhifubao order, so
     * index 0 is whichever enabled option comes first and gets the default check.
     */
    private List<CompoundButton> payOptions = new LinkedList<CompoundButton>();

    public DepositPresenterImpl(Context context, DepositCallback presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    public void loadData() {
        // Order matters: findViews fills payOptions, and the listeners must exist before the
        // default check so the first option's tag reaches payButton. If no option is enabled,
        // none is checked.
        findViews();
        bindPayOptionListeners();
        bindPayButton();
        bindDepositAmount();
        bindDescription();

        // default check first pay option
        if (!payOptions.isEmpty()) {
            payOptions.get(0).setChecked(true);
        }

    }

    private void bindDescription() {
        depositDescText.setText(presenter.getPresenter().getDepositNote());
    }

    private void bindDepositAmount() {
        // Formats with two decimals and the 元 unit, e.g. a deposit of 99.5 shows as "99.50 元".
        depositText.setText(String.format("%.2f 元", presenter.getPresenter().getDeposit()));
    }

    private void bindPayButton() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stays unset until some option has been checked, so a click before any
                // selection does nothing; a tag that is not a String is ignored the same way.
                if (payButton.getTag() != null && payButton.getTag() instanceof String) {
                    presenter.onPaySelected((String) payButton.getTag());
                }
            }
        });
    }

    private void bindPayOptionListeners() {
        for (CompoundButton option : payOptions) {
            // Each option gets its own listener instance, but all of them write to the same
            // payButton tag.
            option.setOnCheckedChangeListener(new PayOptionListener());
        }
    }


    private void findViews() {
        payButton = rootView.findViewById(R.id.bt_pay);
        depositText = rootView.findViewById(R.id.tv_deposit);
        depositDescText = rootView.findViewById(R.id.tv_depositDecrpt);
        if (presenter.getPresenter().isWeixinEnabled()) {
            payOptions.add(rootView.findViewById(R.id.rdb_weixin));
        } else {
            // A disabled channel hides its whole layout row and is left out of payOptions, so it
            // is never default-checked and its tag never reaches payButton.
            rootView.findViewById(R.id.layout_weixin).setVisibility(View.GONE);
        }
        if (presenter.getPresenter().isAlipayEnabled()) {
            payOptions.add(rootView.findViewById(R.id.rdb_zhifubao));
        } else {
            rootView.findViewById(R.id.layout_zhifubao).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps payButton's tag in step with the checked option and clears the other options after a
     * user press.
     */
    private class PayOptionListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // The option checked most recently wins: its tag overwrites whatever payButton
                // held before.
                payButton.setTag(compoundButton.getTag());
                // Only a real press clears the other options. The default check in loadData and
                // the setChecked(false) calls below are not presses. Unchecking fires this
                // listener with isChecked false, which does nothing, so the loop cannot recurse.
                if (compoundButton.isPressed()) {
                    for (CompoundButton option : payOptions) {
                        if (option != compoundButton) {
                            option.setChecked(false);
                        }
                    }
                }
            }
        }
    }

}
