/*
 * Bundles the server's ride state with the distance and calories measured on the phone into one
 * value for display. All three are set once in the constructor and only read afterwards.
 */
package com.dorvavio.smartbike.bean.normal;

import com.dorvavio.smartbike.bean.httpbean.RidestateBean;

import java.io.Serializable;

/**
 * The ride as shown: the server's ride state, plus the distance (metres) and calories (cal)
 * counted on the phone.
 */
public class BikingDataBean implements Serializable {

    private RidestateBean.DataBean dataBean;
    private float distancce;
    private float cal;

    public BikingDataBean(RidestateBean.DataBean dataBean, float distancce, float cal) {
        this.dataBean = dataBean;
        this.distancce = distancce;
        this.cal = cal;
    }

    public RidestateBean.DataBean getDataBean() {
        return dataBean;
    }

    public float getDistancce() {
        return distancce;
    }

    public float getCal() {
        return cal;
    }
}
