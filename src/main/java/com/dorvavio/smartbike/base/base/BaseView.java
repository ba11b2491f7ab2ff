/*
 * Wraps an activity or fragment screen, finding its toolbar and optional nested scroll view by
 * resource names looked up at runtime, and supplies the title and back button for the TitleView
 * contract. Both constructors set rootView first and then call initView, whose isActivity flag
 * decides where the fragment manager comes from and whether the light status bar is applied.
 * Subclasses override the protected hooks to turn on a transparent system bar, drop the light
 * status bar, or change toolbar colours; the title setters read those colours each time they run.
 */
package com.dorvavio.smartbike.base.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.util.tools.DimenUtils;
import com.dorvavio.smartbike.util.tools.ViewHelper;
import com.dorvavio.smartbike.widget.customview.IconFontTextview;

public abstract class BaseView<TPresenter extends HasPresenter> implements TitleView {
    protected final String logTag = "view====" + getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected FragmentManager fragmentManager;
    protected View rootView;
    protected Toolbar toolbar;
    protected Context context;
    protected TPresenter presenter;
    protected NestedScrollView scrollView;

    public BaseView(Context context, TPresenter presenter, AppCompatActivity appCompatActivity) {
        // The activity layout must contain a view whose id name is rootView, since initView
        // searches inside it for the toolbar and scroll view.
        this.rootView = appCompatActivity.findViewById(context.getResources().getIdentifier("rootView", "id", context.getPackageName()));
        initView(context, presenter, true);
    }

    public BaseView(Context context, TPresenter presenter, View contentView) {
        this.rootView = contentView;
        initView(context, presenter, false);
    }

    protected void initView(Context context, TPresenter presenter, boolean isActivity) {
        this.context = context;
        this.presenter = presenter;
        toolbar = this.rootView.findViewById(context.getResources().getIdentifier("toolbar", "id", context.getPackageName()));
        scrollView = this.rootView.findViewById(context.getResources().getIdentifier("sv", "id", context.getPackageName()));
        // Nested scrolling is turned off on the optional sv view so it does not dispatch nested
        // scroll events to a scrolling parent.
        if (scrollView != null)
            scrollView.setNestedScrollingEnabled(false);

        if (isSystemBarEnabled()) {
            initSystemBar();
        }

        if (isActivity) {
            if (isLightStatusBarEnabled()) {
                setLightStatusBar();
            }
            // The presenter doubles as the host: it must be an AppCompatActivity in the activity
            // path and a Fragment in the fragment path, or the cast throws.
            fragmentManager = ((AppCompatActivity) presenter).getSupportFragmentManager();
        } else {
            fragmentManager = ((Fragment) presenter).getChildFragmentManager();
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void setTitle(String titleStr) {
        // Plain titles always show the back button.
        setTitleAndNavigation(titleStr, true);
    }

    @Override
    public void setTitleAndNavigation(String titleStr, boolean showNavigation) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(getTitleBackgroundColor());
            TextView tvTitle = toolbar.findViewById(context.getResources().getIdentifier("tv_toolTitle", "id", context.getPackageName()));
            // A tv_toolTitle TextView inside the toolbar takes precedence; without one the
            // toolbar's own title is used.
            if (tvTitle == null) {
                toolbar.setTitle(titleStr);
                toolbar.setTitleTextColor(getTitleTextColor());
            } else {
                tvTitle.setText(titleStr);
                tvTitle.setTextColor(getTitleTextColor());
            }

            if (showNavigation) {
                // The back arrow is an icon-font glyph drawn at 18dp in the title colour and
                // rendered to a bitmap, so it matches the title tint.
                Bitmap bitmap = ViewHelper.captureView(new IconFontTextview.Builder(context).setText(context.getResources().getString(R.string.ic_return)).setTextColor(getTitleTextColor()).setTextSize(DimenUtils.dp2px(context, 18.0F)).build());
                toolbar.setNavigationIcon(new BitmapDrawable(bitmap));

                // Clicking back finishes the context, which must therefore be an AppCompatActivity
                // even when this view belongs to a fragment.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((AppCompatActivity) context).finish();
                    }
                });
            }
        }
    }

    private void setLightStatusBar() {
        // The light status bar flag exists from API 23; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) context;
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    private void initSystemBar() {
        // Makes the status bar fully transparent and, when a toolbar exists, adds the status-bar
        // height and padding to it so its content is not drawn beneath the bar.
        com.flyco.systembar.SystemBarHelper.immersiveStatusBar((Activity) context, 0.0F);
        if (toolbar != null) {
            com.flyco.systembar.SystemBarHelper.setHeightAndPadding(context, toolbar);
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * 状态栏透明
     */
    protected boolean isSystemBarEnabled() {
        return false;

    }

    protected boolean isLightStatusBarEnabled() {
        return true;
    }


    protected int getTitleBackgroundColor() {
        return context.getResources().getColor(android.R.color.white);
    }

    protected int getTitleTextColor() {
        return context.getResources().getColor(R.color.textcolor_normal);
    }

}
