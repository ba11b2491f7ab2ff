/*
 * The view is a HintPresenter on the inflated layout. All three entry points only call it, and
 * they read the status again each time so a change is picked up.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserinfoChangedEvent;
import com.dorvavio.smartbike.util.tools.RequestCodes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account hint panel on the map screen. It shows the brand's status code and is shown again
 * whenever user info changes; EVENT_SHOW_HINT acts as a tap on it.
 */
public class HintFragment extends BaseFragment<HintView> implements HintController {
    /**
     * Taken from RequestCodes.next() once, when the class is loaded. Senders must use this same
     * field.
     */
    public static final int EVENT_SHOW_HINT = RequestCodes.next();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hint;
    }

    @Override
    protected void initViews(View contentView) {
        view = new HintPresenter(context, this, contentView);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first hint is shown without waiting for any event.
        view.showHintForStatus(getPresenter().getStatusCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(UserinfoChangedEvent event) {
        // The status is read again here rather than kept, so the hint follows the new user info.
        view.showHintForStatus(getPresenter().getStatusCode());
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Other codes are ignored.
        if (event.getCode() == EVENT_SHOW_HINT) {
            view.triggerClick();
        }
    }
}
