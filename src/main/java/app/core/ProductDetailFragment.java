/*
 * Shows one store product read from the arguments bundle under "ProductObject": its product and
 * store images, names, price and description, plus add-to-cart and buy-now buttons. The host
 * context must implement ProductListener; onAttach keeps it, and the buttons report the current
 * product to it. onCreateView inflates the layout and calls releaseMedia, which here looks up
 * every view field, and only then wires the buttons. onViewCreated then reads the product and
 * fills the views.
 */
package app.core;
import de.hdodenhof.circleimageview.CircleImageView;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.models.store.Product;
import safaricom.alpha.bonga.R;

public class ProductDetailFragment extends MediaBaseFragment {

    public static String TAG = ProductDetailFragment.class.getName();
    private TextView descriptionView, storeNameView, productNameView, priceView;
    private Button firstButton, secondButton;
    private CircleImageView storeImage;
    private ImageView productImage;

    Product product;
    ProductListener listener;

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    protected final void releaseMedia() {
        // Binds the view fields from the inflated layout; view must already be assigned, which
        // onCreateView does before calling this.
        storeNameView = view.findViewById(R.id.store_name);
        storeImage = view.findViewById(R.id.store_logo);
        productNameView = view.findViewById(R.id.product_name);
        priceView = view.findViewById(R.id.product_price);
        descriptionView = view.findViewById(R.id.description);
        productImage = view.findViewById(R.id.product_image);
        firstButton = view.findViewById(R.id.add_to_cart);
        secondButton = view.findViewById(R.id.buy_now);
    }

    public interface ProductListener {
        void onAddToCart(Product product);

        void onBuyNow(Product product);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ProductListener fails at attach time with a
        // RuntimeException.
        if (context instanceof ProductDetailFragment.ProductListener) {
            this.listener = (ProductDetailFragment.ProductListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProductListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_product_details, container, false);
        releaseMedia();
        // The lambdas read product at click time, so they see the value set later in
        // onViewCreated, or null when no product was passed.
        firstButton.setOnClickListener(view -> listener.onAddToCart(product));
        secondButton.setOnClickListener(view -> listener.onBuyNow(product));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            product = bundle.getParcelable("ProductObject");
        }

        // When there are no arguments or no parcel under that key, the views keep their layout
        // defaults.
        if (product != null) {
            String photoLink = product.getMediaLink();
            String logoLink = product.getStore().getMediaLink();
            // Each image is loaded only when its link is non-empty.
            if (photoLink != null && !TextUtils.isEmpty(photoLink)) {
                BongaGlide.with(this)
                        .load(photoLink)
                        .into(productImage);
            }

            if (logoLink != null && !TextUtils.isEmpty(logoLink)) {
                BongaGlide.with(this)
                        .load(logoLink)
                        .into(storeImage);
            }

            storeNameView.setText(product.getStore().getStoreName());
            productNameView.setText(product.getProductName());
            // For a price of 1234.5 the pattern yields "1,234.50", which is shown as "KSH
            // 1,234.50".
            DecimalFormat df = new DecimalFormat("##,###.00");
            String price = df.format(product.getProductPrice());
            priceView.setText("KSH ".concat(String.valueOf(price)));
            descriptionView.setText(product.getProductDescription());
            storeNameView.setText(product.getStore().getStoreName());
        }
    }
}
