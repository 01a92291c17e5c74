/*
 * Rx consumer that holds one adapter; each emitted value is cast to List and handed to that
 * adapter's pagedList through submitList.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.adapters.invite.MyRecyclerViewInviteNonBongaAdapter;

public final class InviteNonBongaAdapterConsumer implements Consumer {
	private final MyRecyclerViewInviteNonBongaAdapter adapter;
	
	public InviteNonBongaAdapterConsumer(MyRecyclerViewInviteNonBongaAdapter adapter2) {
		this.adapter = adapter2;
	}
	
	@Override
	public final void accept(Object obj) {
		MyRecyclerViewInviteNonBongaAdapter adapter2 = this.adapter;
		// A value that is not a List fails here with ClassCastException, before the adapter is
		// touched.
		List list = (List) obj;
		adapter2.pagedList.submitList(list);
	}
}
