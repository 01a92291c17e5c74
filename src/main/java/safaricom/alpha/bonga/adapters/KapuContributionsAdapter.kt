/*
 * Binds contribution entries to rows showing a name, a count, an amount and a collapsible list of
 * item rows built in code. Each bind sets placeholder text and grows the holder's list to the
 * largest item count across all contributions. It then shows only as many rows as the bound
 * contribution has items and wires the arrow to ExpandToggleListener.
 */
package safaricom.alpha.bonga.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import core.Kapu
import safaricom.alpha.bonga.R

class KapuContributionsAdapter(
        private var context: Context,
        private var contributions: ArrayList<Kapu.ContributionItem>) : RecyclerView.Adapter<KapuContributionsAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contribution = contributions[holder.adapterPosition]

        // These fields are reset on every bind, so a recycled holder keeps no earlier text; the
        // count reads "0 contributions" and the amount "KES 0".
        holder.name.text = null
        holder.contributionCount.text = String.format("%s contributions", 0)
        holder.transactionAmount.text = String.format("KES %s", 0)
        // The list is collapsed on every bind, so a reused holder starts closed.
        holder.expandedItemList.visibility = View.GONE

        //Add contribution items to the expanded list
        // Number of rows: the largest item count seen over all contributions
        var charCount = 0
        // This scans the whole list on each bind; for item counts 2, 5 and 3, charCount ends at 5.
        for (i in 0 until contributions.size) {
            if (contributions[i].items.size > charCount) {
                charCount = contributions[i].items.size
            }
        }
        // Each pass appends one row of three TextViews, only for rows this holder lacks, so
        // childCount below also counts rows added by earlier binds of this holder.
        for (i in holder.expandedItemList.childCount until charCount) {
            // In each row, c has left margin 24 and id i, t has right margin 24 and is placed
            // below id i, and d has left margin 32; the add order fixes the child indexes 0, 1 and
            // 2 that are read later.
            val row = RelativeLayout(context)
            val c = TextView(context)
            c.id = i
            val lp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.setMargins(24, 0, 0, 7)
            c.layoutParams = lp
            row.addView(c)
            val t = TextView(context)
            val lp2 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp2.setMargins(0, 0, 24, 0)
            t.layoutParams = lp2
            row.addView(t)
            val d = TextView(context)
            val lp3 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp3.setMargins(32, 0, 0, 0)
            lp2.addRule(RelativeLayout.BELOW, i)
            d.layoutParams = lp3
            row.addView(d)
            holder.expandedItemList.addView(row)
        }
        val childCount = holder.expandedItemList.childCount
        // All rows are shown first, then the rows past this contribution's item count are hidden;
        // with 5 rows and 2 items, rows 2 to 4 become GONE.
        for (i in 0 until childCount) {
            val child = holder.expandedItemList.getChildAt(i) as RelativeLayout
            child.visibility = View.VISIBLE
        }
        if (contribution.items.size < childCount) {
            for (i in contribution.items.size until childCount) {
                val child = holder.expandedItemList.getChildAt(i) as RelativeLayout
                child.visibility = View.GONE
            }
        }
        // Only the rows in use get text: children 0 and 2 are cleared and child 1 reads "KES 0".
        for (i in 0 until contribution.items.size) {
            val child = holder.expandedItemList.getChildAt(i) as RelativeLayout
            (child.getChildAt(0) as TextView).text = null
            (child.getChildAt(1) as TextView).text = String.format("KES %s", 0)
            (child.getChildAt(2) as TextView).text = null
        }
        // A new listener on each bind replaces the previous one and acts on this holder's views.
        holder.expandArrow.setOnClickListener(ExpandToggleListener(holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_kapumember, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return contributions.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.avatar)
        lateinit var avatar: ImageView
        @BindView(R.id.name)
        lateinit var name: TextView
        @BindView(R.id.transactionAmount)
        lateinit var transactionAmount: TextView
        @BindView(R.id.items_count)
        lateinit var contributionCount: TextView
        @BindView(R.id.expand_arrow)
        lateinit var expandArrow: ImageView
        @BindView(R.id.expanded_item_list)
        lateinit var expandedItemList: LinearLayout

        init {
            // Binding in init sets the lateinit views before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView)
        }
    }
}
