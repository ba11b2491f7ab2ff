/*
 * Holds the operator's trade settings as parsed from a server reply and keeps one app-wide copy in
 * a static field. Callers read and replace that copy through the static accessors. The nested
 * DataBean carries the values and is the payload type given to the CommonBean base.
 */
package com.dorvavio.smartbike.bean.instance;

import com.dorvavio.smartbike.bean.httpbean.CommonBean;

import java.io.Serializable;

/**
 * Trade settings of the operator (reply of share/api_and/tradeinfo), kept in a static instance.
 */
public class TradeinfoBean extends CommonBean<TradeinfoBean.DataBean> {

    /**
     * The single shared copy stays null until setInstance is first called, so readers must handle
     * null. Each set swaps the whole object rather than merging fields.
     */
    private static TradeinfoBean instance;

    public static TradeinfoBean getInstance() {
        return instance;
    }

    public static void setInstance(TradeinfoBean tradeinfoBean) {
        instance = tradeinfoBean;
    }

    /**
     * deposit: the deposit asked (0 = none); balance: the least balance needed to ride; check_admin
     * 1 = users need an admin's approval; version, name, down_url: the newest app and its download.
     */
    public static class DataBean implements Serializable {
        /**
         * DataBean has only getters and the shown code never assigns these fields, so they keep
         * whatever the object held when it was built.
         */
        private int check_admin;
        private double deposit;
        private double balance;
        private String app_email;
        private String app_phone;
        private String card_url;
        private String push_url;
        private String down_url;
        private String version;
        private String name;

        public int getCheck_admin() {
            return check_admin;
        }

        public double getDeposit() {
            return deposit;
        }

        public double getBalance() {
            return balance;
        }

        public String getApp_email() {
            return app_email;
        }

        public String getApp_phone() {
            return app_phone;
        }

        public String getCard_url() {
            return card_url;
        }

        public String getPush_url() {
            return push_url;
        }

        public String getDown_url() {
            return down_url;
        }

        public String getVersion() {
            return version;
        }

        public String getName() {
            return name;
        }
    }
}
