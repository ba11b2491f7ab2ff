/*
 * Drives the verification flow screen. loadData finds the step indicator and sets the title. After
 * that, callers can set step titles, move the highlighted step and swap the step form shown in the
 * for_fragment container. Step fragments are built from a class name through FragmentFactory.
 */
package com.dorvavio.smartbike.mvp.block.verification.verification;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.util.tools.FragmentFactory;
import com.xyz.step.FlowViewHorizontal;

public class VerificationPresenterImpl extends BaseView<VerificationPresenter> implements VerificationView {

    private FlowViewHorizontal stepView;

    public VerificationPresenterImpl(Context context, VerificationPresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        // setStepTitles and setCurrentStep use stepView, so they depend on this lookup having run.
        findViews();
        setTitle(getTitle());
    }

    private void findViews() {
        stepView = rootView.findViewById(R.id.stepView);
    }

    @Override
    public String getTitle() {
        return "验证流程";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void setStepTitles(String[] steps) {
        stepView.setTitles(steps);
    }

    @Override
    public void setCurrentStep(int current) {
        stepView.setProgress(current, null);
    }

    /**
     * 显示验证流程填写页面
     *
     * @param fragmentName
     */
    @Override
    public void showFragment(String fragmentName) {
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        try {
            // fragmentName must be a fully qualified class name. If the lookup, creation or cast
            // throws, the stack trace is printed and the empty transaction is still committed,
            // leaving the current fragment in place.
            fragmentTransaction.replace(R.id.for_fragment, (Fragment) FragmentFactory.createFragment(Class.forName(fragmentName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, but the change can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
