/*
 * Receives a name and ID card number; the ID card screen calls it only after both pass Validator
 * checks.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

import com.dorvavio.smartbike.base.base.HasPresenter;

public interface IdCardCallback extends HasPresenter {

    /**
     * 发送真实姓名和身份证
     *
     * @param name
     * @param idCard
     */
    void verifyIdCard(String name, String idCard);

}
