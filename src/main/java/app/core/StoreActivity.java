/*
 * Store screen that reads a Store parcelable from its launching Intent and shows a
 * ProductListFragment for it. Selecting a product swaps in a ProductDetailFragment, and adding a
 * product to the cart swaps in a ProductQuantityFragment. Each screen is placed through
 * replaceFragment under its TAG: the list with false as the last argument, the detail and quantity
 * screens with true. Back pops fragment transactions before falling through to the inherited
 * handling.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment;
import safaricom.alpha.bonga.models.store.Product;
import safaricom.alpha.bonga.models.store.Store;

public class StoreActivity extends BaseActivity2
        implements ProductListFragment.ProductSelectionListener, ProductDetailFragment.ProductListener,
        MpesaPinDialogFragment.PinDialogListener{

    /**
     * Store taken from the "StoreObject" extra. If the Intent lacks it, this stays null and no
     * fragment is shown.
     */
    private Store store;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or no toolbar would be found.
        setContentView(2131558465);
        Toolbar toolbar = (Toolbar)findViewById(com.firebase.ui.auth.R.id.toolbar);
        toolbar.setTitle(com.hbb20.R.string.app_name);
        setSupportActionBar(toolbar);
        // getSupportActionBar is expected to be non-null here because setSupportActionBar has just
        // been given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null){
            store = getIntent().getParcelableExtra("StoreObject");
        }
        if (store != null){
            ProductListFragment listFragment = new ProductListFragment();
            // The store is handed on under the same "StoreObject" key it arrived with, as a
            // fragment argument, so it is kept if the fragment is recreated.
            Bundle bundle = new Bundle();
            bundle.putParcelable("StoreObject",store);
            listFragment.setArguments(bundle);
            replaceFragment(listFragment,ProductListFragment.TAG,false);
        }
    }

    @Override
    public void onBackPressed() {

        // Pops one transaction while any are on the back stack. Only when the stack is empty does
        // the inherited back handling run.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onProductSelected(Product product) {
        // A null product is ignored, leaving the current fragment on screen.
        if (product != null){
            ProductDetailFragment fragment = new ProductDetailFragment();
            Bundle bundle = new Bundle();
            // The product goes to the detail screen as a parcelable argument under
            // "ProductObject".
            bundle.putParcelable("ProductObject",product);
            fragment.setArguments(bundle);
            replaceFragment(fragment,ProductDetailFragment.TAG,true);
        }
    }

    @Override
    public final void onAddToCart(Product product) {
        // A null product is ignored. Otherwise the quantity screen gets the product under the same
        // "ProductObject" key that the detail screen uses.
        if (product != null){
            ProductQuantityFragment fragment = new ProductQuantityFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ProductObject",product);
            fragment.setArguments(bundle);
            replaceFragment(fragment,ProductQuantityFragment.TAG,true);
        }
    }

    @Override
    public final void onBuyNow(final Product product) {
        if (product != null){
        Runnable paybill = new Runnable() {
                @Override
                public void run() {
                    try{
                        if (product != null){
                            if (product.getMediaLink() != null && !TextUtils.isEmpty(product.getMediaLink())) {
                            }
                        }
                    }catch (Exception e){
                        AppLogger.log(e);
                    }
                }
            };
            new Thread(paybill).start();
        }
    }

    @Override
    public final void onPinEntered(String storeNumber, String amount, String pin) {

    }

}
