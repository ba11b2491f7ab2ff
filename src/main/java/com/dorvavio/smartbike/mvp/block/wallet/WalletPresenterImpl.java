/*
 * Drives the wallet screen. loadData finds the balance, deposit, coupon and recharge views and
 * sets the title. It adds a toolbar menu whose detail item opens DetailActivity and wires recharge
 * to RechargeActivity. showUserInfo and showTradeInfo then fill in data as it arrives and rebind
 * click handlers. With a zero deposit, the deposit line opens VerificationActivity; with a nonzero
 * deposit it opens a confirm dialog whose positive button calls presenter.refundDeposit. findViews
 * runs inside loadData, so the show methods depend on loadData having run first.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.detail.detail.DetailActivity;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.RechargeActivity;
import com.dorvavio.smartbike.mvp.block.verification.verification.VerificationActivity;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

public class WalletPresenterImpl extends BaseView<WalletCallback> implements WalletView {

    private TextView balanceText;
    private TextView depositText;
    private TextView freeCardText;
    private Button rechargeButton;

    public WalletPresenterImpl(Context context, WalletCallback presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        findViews();
        setTitle(getTitle());
        bindMenu();
        bindRechargeClick();
        // Visibility is decided here from presenter.getPresenter().getDeposit(). showUserInfo
        // later changes only the deposit text and click handler, never its visibility.
        updateDepositVisibility();
    }

    private void updateDepositVisibility() {
        if (presenter.getPresenter().getDeposit() == 0) {
            depositText.setVisibility(View.GONE);
        } else {
            depositText.setVisibility(View.VISIBLE);
        }
    }

    private void bindRechargeClick() {
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RechargeActivity.class));
            }
        });
    }

    private void bindMenu() {
        // Inflates into the toolbar held by BaseView. The listener returns true for every item, so
        // it consumes clicks even for ids other than menu_detail.
        toolbar.inflateMenu(R.menu.menu_wallet);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_detail:
                        // 交易记录
                        context.startActivity(new Intent(context, DetailActivity.class));
                        break;
                }
                return true;
            }
        });
    }

    private void findViews() {
        balanceText = rootView.findViewById(R.id.tv_balance);
        depositText = rootView.findViewById(R.id.tv_deposit);
        freeCardText = rootView.findViewById(R.id.tv_freeCard);
        rechargeButton = rootView.findViewById(R.id.bt_recharge);
    }

    @Override
    public String getTitle() {
        return "我的钱包";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void showUserInfo(final UserinfoBean userInfo) {
        // A null userInfo leaves every view as it was.
        if (userInfo != null) {
            // Balance is shown as the plain string form of getMoney(), with no unit or formatting.
            balanceText.setText(userInfo.getData().getMoney() + "");
            // The branches below always replace this text, e.g. deposit 0 shows "未交押金" and deposit
            // 99 shows "押金:99".
            depositText.setText(userInfo.getData().getDeposit() == 0 ? "未交押金" : userInfo.getData().getDeposit() + "");
            // The coupon count follows its label directly, e.g. 3 shows "我的优惠券:3".
            freeCardText.setText("我的优惠券:" + userInfo.getData().getCard_count());
            // Each call replaces the deposit click listener, so the click action matches the
            // deposit in the latest userInfo.
            if (userInfo.getData().getDeposit() == 0) {
                depositText.setText("未交押金");
                depositText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 去缴纳押金
                        context.startActivity(new Intent(context, VerificationActivity.class));
                    }
                });
            } else {
                depositText.setText("押金:" + userInfo.getData().getDeposit());
                depositText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 退押金
                        new ConfirmDialog(context).configure(0, getTitle() + "提示", "返回押金后将不能使用单车，需要重新缴纳方可使用，请确认",
                                ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onFinish(ConfirmDialog dialog) {
                                        dialog.dismiss();
                                        // 请求退押金
                                        presenter.refundDeposit();
                                    }
                                }, ConfirmDialog.defaultNegativeLabel, new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onFinish(ConfirmDialog dialog) {
                                        // The negative button only closes the dialog and sends no
                                        // request.
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            }
        }

    }

    @Override
    public void showTradeInfo(final TradeinfoBean tradeInfo) {
        // 交易信息
        freeCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看优惠券
                new PageJumper(context, tradeInfo.getData().getCard_url()).jump();
            }
        });
    }
}
