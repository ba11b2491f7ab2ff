// Stand-in for FlycoSystemBar's SystemBarHelper (com.flyco.systembar): lays the window out under a see-through status bar and makes room for it.
package com.flyco.systembar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {

    /** Immersive status bar: the content goes under it, tinted black at the given alpha (0..1). */
    public static void immersiveStatusBar(Activity activity, float alpha) {
        Window window = drawUnderStatusBar(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }

    /** For a DrawerLayout: the drawer paints the status bar in color, darkened by alpha (0..1). */
    public static void tintStatusBarForDrawer(Activity activity, DrawerLayout drawerLayout, int color, float alpha) {
        Window window = drawUnderStatusBar(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        float keep = 1 - alpha;
        drawerLayout.setFitsSystemWindows(true);
        drawerLayout.setStatusBarBackgroundColor(Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Grows the view (e.g. a Toolbar) by the status bar's height and pads its content below it. */
    public static void setHeightAndPadding(Context context, View view) {
        int statusBar = statusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBar;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static Window drawUnderStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return window;
    }

    private static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
