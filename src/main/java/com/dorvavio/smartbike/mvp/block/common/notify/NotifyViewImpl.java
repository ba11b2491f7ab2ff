/*
 * Shows a success notice. loadData looks up the title, content, picture and finish views from
 * rootView, then wires the finish button to close the host Activity. showResult fills those views
 * from a NumberContenTitleBehavior, so it must run after loadData, once the fields are set; before
 * that they are null.
 */
package com.dorvavio.smartbike.mvp.block.common.notify;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;

public class NotifyViewImpl extends BaseView<NotifyContract> implements NotifyView {
    private TextView titleView;
    private TextView contentView;
    private Button finishButton;
    private ImageView picView;

    public NotifyViewImpl(Context context, NotifyContract presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        // The order matters: bindFinishButton reads finishButton, which findViews sets.
        findViews();
        bindFinishButton();
    }

    private void bindFinishButton() {
        // The click handler casts context to Activity, so this view must be built with an Activity
        // context.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    private void findViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        finishButton = rootView.findViewById(R.id.bt_finish);
        picView = rootView.findViewById(R.id.iv_pic);
    }

    @Override
    public void showResult(NumberContenTitleBehavior result) {
        // Fixed suffixes are appended to the title and to the content; for example, content 5 is
        // shown as "5元".
        titleView.setText(result.getTitle() + "成功");
        contentView.setText(result.getContent() + "元");
        // getNumber must hold an Integer drawable resource id; any other type fails the cast.
        picView.setImageResource((Integer) result.getNumber());
    }
}
