/*
 * Draws a line drawable under each child attached to a RecyclerView, after the children are drawn,
 * spanning the list's width inside its left and right padding.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import safaricom.alpha.bonga.R

/**
 * Helper class for the recyclerview divider.
 */
class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private var divider: Drawable?

    init {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            // The divider starts at the child's bottom edge plus its bottom margin and is as tall
            // as the drawable: bottom 100, margin 8 and height 2 give bounds 108 to 110.
            val bottom = top + divider!!.intrinsicHeight

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}
