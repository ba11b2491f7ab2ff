/*
 * Reply type for an unlock request; data holds the outcome code, whether the bike has a smart
 * lock, and bike_number and bike_pwd.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * Reply of share/api_and/ride. ride_status 1 means the unlock was accepted; any other value is
 * shown to the user as an error code.
 */
public class RideBean extends CommonBean<RideBean.DataBean> {

    public static class DataBean implements Serializable {
        private int ride_status;
        private boolean isSmartLock;
        private String bike_number;
        private String bike_pwd;

        public boolean isSuccess() {
            // Any value other than 1 counts as failure.
            return ride_status == 1;
        }

        public boolean isSmartLock() {
            return isSmartLock;
        }

        public int getRide_status() {
            return ride_status;
        }

        public String getBike_number() {
            return bike_number;
        }

        public String getBike_pwd() {
            return bike_pwd;
        }
    }
}
