/*
 * Drives the QR-code scan screen. loadData looks up the views, sets the title, configures the
 * ScannerView and wires the torch and manual-input buttons to the presenter. A decoded code goes
 * to presenter.onScanResult as text, and a failed scan only shows a toast. The presenter switches
 * the torch back through setLightState and can reach the scanner through getScanner. None of this
 * works before loadData runs, because every view field stays null until findViews assigns it. The
 * remaining overrides give BaseView the title colours and the bar settings.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseView;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

/**
 * 扫描块
 */
public class ScanBlock extends BaseView<ScanPresenter> implements ScanView {

    //扫描
    private ScannerView scannerView;

    //手电筒
    private ImageView lightButton;

    private ImageView inputButton;

    private TextView lightLabel, inputLabel;

    public ScanBlock(Context context, ScanPresenter presenter, AppCompatActivity activity) {
        super(context, presenter, activity);
    }

    @Override
    public void loadData() {
        // findViews must run first, because initScanner and both bind methods dereference the
        // fields it assigns and would throw NullPointerException otherwise.
        findViews();
        setTitle(getTitle());
        initScanner();
        bindLightClick();
        bindInputClick();
    }

    private void bindInputClick() {
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onInputClick();
            }
        });
    }

    private void bindLightClick() {
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLightClick();
            }
        });
    }

    private void findViews() {
        scannerView = rootView.findViewById(R.id.scannerView);
        lightButton = rootView.findViewById(R.id.iv_light);
        inputButton = rootView.findViewById(R.id.iv_input);
        lightLabel = rootView.findViewById(R.id.tv_light);
        inputLabel = rootView.findViewById(R.id.tv_input);
    }

    private void initScanner() {
        //设置激光颜色
        scannerView.setLaserColor(context.getResources().getColor(R.color.colorPrimary));
        //设置提示语，并设置位置和大小
        scannerView.setDrawText("请对准二维码扫描", 17, context.getResources().getColor(android.R.color.white), true, 40);
        // 设置扫描边框颜色
        scannerView.setLaserFrameBoundColor(context.getResources().getColor(R.color.colorPrimary));
        // The listener handles a finished scan, whether or not decoding succeeded.
        scannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                // A null rawResult means decoding failed, so the presenter is not called and only
                // a toast appears. A success hands on just the decoded text, not the parsed result
                // or bitmap.
                if (rawResult == null) {
                    ToastUtils.show(context, "扫码失败");
                } else {
                    presenter.onScanResult(rawResult.getText());
                }
            }
        });
    }

    @Override
    public ScannerView getScanner() {
        return scannerView;
    }

    @Override
    public void setLightState(boolean open) {
        // The label shows the opposite of the new state, so it offers the action the next tap
        // would take. The scanner light is switched only after the label is updated.
        if (open) lightLabel.setText("手电筒 关");
        else lightLabel.setText("手电筒 开");
        scannerView.toggleLight(open);
    }

    @Override
    protected int getTitleBackgroundColor() {
        return context.getResources().getColor(R.color.scanBackground);
    }

    @Override
    protected int getTitleTextColor() {
        return context.getResources().getColor(android.R.color.white);
    }

    @Override
    protected boolean isLightStatusBarEnabled() {
        return false;
    }

    @Override
    protected boolean isSystemBarEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return "扫描二维码";
    }
}
