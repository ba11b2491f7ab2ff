/*
 * Screen for unlocking a bike by typing its number, with a flashlight toggle and a button that
 * finishes the hosting activity. loadData looks up the child views, creates and initialises the
 * flashlight helper, then attaches the click listeners. Every click except the close action is
 * forwarded to the presenter. The presenter decides the flashlight state and reports it back
 * through updateLightState, which switches the lamp and changes the label.
 */
package com.dorvavio.smartbike.mvp.block.input;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.util.tools.FlashlightHelper;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

public class InputFragment extends BaseView<InputPresenter> implements InputView {
    private ImageView scanButton;
    private ImageView lightButton;
    private Button unlockButton;
    private EditText numberInput;
    private TextView lightText;
    /**
     * Created in loadData, and updateLightState depends on it, so loadData must run before any
     * light update arrives.
     */
    private FlashlightHelper flashlightHelper;

    public InputFragment(Context context, InputPresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public String getTitle() {
        return "手动输入";
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        // Must come first, because the bind methods below call setOnClickListener on the fields
        // this fills.
        findViews();
        setTitle(getTitle());

        flashlightHelper = new FlashlightHelper(context);
        flashlightHelper.init();
        bindCloseListener();
        bindLightListener();
        bindUnlockListener();

    }

    @Override
    public void updateLightState(boolean isLightOn) {
        // The label names the action the next tap will take, so it reads "off" while the light is
        // on.
        if (isLightOn) {
            flashlightHelper.turnOn();
            lightText.setText("手电筒 关");
        }else {
            flashlightHelper.turnOff();
            lightText.setText("手电筒 开");
        }
    }

    /**
     * 为解锁按钮绑定监听器
     */
    private void bindUnlockListener() {
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects a zero-length string, so input of spaces alone
                // still reaches the presenter, untrimmed.
                if (!TextUtils.isEmpty(numberInput.getText().toString())) {
                    presenter.unlockByNumber(numberInput.getText().toString());
                }else {
                    ToastUtils.show(context, "请输入完整车身编号");
                }
            }
        });
    }

    /**
     * 为手电筒按钮绑定监听器
     */
    private void bindLightListener() {
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleLight();
            }
        });
    }

    /**
     * 为关闭按钮绑定监听器
     */
    private void bindCloseListener() {
        // Although this is bound to the scan icon, the click finishes the hosting activity by
        // casting the constructor's context, which must therefore be an Activity.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 为View找寻子View
     */
    private void findViews() {
        scanButton = rootView.findViewById(R.id.iv_scan);
        lightButton = rootView.findViewById(R.id.iv_light);
        unlockButton = rootView.findViewById(R.id.bt_unlock);
        numberInput = rootView.findViewById(R.id.et_number);
        lightText = rootView.findViewById(R.id.tv_light);
    }


}
