package app.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status and navigation bar styling for the screens that draw behind the status bar. The screens
 * call one method that makes the status bar transparent and one that keeps their content clear of
 * it (insets) or darkens its icons; each such name is listed with the method it stands for.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Transparent status bar, content laid out behind it. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setTranslucentStatusBar(Activity activity) { setTransparent(activity); }
    public static void setTranslucentStatus(Activity activity) { setTransparent(activity); }
    public static void setTranslucent(Activity activity) { setTransparent(activity); }
    public static void makeTranslucent(Activity activity) { setTransparent(activity); }
    public static void makeStatusBarTransparent(Activity activity) { setTransparent(activity); }
    public static void prepareStatusBar(Activity activity) { setTransparent(activity); }
    public static void enableTranslucentStatus(Activity activity) { setTransparent(activity); }
    public static void applyTranslucentStatus(Activity activity) { setTransparent(activity); }
    public static void applyTransparentStatus(Activity activity) { setTransparent(activity); }

    /** Drops a translucent status bar flag the theme may set. */
    public static void clearTranslucentFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setTranslucentNavigationBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public static void setTranslucentNavigation(Activity activity) { setTranslucentNavigationBar(activity); }

    /** Dark status bar icons, for light screens (API 23 and later). */
    public static void setLight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setLightStatusBar(Activity activity) { setLight(activity); }
    public static void setLightIcons(Activity activity) { setLight(activity); }
    public static void applyStatusBar(Activity activity) { setLight(activity); }
    public static void applyStatusBarStyle(Activity activity) { setLight(activity); }

    /** Keeps the screen's content below the status bar that it is laid out behind. */
    public static void applyStatusBarInsets(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    public static void applyStatusBarInset(Activity activity) { applyStatusBarInsets(activity); }
    public static void adjustStatusBarInsets(Activity activity) { applyStatusBarInsets(activity); }
    public static void applyToolbarInsets(Activity activity) { applyStatusBarInsets(activity); }
}
