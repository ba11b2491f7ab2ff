/*
 * Callbacks the verification-code presenter drives: starting a countdown, and showing the phone
 * held in an IdentCodeBean on the screen.
 */
package com.dorvavio.smartbike.mvp.block.login.identcode;

import com.dorvavio.smartbike.base.base.TitleView;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;

public interface IdentCodeView extends TitleView {
    /**
     * 启动倒计时
     */
    void startCountdown();

    /**
     * 将数据中的手机号显示到控件上
     *
     * @param data 验证码相关数据
     */
    void showIdentCode(IdentCodeBean data);

}
