/*
 * Carries what the SMS-code step needs from the captcha step, fixed at construction and read
 * through getters. A resend can then reuse the same captcha id and code.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

/**
 * What the SMS-code step needs from the captcha step: the phone, the order id the SMS request
 * answered, and the captcha id and code (to ask for a new SMS).
 */
public class IdentCodeBean implements Serializable {

    private String phone;
    /**
     * order_id ties this bean to the SMS request that answered. The phone and the captcha pair
     * stay with it for any later request.
     */
    private String order_id;
    private String imgid;
    private String imgcode;

    public IdentCodeBean(String phone, String order_id, String imgid, String imgcode) {
        this.phone = phone;
        this.order_id = order_id;
        this.imgid = imgid;
        this.imgcode = imgcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getImgid() {
        return imgid;
    }

    public String getImgcode() {
        return imgcode;
    }
}
