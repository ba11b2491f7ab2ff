/*
 * Login container screen that swaps a verification-code or image-code fragment into
 * R.id.for_fragment when showFragment is called with one of its two request codes. loadData only
 * sets the title. The child fragment is chosen later, by whoever calls showFragment through
 * LoginView.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.mvp.block.login.identcode.IdentCodeFragment;
import com.dorvavio.smartbike.mvp.block.login.image.ImageCodeFragment;
import com.dorvavio.smartbike.util.tools.RequestCodes;

public class LoginFragment extends BaseView<LoginPresenter> implements LoginView {
    /**
     * Each request code is taken once from RequestCodes.next(), when the class loads. Callers pass
     * one of them to showFragment to pick the child screen.
     */
    public static int imageCodeId = RequestCodes.next();
    public static int identCodeId = RequestCodes.next();

    public LoginFragment(Context context, LoginPresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        setTitle(getTitle());
    }

    @Override
    public String getTitle() {
        return "登录";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void showFragment(int requestCode, Bundle bundle) {
        // A code that matches neither field does nothing.
        if (requestCode == identCodeId) {
            // The tag lookup stops a second copy from being added. If the fragment is already
            // shown, the new bundle is dropped and the old arguments stay.
            if (fragmentManager.findFragmentByTag(IdentCodeFragment.class.getName()) == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment identCodeFragment = new IdentCodeFragment();
                identCodeFragment.setArguments(bundle);
                // replace removes whatever fragment sits in the container, so switching to the
                // other step discards the current one.
                transaction.replace(R.id.for_fragment, identCodeFragment, IdentCodeFragment.class.getName());
                transaction.commit();
            }
        } else if (requestCode == imageCodeId) {
            if (fragmentManager.findFragmentByTag(ImageCodeFragment.class.getName()) == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment imageCodeFragment = new ImageCodeFragment();
                imageCodeFragment.setArguments(bundle);
                transaction.replace(R.id.for_fragment, imageCodeFragment, ImageCodeFragment.class.getName());
                transaction.commit();
            }
        }
    }

}
