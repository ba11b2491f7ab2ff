/*
 * Reply type for one page of past recharges, read through ListBehavior; each entry holds a time
 * string, an amount and the pay-source string.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.dorvavio.smartbike.bean.behavior.ListBehavior;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of share/api_and/rechargelist: one page of recharges in a top-level "list". paysrc is the
 * pay source sent with the recharge: "alipay" or "wxpay".
 */
public class RechargelistBean extends CommonBean<Object> implements ListBehavior {

    private List<ListBean> list;

    @Override
    public List getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String time;
        private double money;
        private String paysrc;

        public String getTime() {
            return time;
        }

        public double getMoney() {
            return money;
        }

        public boolean isAliPay() {
            // The constant comes first, so a null paysrc gives false; any value other than the two
            // strings makes both checks false.
            return "alipay".equals(paysrc);
        }

        public boolean isWXPay() {
            return "wxpay".equals(paysrc);
        }
    }
}
