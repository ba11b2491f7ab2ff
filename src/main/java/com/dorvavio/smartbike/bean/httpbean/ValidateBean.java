/*
 * Reply type for a captcha: data gives the picture's URL and the imgid that belongs to this
 * picture.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * Reply of share/api_and/validate: the captcha picture and its id.
 */
public class ValidateBean extends CommonBean<ValidateBean.DataBean> {

    public static class DataBean implements Serializable {
        private String imgurl;
        private String imgid;

        public String getImgurl() {
            return imgurl;
        }

        public String getImgid() {
            return imgid;
        }
    }
}
