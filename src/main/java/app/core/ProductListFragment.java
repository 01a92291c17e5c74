/*
 * Shows one store's name, description, image and products in a two-column grid. onCreateView
 * inflates the layout, calls releaseMedia to bind views and attach a ProductAdapter over an empty
 * list, and sets a click listener on the order button. onViewCreated then reads the Store from the
 * arguments, fills in its text, loads its media link into the round image and fetches its
 * products, with the request subscribed on the io scheduler and observed on the main thread.
 * ProductListResponseConsumer loads the result into the adapter and ProductListErrorHandler logs
 * failures. Product clicks go to the host, which must implement ProductSelectionListener.
 */
package app.core;
import de.hdodenhof.circleimageview.CircleImageView;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.store.Product;
import safaricom.alpha.bonga.models.store.Store;

public class ProductListFragment extends MediaBaseFragment implements ProductAdapter.ProductClickListener
{
    /**
     * Fully qualified class name, set once in the static block.
     */
    public static String TAG;
    private Button orderButton;
    private CircleImageView mediaImage;
    private TextView storeNameView;
    private TextView storeDescriptionView;
    private SwipeRefreshLayout storeLogo;
    private RecyclerView productRecycler;
    /**
     * Set from the host in onAttach; attaching throws if the host lacks the interface, so the
     * fragment does not run attached without it.
     */
    private ProductSelectionListener listener;
    ProductAdapter productAdapter;
    private ArrayList<Product> products;
    private ProgressBar progressBar;
    private Store store;
    
    static {
        ProductListFragment.TAG = ProductListFragment.class.getName();
    }
    
    public ProductListFragment() {
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException naming the context when the host does not
        // implement ProductSelectionListener.
        if (context instanceof ProductSelectionListener) {
            this.listener = (ProductSelectionListener)context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement ProductSelectionListener");
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_store_details, container, false);
        // releaseMedia must run before the click listener is set, because it is what assigns
        // orderButton.
        this.releaseMedia();
        this.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View clicked) {
                // Clicking the order button does nothing
            }
        });
        return this.view;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getArguments() != null) {
            // Without arguments or a StoreObject parcelable, store stays null and nothing below is
            // shown or fetched.
            this.store = (Store)this.getArguments().getParcelable("StoreObject");
        }
        if (this.store != null) {
            this.storeNameView.setText(this.store.getStoreName());
            this.storeDescriptionView.setText(this.store.getStoreDescription());
            final String mediaLink = this.store.getMediaLink();
            // The image is loaded only for a non-empty link, through the image loader's
            // with/load/into chain; otherwise the image view keeps its layout default.
            if (mediaLink != null && !TextUtils.isEmpty(mediaLink)) {
                BongaGlide.with(this).load(mediaLink).into(this.mediaImage);
            }
            // The id must be non-null, as toString runs before the emptiness check; an empty id
            // skips the product request while the store text stays shown.
            final String s = this.store.getId().toString();
            if (!TextUtils.isEmpty(s)) {
                final Single request = StoreApiClient.getInstance().api.getProducts(s);
                final Scheduler ioScheduler = Schedulers.io();
                Checks.requireNonNull(ioScheduler, "scheduler is null");
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, where the adapter may be changed.
                final SubscribeOnSource subscribed = new SubscribeOnSource<>(request, ioScheduler);
                final Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Checks.requireNonNull(mainScheduler, "scheduler is null");
                // Success updates the adapter through ProductListResponseConsumer, errors go to
                // the shared logger, and the subscription is handed to addDisposable.
                this.addDisposable(new ObserveOnSource<>(subscribed, mainScheduler).subscribe(new ProductListResponseConsumer(this), ProductListErrorHandler.INSTANCE));
            }
        }
    }
    
    @Override
    public final boolean isPlaying() {
        return false;
    }
    
    /**
     * Binds the view fields from this.view, which onCreateView sets just before calling this, then
     * installs an adapter over a new empty product list.
     */
    @Override
    protected final void releaseMedia() {
        this.storeNameView = (TextView)this.view.findViewById(R.id.storeName_textView);
        this.storeDescriptionView = (TextView)this.view.findViewById(R.id.description_textView);
        this.orderButton = (Button)this.view.findViewById(R.id.btn_order);
        this.mediaImage = (CircleImageView)this.view.findViewById(R.id.storePhoto_imageView);
        this.storeLogo = (SwipeRefreshLayout)this.view.findViewById(R.id.refreshLayout);
        this.productRecycler = (RecyclerView)this.view.findViewById(R.id.product_recyclerView);
        this.progressBar = (ProgressBar)this.view.findViewById(R.id.pro_loading);
        // Two products per row in the grid.
        this.productRecycler.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        this.productRecycler.setHasFixedSize(true);
        this.products = new ArrayList<Product>();
        this.productAdapter = new ProductAdapter(this.getContext(), this.products, this);
        this.productRecycler.setAdapter(this.productAdapter);
    }
    
    @Override
    public final void onProductClick(final Product selected) {
        // Passes the clicked product straight to the host captured in onAttach.
        this.listener.onProductSelected(selected);
    }
    
    /**
     * Contract the host must implement to receive product clicks.
     */
    public interface ProductSelectionListener
    {
        void onProductSelected(final Product product);
    }
}
