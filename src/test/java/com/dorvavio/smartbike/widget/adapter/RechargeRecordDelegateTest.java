/*
 * Checks the pay-source label that RechargeRecordDelegate writes into tv_type. Each record is
 * parsed from JSON with Gson and bound on its own through a freshly inflated ViewHolder. alipay
 * and wxpay get their own labels; any other paysrc, or none at all, gets the same fallback text.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RechargeRecordDelegateTest {

    /** The pay-source label of the row bound to one record. */
    private static String label(String record) {
        Context context = RuntimeEnvironment.getApplication();
        // The second constructor argument is null here; only convert is driven, one record at a
        // time.
        RechargeRecordDelegate delegate = new RechargeRecordDelegate(context, null);
        ViewHolder holder = new ViewHolder(context, LayoutInflater.from(context).inflate(delegate.getItemViewLayoutId(), null));
        delegate.convert(holder, new Gson().fromJson(record, RechargelistBean.ListBean.class), 0);
        return ((TextView) holder.getView(R.id.tv_type)).getText().toString();
    }

    @Test
    public void labelsThePaySource() {
        assertEquals("支付宝", label("{\"paysrc\":\"alipay\"}"));
        assertEquals("微信支付", label("{\"paysrc\":\"wxpay\"}"));
        assertEquals("未知", label("{\"paysrc\":\"unionpay\"}"));
        // An empty object leaves paysrc unset, and that must reach the same fallback as an unknown
        // value.
        assertEquals("未知", label("{}"));
    }
}
