package com.dorvavio.smartbike.mvp.block.verification.verification;

import com.dorvavio.smartbike.base.base.TitleView;

/**
 * showFragment expects a fully qualified Fragment class name, because it is resolved with
 * Class.forName.
 */
public interface VerificationView extends TitleView {

    /**
     * 设置步骤条目
     *
     * @param steps 步骤条目
     */
    void setStepTitles(String[] steps);

    /**
     * 设置当前高亮条目
     * @param current
     */
    void setCurrentStep(int current);

    /**
     * 显示针对于不同业务的对应步骤界面
     * @param fragmentName
     */
    void showFragment(String fragmentName);

}
