/*
 * Turns an account state number into a message on the hint view and decides where a tap on the
 * whole view leads. loadData binds the title TextView. showHintForStatus sets the text and
 * replaces the root view's click listener. triggerClick fires that listener as if the user had
 * tapped.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.RechargeActivity;
import com.dorvavio.smartbike.mvp.block.verification.verification.VerificationActivity;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

public class HintPresenter extends BaseView<HintController> implements HintView {

	private TextView tvTitle;

	public HintPresenter (Context context, HintController controller, View rootView) {
		super(context, controller, rootView);
	}

	@Override
	public void loadData () {
		bindViews();
	}

	private void bindViews () {
		// showHintForStatus writes to this field, so loadData has to run before it.
		tvTitle = rootView.findViewById(R.id.tv_title);
	}

	@Override
    public void showHintForStatus(int state){
        // State 3 (staff certification not passed) only shows a toast on tap. State 6 (low
        // balance) opens RechargeActivity. Every other state opens VerificationActivity.
        if (state == 3) {
            tvTitle.setText("您未通过员工认证，请联系相关负责人");
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(context, "请联系相关负责人");
                }
            });
        } else if (state == 6) {
            tvTitle.setText("您的余额已不足,请持续充值");
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, RechargeActivity.class));
                }
            });
        } else {
            // States other than 1, 4 and 5 leave the previous title text in place but still get
            // the verification listener; for example, state 2 keeps the old text and a tap opens
            // VerificationActivity.
            if (state == 5) {
                tvTitle.setText("您未缴纳押金,请完成验证手续");
            } else if (state == 4) {
                tvTitle.setText("您未通过身份认证,请完成验证手续");
            } else if (state == 1) {
                tvTitle.setText("您已完成认证流程,请放心使用");
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, VerificationActivity.class));
                }
            });
        }
	}

	@Override
	public void triggerClick () {
		// Runs whichever listener the latest showHintForStatus call set, so the effect depends on
		// the last state shown.
		rootView.performClick();
	}

}
