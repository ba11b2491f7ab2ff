/*
 * Text page whose only work is passing the TxtBean from its "data" extra to the presenter, which
 * shows it. Targeted events are ignored.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.normal.TxtBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Text page, opened through PageJumper with the TxtBean under "data".
 */
public class TextActivity extends BaseActivity<TextBlockView> implements TextPresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initPresenter() {
        presenter = new TextBlock(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Precondition: the Intent must carry a TxtBean under "data". Without extras getExtras()
        // returns null and creation fails, and an object of another type fails the cast.
        presenter.showText((TxtBean) getIntent().getExtras().get("data"));
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
    }
}
