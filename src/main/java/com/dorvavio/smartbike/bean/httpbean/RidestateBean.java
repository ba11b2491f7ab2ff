/*
 * Reply type for the ride state: data carries separate flags for unlocking, unlocked, unlock error
 * and finished riding, along with the current ride's bike code, time and order money, the lock
 * type, money and a card count.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * Reply of share/api_and/ridestate: the unlock flags and the current ride (time in seconds).
 */
public class RidestateBean extends CommonBean<RidestateBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * The flags are independent booleans, so a reader must choose the order in which to test
         * them; no field joins them into a single state.
         */
        private boolean isUnLocking;
        private boolean isUnLockedSuccess;
        private boolean isUnLockedErro;
        private boolean isFinishBiking;
        /**
         * In seconds, e.g. 125 is 2 minutes 5 seconds.
         */
        private int ride_time;
        private String bike_code;
        private double order_money;
        private boolean isSmartLock;
        private double money;
        private int card_count;

        public boolean isUnLocking() {
            return isUnLocking;
        }

        public boolean isUnLockedSuccess() {
            return isUnLockedSuccess;
        }

        public boolean isUnLockedErro() {
            return isUnLockedErro;
        }

        public boolean isFinishBiking() {
            return isFinishBiking;
        }

        public int getRide_time() {
            return ride_time;
        }

        public String getBike_code() {
            return bike_code;
        }

        public double getOrder_money() {
            return order_money;
        }

        public boolean isSmartLock() {
            return isSmartLock;
        }

        public double getMoney() {
            return money;
        }

        public int getCard_count() {
            return card_count;
        }
    }
}
