/*
 * Shows the ride in progress on the riding panel: elapsed time, bike code, cost, distance and
 * calories, plus the finish and problem buttons. loadData binds the TextViews once from rootView.
 * showBikingData then fills them and sets their click listeners, so it depends on loadData having
 * run first. The buttons differ by lock type. For a smart-lock bike, the only help offered is to
 * lock the bike to end billing. For other bikes, the user confirms in a dialog, and finishBiking
 * is called on the inherited presenter field. getTitle's text is also the prefix of every dialog
 * title here.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;
import com.dorvavio.smartbike.util.tools.TimeFormatter;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

public class BikingPresenter extends BaseView<BikingController> implements BikingView {

    /**
     * Set by bindViews and null before it runs; showBikingData dereferences them without checks.
     */
    private TextView tvTime, tvDistance, tvCalorie, tvBikeCode, tvMoney, tvProblem,tvFinish;

    public BikingPresenter(Context context, BikingController controller, View rootView) {
        super(context, controller, rootView);
    }

    @Override
    public void loadData() {
        // Binding happens here rather than in the constructor, so any showBikingData call made
        // before loadData would hit null fields.
        bindViews();
    }

    private void bindViews() {
        tvTime = rootView.findViewById(R.id.tv_time);
        tvDistance = rootView.findViewById(R.id.tv_distance);
        tvCalorie = rootView.findViewById(R.id.tv_cal);
        tvBikeCode = rootView.findViewById(R.id.tv_number);
        tvMoney = rootView.findViewById(R.id.tv_money);
        tvProblem = rootView.findViewById(R.id.tv_problem);
        tvFinish = rootView.findViewById(R.id.tv_finishbiking);
    }

    @Override
    public void showBikingData(BikingDataBean data) {
        // A null bean leaves the previous texts, visibility and listeners untouched.
        if (data != null) {
            // The ride time is multiplied by 1000L, which widens it to long before formatting, so
            // a large value cannot overflow int: 90 becomes 90000.
            tvTime.setText(TimeFormatter.format(data.getDataBean().getRide_time() * 1000L));
            // Concatenating with "" always passes a String, so setText treats the code as text; if
            // the getter returned an int, it would otherwise be looked up as a string resource id.
            tvBikeCode.setText("" + data.getDataBean().getBike_code());
            tvMoney.setText(data.getDataBean().getOrder_money() + "元");
            // Distance is divided by 1000.0 and printed with one decimal, so 2360 shows as
            // "2.4千米". Calories below are scaled the same way: 1500 becomes "1.5千卡".
            tvDistance.setText(String.format("%.1f千米", data.getDistancce() / 1000.0));
            tvCalorie.setText(String.format("%.1f千卡", data.getCal() / 1000.0));
            // Smart-lock bikes end billing when locked, so no finish button is offered. The
            // problem button explains this and shows the support phone number. The finish listener
            // set by an earlier non-smart call stays attached, but the view is GONE.
            if (data.getDataBean().isSmartLock()) {//智能车
                tvFinish.setVisibility(View.GONE);
                tvProblem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 提示锁车后自动结束
                        new ConfirmDialog(context).configure(0, getTitle() + "提示",
                                String.format("锁车后将自动结束计费，APP界面将有10秒左右延迟，如果无法结束用车请联系客服: %s", presenter.getPresenter().getPhone()),
                                ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onFinish(ConfirmDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }
                                }).show();
                    }
                });
            } else {
                // Made VISIBLE explicitly because an earlier call for a smart-lock bike may have
                // hidden it. Each setOnClickListener replaces the listener from the previous call.
                tvFinish.setVisibility(View.VISIBLE);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(context).configure(0, getTitle() + "提示",
                                "请确认是否结束骑行\n", ConfirmDialog.defaultPositiveLabel,
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onFinish(ConfirmDialog confirmDialog) {
                                        // The dialog is dismissed before finishBiking runs; the
                                        // negative button only dismisses.
                                        confirmDialog.dismiss();
                                        presenter.finishBiking();
                                    }
                                }, ConfirmDialog.defaultNegativeLabel,
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onFinish(ConfirmDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }
                                }).show();
                    }
                });
                // For non-smart bikes, the problem button tells the user to check the network and
                // gives the support phone number; its only button just closes the dialog.
                tvProblem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(context).configure(0, getTitle() + "提示",
                                String.format("请确保网络能够正常使用，如果无法结束用用车请联系客服: %s", presenter.getPresenter().getPhone()),
                                ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onFinish(ConfirmDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }
                                }).show();
                    }
                });
            }
        }
    }

    @Override
    public String getTitle() {
        // Dialog titles append "提示" to this, giving "骑行提示".
        return "骑行";
    }

}
