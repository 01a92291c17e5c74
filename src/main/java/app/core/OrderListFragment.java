/*
 * Shows the orders of one store in a vertical list. onCreateView inflates the layout and calls
 * releaseMedia, which looks up the views and attaches an OrderAdapter over an empty list;
 * onViewCreated then reads the Store from the arguments and, if its id is non-empty, fetches that
 * store's orders with the request subscribed on the io scheduler and observed on the main thread.
 * OrderListResponseConsumer puts the result into the adapter and OrderListErrorHandler logs
 * failures. Clicks on orders go to the hosting context, which must implement OrderClickListener.
 */
package app.core;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.store.Order;
import safaricom.alpha.bonga.models.store.Store;

public class OrderListFragment extends MediaBaseFragment implements OrderAdapter.OrderClickListener
{
    /**
     * Set once in the static block to the fully qualified class name.
     */
    public static String TAG;
    OrderAdapter orderAdapter;
    private TextView emptyView;
    private ProgressBar progressBar;
    private RecyclerView orderRecycler;
    /**
     * Host context captured in onAttach; attaching throws if the host lacks the interface, so the
     * fragment does not run attached without it.
     */
    private OrderClickListener listener;
    private SwipeRefreshLayout loadingView;
    private ArrayList<Order> orders;
    private Store store;
    
    static {
        OrderListFragment.TAG = OrderListFragment.class.getName();
    }
    
    public OrderListFragment() {
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement OrderClickListener makes attaching fail with a
        // RuntimeException naming the context, which is why onOrderClick can use listener without
        // a null check.
        if (context instanceof OrderClickListener) {
            this.listener = (OrderClickListener)context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OrderClickListener");
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // releaseMedia reads this.view, so it must run after the inflate above has assigned it.
        this.releaseMedia();
        return this.view;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a StoreObject parcelable, store stays null and no request is made,
        // leaving the list empty.
        if (this.getArguments() != null) {
            this.store = (Store)this.getArguments().getParcelable("StoreObject");
        }
        if (this.store != null) {
            // The store's id must be non-null, since toString runs on it before the emptiness
            // check; an empty id skips the request.
            final String s = this.store.getId().toString();
            if (!TextUtils.isEmpty(s)) {
                final Single request = StoreApiClient.getInstance().api.getOrders(s);
                final Scheduler ioScheduler = Schedulers.io();
                Checks.requireNonNull(ioScheduler, "scheduler is null");
                // Subscribe-on moves the network call to the io scheduler; the observe-on below
                // hands the result back to the main thread so the adapter is changed on the UI
                // thread.
                final SubscribeOnSource subscribed = new SubscribeOnSource<>(request, ioScheduler);
                final Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Checks.requireNonNull(mainScheduler, "scheduler is null");
                // Success goes to OrderListResponseConsumer, errors to the shared logger, and the
                // resulting subscription is handed to addDisposable.
                this.addDisposable(new ObserveOnSource<>(subscribed, mainScheduler).subscribe(new OrderListResponseConsumer(this), OrderListErrorHandler.INSTANCE));
            }
        }
    }
    
    @Override
    public final boolean isPlaying() {
        return false;
    }
    
    /**
     * Binds view fields from this.view and installs an adapter over a new empty order list;
     * onCreateView calls it right after inflating, so this.view is set.
     */
    @Override
    protected final void releaseMedia() {
        this.loadingView = (SwipeRefreshLayout)this.view.findViewById(R.id.refreshLayout);
        this.orderRecycler = (RecyclerView)this.view.findViewById(R.id.order_recyclerView);
        this.emptyView = (TextView)this.view.findViewById(R.id.empty);
        this.progressBar = (ProgressBar)this.view.findViewById(R.id.pro_loading);
        this.orderRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
        this.orderRecycler.setHasFixedSize(true);
        this.orders = new ArrayList<Order>();
        this.orderAdapter = new OrderAdapter(this.getActivity(), this.orders, this);
        this.orderRecycler.setAdapter(this.orderAdapter);
    }
    
    @Override
    public final void onOrderClick(final Order order) {
        // Null orders are ignored rather than passed to the host.
        if (order != null) {
            this.listener.onOrderSelected(order);
        }
    }
    
    /**
     * Contract the host activity must implement to receive selected orders.
     */
    public interface OrderClickListener
    {
        void onOrderSelected(final Order order);
    }
}
