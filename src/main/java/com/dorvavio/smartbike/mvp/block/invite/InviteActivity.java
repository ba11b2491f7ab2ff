/*
 * Builds the invite presenter with this activity as its view. share() is its only action, and it
 * waits for the server's share text before it opens anything.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.ShareBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;

/**
 * 邀请好友页: the toolbar's share item fetches the share text and hands it to the system chooser.
 */
public class InviteActivity extends BaseActivity<InviteView> implements InvitePresenter {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initPresenter() {
        presenter = new InviteFragment(context, this, this);
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
    }

    @Override
    public void share() {
        // Nothing is shown until the reply arrives, and only a reply passed to handleResponse
        // opens the chooser.
        HttpApi.getInstance().getShare(new JsonCallback<ShareBean>(ShareBean.class) {
            @Override
            protected void handleResponse(Response<ShareBean> response) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Needs body().getData() to be non-null. Its content is the only text the
                // receiving app gets.
                intent.putExtra(Intent.EXTRA_TEXT, response.body().getData().getContent());
                // Wrapping the intent in a chooser shows the app list titled "分享" every time,
                // instead of using a saved default app.
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
    }
}
