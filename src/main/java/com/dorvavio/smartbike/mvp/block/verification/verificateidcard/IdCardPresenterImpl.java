/*
 * Drives the ID card verification form. loadData looks up the name field, ID card field and submit
 * button under rootView, then wires the button to submit. submit reads both fields and shows a
 * toast when either is empty or fails Validator. Otherwise it hands the pair to
 * presenter.verifyIdCard.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.util.tools.Validator;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

public class IdCardPresenterImpl extends BaseView<IdCardCallback> implements IdCardView {

    private EditText nameEdit;
    private EditText idCardEdit;
    private Button submitButton;

    public IdCardPresenterImpl(Context context, IdCardCallback presenter, View rootView) {
        super(context, presenter, rootView);
    }

    @Override
    public void loadData() {
        // findViews must run first, or bindSubmitClick would set a listener on a null
        // submitButton.
        findViews();
        bindSubmitClick();
    }

    private void findViews() {
        nameEdit = rootView.findViewById(R.id.et_name);
        idCardEdit = rootView.findViewById(R.id.et_idcard);
        submitButton = rootView.findViewById(R.id.bt_verification);
    }

    private void submit() {
        String name = nameEdit.getText().toString();
        String idCard = idCardEdit.getText().toString();
        // If either field is empty the "请输入姓名或身份证" toast is shown. Only when both are filled does
        // Validator run, and both must pass before verifyIdCard is called.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            if (Validator.isValidName(name) && Validator.isValidIdCard(idCard)) {
                presenter.verifyIdCard(name, idCard);
            } else {
                ToastUtils.show(context, "请输入正确的姓名或身份证");
            }
        } else {
            ToastUtils.show(context, "请输入姓名或身份证");
        }
    }

    private void bindSubmitClick() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
}
