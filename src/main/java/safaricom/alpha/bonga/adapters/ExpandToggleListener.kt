package safaricom.alpha.bonga.adapters

import android.view.View
import safaricom.alpha.bonga.R

/**
 * Shows or hides the expanded item list of a row and swaps the arrow icon.
 *
 * @param holder
 */
internal class ExpandToggleListener(
        private val holder: KapuContributionsAdapter.ViewHolder) : View.OnClickListener {

    @Override
    override fun onClick(v: View?) {
        // Visibility is the only state kept, so each bind, which collapses the list, also resets
        // the toggle.
        if (holder.expandedItemList.visibility == View.VISIBLE) {
            holder.expandedItemList.visibility = View.GONE
            // The arrow shows the action the next tap will perform.
            holder.expandArrow.setImageResource(R.drawable.ic_expand_more_black_24dp)
        } else {
            holder.expandedItemList.visibility = View.VISIBLE
            holder.expandArrow.setImageResource(R.drawable.ic_expand_less_black_24dp)
        }
    }

}
