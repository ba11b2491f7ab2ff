/*
 * Drives the about screen. loadData binds the company and version text views from rootView, sets
 * the title, and swaps an AboutSettingFragment into the for_fragment container. It then fills the
 * company text from the view's presenter and the version text from AppUtils. The two text views
 * are fields that only bindViews assigns, so the display steps depend on it running first.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.mvp.block.about.aboutsetting.AboutSettingFragment;
import com.dorvavio.smartbike.util.tools.AppUtils;

public class AboutPresenterImpl extends BaseView<AboutView> implements AboutPresenter{
    private TextView versionView;
    private TextView companyView;

    public AboutPresenterImpl(Context context, AboutView presenter, AppCompatActivity appCompatActivity) {
        super(context, presenter, appCompatActivity);
    }

    @Override
    public  String getTitle() {
        return "";
    }

    @Override
    public void loadData() {
        // Must stay first: showCompany and showVersion dereference the fields it assigns and would
        // throw NullPointerException without it.
        bindViews();
        setTitle(getTitle());
        showSettingFragment();
        showCompany();
        showVersion();
    }

    private void showVersion(){
        versionView.setText(
                String.format("", AppUtils.getVersionName(context, context.getPackageName())));
    }

    private void showCompany(){
        companyView.setText(presenter.getPresenter().getCompany());
    }

    private void bindViews(){
        companyView = rootView.findViewById(R.id.tv_company);
        versionView = rootView.findViewById(R.id.tv_version);
    }

    private void showSettingFragment(){
        // Each call commits a fresh fragment that replaces whatever the container held, so calling
        // loadData twice still leaves one settings list.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.for_fragment, new AboutSettingFragment());
        fragmentTransaction.commit();
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

}
