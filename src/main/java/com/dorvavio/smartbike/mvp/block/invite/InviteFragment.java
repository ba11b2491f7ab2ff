/*
 * Invite-friends screen that shows invite text from the presenter, adds a share item to the
 * toolbar, and opens a details page when the details text is tapped. loadData fills the view
 * fields, sets the title and inflates the menu, then fills and binds the views. findViews must
 * therefore run before the text and listener steps.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;

public class InviteFragment extends BaseView<InvitePresenter> implements InviteView {
    private TextView detailText;
    private TextView decryptText;

    public InviteFragment(Context context, InvitePresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public String getTitle() {
        return "邀请好友";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        findViews();
        setTitle(getTitle());
        setupMenu();
        showInviteText();
        bindDetailListener();
    }

    private void bindDetailListener() {
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address template holds a %d placeholder, which formatUrl on the inner
                // presenter completes before PageJumper opens the result.
                new PageJumper(context, presenter.getPresenter().formatUrl("http://www.app-host.example/share/app/invite?ownerid=%d")).jump();
            }
        });
    }

    private void showInviteText() {
        decryptText.setText(presenter.getPresenter().getInviteText());
    }

    private void setupMenu() {
        toolbar.inflateMenu(R.menu.menu_invite);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the share item is handled; every other item is still reported as consumed,
                // because the method returns true.
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        presenter.share();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 为View找寻子View
     */
    private void findViews() {
        detailText = rootView.findViewById(R.id.tv_inviteDetail);
        decryptText = rootView.findViewById(R.id.tv_inviteDecrypt);
    }

}
