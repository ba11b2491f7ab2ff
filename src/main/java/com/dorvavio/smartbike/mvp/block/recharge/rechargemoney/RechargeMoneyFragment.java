/*
 * Loads the selectable recharge amounts into a grid list and relays a result event back to the
 * recharge screen. initData triggers the first refresh. Each load shows a waiting dialog and
 * requests recharge info through a refresh callback, falling back to the presenter's default
 * amounts when the server sends none. When an event carrying this fragment's request code arrives,
 * the event read from the arguments is filled and reposted.
 */
package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.data.HttpApi;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.widget.adapter.RechargeMoneyAdapter;
import com.dorvavio.smartbike.widget.dialog.DialogManager;
import com.dorvavio.smartbike.widget.dialog.WaitingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择充值金额
 */

public class RechargeMoneyFragment extends BaseRefreshLoadFragment<RechargeMoneyPresenter> implements
        RechargeMoneyView {

    /**
     * Assigned once when the class loads; onFourCompoentsEvent compares against it to pick out
     * events meant for this fragment.
     */
    public static final int requestCode = RequestCodes.next();

    private FourComponentsEvent rechargeEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RechargeMoneyAdapter(context, items);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Holds the event built by RechargeBlock. It stays null when the arguments carry none, and
        // forwarding is then skipped.
        rechargeEvent = arguments.getParcelable("data");
    }

    @Override
    protected void onDataLoaded(boolean refresh, int page) {

        HttpApi.getInstance().getRechargeInfo(new RefreshCallback<RechargeInfoBean>(RechargeInfoBean.class, presenter,
                new RefreshMode(refresh)) {

            @Override
            public void onStart(Request<RechargeInfoBean, ? extends Request> request) {
                super.onStart(request);
                DialogManager.show(new WaitingDialog(context).configure(String.format("正在获取充值列表中..."), null));
            }

            @Override
            protected void handleResponse(Response<RechargeInfoBean> response) {
                super.handleResponse(response);

                // 服务端没有返回充值列表时使用默认列表
                if (response.body().getList() == null || response.body().getList().size() < 1) {
                    items.clear();
                    items.addAll(getPresenter().getRechargeList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the waiting dialog shown in onStart.
                DialogManager.dismiss();
            }
        });
    }

    @Override
    protected void createPresenter(View view) {
        presenter = new RechargeMoneyBlock(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Keeps the stored event's target and request code, replaces only its data, and posts it
        // on the default EventBus.
        if (event.getCode() == requestCode && rechargeEvent != null) {
            rechargeEvent.setData(event.getData());
            EventBus.getDefault().post(rechargeEvent);
        }
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        refreshData();
    }
}
