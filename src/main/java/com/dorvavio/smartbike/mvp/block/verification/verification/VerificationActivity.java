/*
 * Hosts the three-step verification flow and picks the step fragment from the presenter's auth
 * step. showStep runs once in afterCreate and again on every UserinfoChangedEvent, so child
 * fragments advance the flow only by refreshing user info. The step titles are set before the
 * first showStep, so setCurrentStep has labels to mark.
 */
package com.dorvavio.smartbike.mvp.block.verification.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserinfoChangedEvent;
import com.dorvavio.smartbike.mvp.block.verification.finishverification.FinishVerificationFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificatedeposit.DepositFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificateidcard.IdCardFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证流程: deposit, ID card, done. The brand's auth step picks the step, on create and whenever
 * the user info changes.
 */
public class VerificationActivity extends BaseActivity<VerificationView> implements VerificationPresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initPresenter() {
        presenter = new VerificationPresenterImpl(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        presenter.setStepTitles(new String[]{"缴纳押金", "实名认证", "完成"});
        showStep();
    }

    /**
     * Delivered on the main thread because showStep swaps fragments and updates the step bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserinfoChangedEvent event) {
        showStep();
    }

    private void showStep() {
        // 5 shows step 0, 4 shows step 1 and 2 shows step 2. Any other value changes nothing,
        // leaving the current step on screen, or no fragment at all on first create.
        switch (getPresenter().getAuthStep()) {
            case 5:
                presenter.setCurrentStep(0);
                presenter.showFragment(DepositFragment.class.getName());
                break;
            case 4:
                presenter.setCurrentStep(1);
                presenter.showFragment(IdCardFragment.class.getName());
                break;
            case 2:
                presenter.setCurrentStep(2);
                presenter.showFragment(FinishVerificationFragment.class.getName());
                break;
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
