/*
 * Holds the logged-in user as parsed from a server reply and keeps the current one in a static
 * field. Screens read it with getInstance, swap it with setInstance, or change its payload in
 * place with setData. DataBean carries the identity, token, verification states, money amounts and
 * ride flags.
 */
package com.dorvavio.smartbike.bean.instance;

import com.dorvavio.smartbike.bean.httpbean.CommonBean;

import java.io.Serializable;

/**
 * The logged-in user (reply of share/api_and/userinfo and login). The current one is kept in a
 * static instance; null means nobody is logged in.
 */
public class UserinfoBean extends CommonBean<UserinfoBean.DataBean> {

    /**
     * The shared current user is null until setInstance runs. Each call swaps the whole object, so
     * a reference taken earlier still points at the old user.
     */
    private static UserinfoBean instance;

    public static UserinfoBean getInstance() {
        return instance;
    }

    public static void setInstance(UserinfoBean userinfoBean) {
        instance = userinfoBean;
    }

    /**
     * Replaces the inherited payload in place, so every holder of this same UserinfoBean sees the
     * new data at once. setInstance differs: it swaps the object and leaves earlier references
     * unchanged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Money in yuan. check_idcard, check_admin and deposit_state are 1 when done. The three flags
     * tell the ride state: free, unlocking, or riding (unlocked).
     */
    public static class DataBean implements Serializable {
        private int user_id;
        /**
         * token and nickname are the only fields with setters, so they are the only values that
         * can change after the object is built.
         */
        private String token;
        private String nickname;
        private String user_phone;
        private String userico;
        private int check_idcard;
        private int check_admin;
        private int deposit_state;
        private double deposit;
        private double money;
        private double givemoney;
        private int card_count;
        private int credit;
        /**
         * These are three independent booleans. A reader that needs a single ride state must
         * choose the order in which to test them, since more than one can be true.
         */
        private boolean isFreeTime;
        private boolean isUnLocking;
        private boolean isUnLockedSuccess;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUserico() {
            return userico;
        }

        public int getCheck_idcard() {
            return check_idcard;
        }

        public int getCheck_admin() {
            return check_admin;
        }

        public int getDeposit_state() {
            return deposit_state;
        }

        public double getDeposit() {
            return deposit;
        }

        public double getMoney() {
            return money;
        }

        public double getGivemoney() {
            return givemoney;
        }

        public int getCard_count() {
            return card_count;
        }

        public int getCredit() {
            return credit;
        }

        public boolean isFreeTime() {
            return isFreeTime;
        }

        public boolean isUnLocking() {
            return isUnLocking;
        }

        public boolean isUnLockedSuccess() {
            return isUnLockedSuccess;
        }
    }
}
