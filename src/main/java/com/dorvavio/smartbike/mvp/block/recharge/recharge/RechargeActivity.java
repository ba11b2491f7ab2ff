/*
 * Builds RechargeBlock on this activity and keeps the last amount picked. onPay refuses to start
 * until an amount has arrived. It then sends that amount with a PayCallback whose onPaid closes
 * this screen.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

/**
 * 充值余额: the amount list (RechargeMoneyFragment) reports the checked amount with requestCode;
 * paying sends it with the checked pay type.
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView {

    /**
     * Taken once from RequestCodes.next(). Events with any other code do not change the picked
     * amount.
     */
    public static final int requestCode = RequestCodes.next();

    /**
     * Null until the first matching event. Each new pick replaces it.
     */
    private RechargeInfoBean.ListBean recharge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initPresenter() {
        presenter = new RechargeBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        if (event.getCode() == requestCode) {
            // The amount item travels as a Parcelable under "data".
            recharge = event.getData().getParcelable("data");
        }
    }

    @Override
    public void onPay(String payType) {
        if (recharge == null) {
            ToastUtils.show(context, "请选择充值金额");
            return;
        }
        // The same value goes out as a string for the request and as the amount shown on the
        // result page.
        HttpApi.getInstance().recharge(payType, String.valueOf(recharge.getMoney()), new PayCallback(context, "充值", recharge.getMoney()) {
            @Override
            protected void onPaid() {
                finish();
            }
        });
    }
}
