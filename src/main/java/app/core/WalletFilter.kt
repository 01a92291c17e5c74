package app.core

import android.widget.Filter
import safaricom.alpha.bonga.adapters.WalletListAdapter

/** The wallet rows the list adapters hold. */
private typealias Wallet2 = GroupWallet

/** Lower case in the default locale (the stdlib's toLowerCase no longer compiles). */
private fun String.toLowerCase(): String = this.lowercase()

class WalletFilter(private val adapter: WalletListAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
        // Lowercasing both sides makes the match case-insensitive; an empty query matches every
        // wallet, because every name contains "".
        val query = constraint.toString().toLowerCase()
        val results = Filter.FilterResults()
        //HOLD THE RESULTS CARRIED OBJECT
        val filteredWallets = ArrayList<Wallet2>()
        //LOOPING THROUGH THE WALLETS LIST TO FILTER ITEMS
        for (wallet in this.adapter.walletsUnfiltered) {
            if (wallet.name.toLowerCase().contains(query)) {
                filteredWallets.add(wallet)
            }
        }
        results.values = filteredWallets
        results.count = filteredWallets.size

        return results
    }

    /**
     * The constraint is the query used to perform filtering
     * in performFiltering function and finally the results of this filtering
     * will be delivered to this function using FilterResults object
     *
     * @param constraint
     * @param results
     */
    @Override
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // Per the Filter contract this runs on the UI thread, and the values are the list built in
        // performFiltering.
        adapter.filteredWallets = results!!.values as MutableList<Wallet2>
        adapter.differ.submitList(adapter.filteredWallets)
    }

}
