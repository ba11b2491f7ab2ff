/*
 * Shows the last step of verification. loadData finds the finish button and binds it so a tap
 * closes the hosting activity. The block sets no title and makes no presenter calls.
 */
package com.dorvavio.smartbike.mvp.block.verification.finishverification;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;

/**
 * 完成资质审核块
 */
public class FinishVerificationBlock extends BaseView<FinishVerificationPresenter> implements FinishVerificationView {

    //完成
    private Button finishButton;

    public FinishVerificationBlock(Context context, FinishVerificationPresenter presenter, View root) {
        super(context, presenter, root);
    }

    @Override
    public void loadData() {
        findViews();
        bindFinishClick();
    }

    private void bindFinishClick() {
        // The cast requires context to be an Activity, and any other Context throws
        // ClassCastException on tap.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
    }

    private void findViews() {
        finishButton = rootView.findViewById(R.id.bt_finish);
    }
}
