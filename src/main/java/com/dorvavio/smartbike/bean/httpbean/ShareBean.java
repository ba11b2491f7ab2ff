/*
 * Reply type whose data holds one content string to be shared as text.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * Reply of share/api_and/share: the text to share.
 */
public class ShareBean extends CommonBean<ShareBean.DataBean> {

    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
