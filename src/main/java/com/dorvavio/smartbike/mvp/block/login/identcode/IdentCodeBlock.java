/*
 * Builds the SMS-code login form on a root view supplied by IdentCodeFragment, which is also its
 * presenter. loadData must run first: it looks up the views and binds the resend button, the login
 * button and the terms link. The later callbacks showIdentCode and startCountdown use those same
 * fields. Taps only check input and call the presenter, and results come back through
 * showIdentCode and startCountdown, which drive the resend button's countdown.
 */
package com.dorvavio.smartbike.mvp.block.login.identcode;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;
import com.dorvavio.smartbike.mvp.navigation.PageJumper;
import com.dorvavio.smartbike.util.tools.SpanUtils;
import com.dorvavio.smartbike.util.tools.Validator;
import com.dorvavio.smartbike.util.tools.ViewHelper;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

/**
 * SMS-code login form built on an existing root view rather than on an activity.
 */
public class IdentCodeBlock extends BaseView<IdentCodePresenter> implements IdentCodeView {
    /**
     * All six fields stay null until findViews runs from loadData.
     */
    private TextView phoneText;
    private TextView codeText;
    private TextView fromUidText;
    private TextView protocolText;
    private Button loginButton;
    private Button verifyCodeButton;

    public IdentCodeBlock(Context context, IdentCodePresenter presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    public void loadData() {
        // findViews comes first because every bind step below uses the fields it sets.
        findViews();
        bindVerifyCodeListener();
        bindLoginListener();
        bindProtocolText();
    }

    /**
     * Builds the terms line: a plain prefix followed by the bold, primary-colored title, and only
     * the title is clickable.
     */
    private void bindProtocolText() {
        // Without LinkMovementMethod, the clickable span set below would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the text from flashing a color when the link is pressed.
        protocolText.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));

        protocolText.setText(new SpanUtils()
                .append("*提交验证即表示已阅读并同意")
                .append("《用车服务条款》")
                .setForegroundColor(context.getResources().getColor(R.color.colorPrimary)).setBold().setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The link target is the string the presenter's formatUrl returns for the
                        // agreement address. A tap opens it through PageJumper.
                        new PageJumper(context, presenter.getPresenter().formatUrl("http://www.app-host.example/share/app/agreement?ownerid=%d")).jump();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the link colored but drops the underline that ClickableSpan draws
                        // by default.
                        ds.setUnderlineText(false);
                    }
                }).create());
    }

    /**
     * 为View寻找子View
     */
    private void findViews() {
        phoneText = rootView.findViewById(R.id.et_phone);
        codeText = rootView.findViewById(R.id.et_verifycode);
        fromUidText = rootView.findViewById(R.id.et_fromuid);
        protocolText = rootView.findViewById(R.id.tv_userProtocol);
        loginButton = rootView.findViewById(R.id.bt_login);
        verifyCodeButton = rootView.findViewById(R.id.bt_verifycode);
    }

    /**
     * 为登录按钮绑定
     */
    private void bindLoginListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both code and phone must pass Validator. The inviter field is optional and sent
                // as typed.
                if (Validator.isValidCode(codeText.getText().toString()) && Validator.isValidPhone(phoneText.getText().toString())) {
                    // All three values are read again at tap time, so edits made after an earlier
                    // failed tap are used. The inviter text may be empty.
                    presenter.loginWithCode(phoneText.getText().toString(), codeText.getText().toString(), fromUidText.getText().toString());
                } else {
                    // One toast covers both a bad phone and a bad code, so the message does not
                    // say which check failed.
                    ToastUtils.show(context, "请输入完整手机号与验证码");
                }
            }
        });
    }

    /**
     * 为重发验证码按钮绑定
     */
    private void bindVerifyCodeListener() {
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is not disabled here, and the countdown starts only when the
                // presenter calls back.
                presenter.requestVerifyCode();
            }
        });
    }

    /**
     * Called by IdentCodeFragment.initData with the first step's bean. The first step already got
     * an accepted SMS request before this step was shown, so the countdown starts here without a
     * new request.
     */
    @Override
    public void showIdentCode(IdentCodeBean data) {
        // Showing the phone also restarts the resend countdown.
        phoneText.setText(data.getPhone());
        startCountdown();
    }

    /**
     * Also called by IdentCodeFragment after a resend request is handled, so each accepted request
     * starts a fresh count from 60.
     */
    @Override
    public void startCountdown() {
        // 60 is the countdown length fed into the "%d" label, so the text reads 60 at the start.
        ViewHelper.startCountdown(context, verifyCodeButton, R.drawable.shape_radius_soliddark, R.color.textcolor_normal, "%d秒后重试", 60, null);
    }

}
