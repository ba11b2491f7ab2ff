/*
 * Shows the ride summary screen. loadData finds the six text views and the finish button, sets the
 * title, and makes the button finish the hosting activity. showBikingData writes cost, duration,
 * balance, card count, distance and calories into those views, so it must run after loadData or
 * the fields are still null.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;
import com.dorvavio.smartbike.util.tools.TimeFormatter;

public class FinishBikingPresenterImpl extends BaseView<FinishBikingView> implements FinishBikingPresenter {
    private TextView orderMoneyView;
    private TextView timeView;
    private TextView balanceView;
    private TextView freeCardView;
    private TextView distanceView;
    private TextView calView;
    private Button finishButton;


    public FinishBikingPresenterImpl(Context context, FinishBikingView presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "骑行详情";
    }

    @Override
    public void loadData() {
        findViews();

        setTitle(getTitle());

        bindFinishClick();
    }

    private void bindFinishClick() {
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    private void findViews() {
        orderMoneyView = rootView.findViewById(R.id.tv_orderMoney);
        timeView = rootView.findViewById(R.id.tv_time);
        balanceView = rootView.findViewById(R.id.tv_balance);
        freeCardView = rootView.findViewById(R.id.tv_freeCard);
        distanceView = rootView.findViewById(R.id.tv_distance);
        calView = rootView.findViewById(R.id.tv_cal);
        finishButton = rootView.findViewById(R.id.bt_finish);
    }

    @Override
    public void showBikingData(BikingDataBean bean) {
        // Ride time is multiplied by 1000 before formatting, so a value of 90 reaches
        // TimeFormatter as 90000; the long literal keeps the product in long arithmetic.
        timeView.setText(TimeFormatter.format(bean.getDataBean().getRide_time() * 1000L));
        orderMoneyView.setText("行程费用:" + bean.getDataBean().getOrder_money() + "元");
        balanceView.setText(bean.getDataBean().getMoney() + "元");
        freeCardView.setText(bean.getDataBean().getCard_count() + "张");
        // The value is divided by 1000 as a double and shown to one decimal, so 2500 prints as 2.5
        // with the kilometre unit.
        distanceView.setText(String.format("%.1f千米", (double) bean.getDistancce() / 1000));
        // Calories use the same scaling, so 1500 shows as 1.5 with the kilocalorie unit.
        calView.setText(String.format("%.1f千卡", (double) bean.getCal() / 1000));


    }


}
