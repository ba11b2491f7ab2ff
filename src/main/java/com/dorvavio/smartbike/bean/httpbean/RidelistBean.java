/*
 * Reply type for one page of finished rides, read through ListBehavior; each entry gives the end
 * time as a string, the bike code, the order money and a credit count.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.dorvavio.smartbike.bean.behavior.ListBehavior;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of share/api_and/ridelist: one page of rides in a top-level "list".
 */
public class RidelistBean extends CommonBean<Object> implements ListBehavior {

    /**
     * Lies at the top level beside status and msg, not inside data.
     */
    private List<ListBean> list;

    @Override
    public List getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String time_end;
        private String bike_code;
        private double order_money;
        private int credit;

        public String getTime_end() {
            return time_end;
        }

        public String getBike_code() {
            return bike_code;
        }

        public double getOrder_money() {
            return order_money;
        }

        public int getCredit() {
            return credit;
        }
    }
}
