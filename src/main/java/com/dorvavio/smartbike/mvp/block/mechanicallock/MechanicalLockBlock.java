/*
 * Shows a mechanical lock's bike number and password, and lets the user toggle the phone
 * flashlight or leave the screen. loadData finds the views, builds the flashlight helper and wires
 * both clicks. Taps on the light icon go to the presenter's onLightClick, and showRideInfo and
 * showFlashlight are the calls that update the screen. The flashlight and view fields stay null
 * until loadData runs, so both show methods need loadData to run first.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.util.tools.FlashlightHelper;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

/**
 * 描述：机械锁
 */

public class MechanicalLockBlock extends BaseView<MechanicalLockPresenter> implements MechanicalLockView {

    private TextView tvBikeNumber;
    private TextView tvBikePwd;
    private TextView tvLight;
    private Button btFinish;
    private ImageView ivLight;

    private FlashlightHelper flashlight;

    public MechanicalLockBlock(Context context, MechanicalLockPresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        // The views must be found before the bindings below, which attach listeners to ivLight and
        // btFinish.
        findViews();
        setTitle(getTitle());

        flashlight = new FlashlightHelper(context);
        flashlight.init();

        bindFinishClick();
        bindLightClick();
    }

    private void bindLightClick() {

        ivLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLightClick();
            }
        });
    }

    private void bindFinishClick() {
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation first, because the password cannot be viewed again
                // afterwards. Confirming dismisses the dialog and finishes the host activity,
                // which requires context to be an AppCompatActivity.
                new ConfirmDialog(context).configure(0, "提示", "退出后无法查看密码", ConfirmDialog.defaultPositiveLabel, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onFinish(ConfirmDialog dialog) {
                        dialog.dismiss();
                        ((AppCompatActivity) context).finish();
                    }
                }).show();
            }
        });
    }

    private void findViews() {
        tvBikeNumber = rootView.findViewById(R.id.tv_bike_number);
        tvBikePwd = rootView.findViewById(R.id.tv_bike_pwd);
        tvLight = rootView.findViewById(R.id.tv_light);
        btFinish = rootView.findViewById(R.id.bt_finish);
        ivLight = rootView.findViewById(R.id.iv_light);
    }

    @Override
    public String getTitle() {
        return "查看密码";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void showRideInfo(RideBean bean) {
        if (bean != null){
            // Appending an empty string turns the bike number into text whatever its type.
            tvBikeNumber.setText(bean.getData().getBike_number() + "");
            tvBikePwd.setText(bean.getData().getBike_pwd());
        }
    }

    @Override
    public void showFlashlight(boolean on) {

        // The label names the opposite action: with the light on it reads flashlight off, and with
        // the light off it reads flashlight on.
        if (on){
            flashlight.turnOn();
            tvLight.setText("手电筒 关");
        } else {
            flashlight.turnOff();
            tvLight.setText("手电筒 开");
        }
    }
}
