/*
 * Serves both payment requests: each caller passes a label and an amount. A handled reply opens
 * the result page, fetches the user again and then calls onPaid. Subclasses override onPaid for
 * their own follow-up, as RechargeActivity does to close itself.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.BundleUtils;

import java.io.Serializable;

/**
 * Answer of `recharge` and `deposit`: the server hands the order to billing and answers with the
 * paid order, or with a hint (shown by JsonCallback) when billing did not take the payment. Paid:
 * the result page shows "<title>成功" with the amount and the user info is fetched again.
 */
public class PayCallback extends JsonCallback<CommonBean> {

    private Context context;
    private String title;
    private double amount;

    public PayCallback(Context context, String title, double amount) {
        super(CommonBean.class);
        this.context = context;
        this.title = title;
        this.amount = amount;
    }

    @Override
    protected void handleResponse(Response<CommonBean> response) {
        // NotifyActivity is named in the bundle under "activity", and the PayResult goes under
        // "data" for it to show.
        new PageJumper(context, new BundleUtils.BundleBuilder()
                .put("activity", NotifyActivity.class.getName())
                .put("data", new PayResult(title, amount)).build()).jump();
        // The payment changes the account, so the user info is fetched again.
        HttpApi.getInstance().getUserInfo(new HttpApi.UserinfoCallback());
        // Called last, so a subclass that finishes its screen does so after the result page has
        // been started.
        onPaid();
    }

    /**
     * Runs after a payment went through.
     */
    protected void onPaid() {
    }

    /**
     * What the result page shows of a payment.
     */
    private static class PayResult implements NumberContenTitleBehavior, Serializable {
        private String title;
        private double amount;

        PayResult(String title, double amount) {
            this.title = title;
            this.amount = amount;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Always two decimals: 30 becomes "30.00" and 12.5 becomes "12.50".
         */
        @Override
        public String getContent() {
            return String.format("%.2f", amount);
        }

        @Override
        public Object getNumber() {
            // The number slot holds the launcher icon's resource id, not an amount.
            return R.mipmap.ic_launcher;
        }
    }
}
