/*
 * Image-code form built on a root view from ImageCodeFragment. loadData finds the views and binds
 * the next button and the captcha picture. showImageCode then puts each fetched picture into that
 * picture view. Input checks happen here, and requests are left to the presenter.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.bean.httpbean.ValidateBean;
import com.dorvavio.smartbike.util.tools.ImageLoader;
import com.dorvavio.smartbike.util.tools.Validator;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

/**
 * Image-code step that needs a valid phone and a non-empty code before moving on.
 */
public class ImageCodeBlock extends BaseView<ImageCodePresenter> implements ImageCodeView {
    private TextView nextText;
    private EditText phoneInput;
    private EditText codeInput;
    private ImageView picView;

    public ImageCodeBlock(Context context, ImageCodePresenter presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    public void loadData() {
        findViews();
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the SMS form, the image code only has to be non-empty.
                if (Validator.isValidPhone(phoneInput.getText().toString())&& !TextUtils.isEmpty(codeInput.getText().toString())) {
                    // The phone and the typed answer go to the presenter, which pairs them with
                    // the captcha id of the picture it fetched last.
                    presenter.verifyPhoneCode(phoneInput.getText().toString(),codeInput.getText().toString());
                }else {
                    ToastUtils.show(context,"请输入完整手机号与验证码");
                }
            }
        });

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for a new picture, which arrives later through showImageCode.
                presenter.refreshImageCode();
            }
        });
    }

    /**
     * Called by ImageCodeFragment each time a captcha reply arrives, including the first one
     * requested from initData. picView must already be set by loadData.
     */
    @Override
    public void showImageCode(ValidateBean bean) {
        // bean.getData() must be non-null, or this line throws.
        ImageLoader.load(context, bean.getData().getImgurl(), picView);
    }

    /**
     * Must run before any listener is bound or any picture is shown, since both use these fields.
     */
    private void findViews() {
        nextText = rootView.findViewById(R.id.tv_next);
        phoneInput = rootView.findViewById(R.id.et_phone);
        codeInput = rootView.findViewById(R.id.et_verifycode);
        picView = rootView.findViewById(R.id.iv_pic);
    }
}
