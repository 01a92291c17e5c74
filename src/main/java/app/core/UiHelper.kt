package app.core

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import safaricom.alpha.bonga.R

object UiHelper {
    /**
     * Change the current fragment in the container.
     */
    @JvmStatic
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Replace removes whatever fragments are already in the container; commit is asynchronous,
        // so the swap happens later on the main thread.
        fragmentTransaction.replace(R.id.container,fragment)
        fragmentTransaction.commit()
    }

    /**
     * Change the current fragment in the container with enter and exit animations.
     */
    @JvmStatic
    fun replaceFragmentWithAnimation(fragmentManager: FragmentManager, fragment: Fragment) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Custom animations apply only to operations added after this call, so it has to come
        // before replace.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right,R.anim.slide_out_to_left)
        fragmentTransaction.replace(R.id.container, fragment)
        fragmentTransaction.commit()
    }

    /**
     * On Android 4.4+ lets the window draw under the status bar, then grows the
     * parent view by the status bar height and pushes the toolbar below it.
     */
    @JvmStatic
    fun applyTranslucentStatusBar(parentView: FrameLayout, toolbar: Toolbar, actionBar: ActionBar, activity: BaseActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = activity.window
            val context = activity.applicationContext
            // NO_LIMITS lets the window extend under the status bar, so the offsets below are what
            // keep the toolbar visible.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            // Amend the toolbar height to host the translucent Status Bar
            var parentLayoutParams = parentView.layoutParams
            val statusBarHeight = getStatusBarHeight(activity.applicationContext)
            var actionBarHeight = actionBar.height
            // The height reads 0 until the action bar has been laid out, so the theme's size is
            // used instead.
            if (actionBarHeight == 0) {
                // Fall back to the theme's action bar size
                val typedValue = TypedValue()
                if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
                }
            }
            // For example, a 56dp bar at 3x density is 168px; with a 72px status bar the parent
            // becomes 240px.
            parentLayoutParams.height = actionBarHeight + statusBarHeight

            // Move the Toolbar below the status bar
            var toolbarLayoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            toolbarLayoutParams.topMargin = getStatusBarHeight(context)
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Looked up by name in the framework package; if it is absent this returns 0 and no offset
        // is applied.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) {
            context.resources.getDimensionPixelSize(resId)
        } else {
            0
        }
    }
}
