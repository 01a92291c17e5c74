/*
 * Binds Product rows in a RecyclerView with name, a KSH price and an image loaded with BongaGlide.
 * onCreateViewHolder makes a ProductViewHolder that handles its own row's clicks, and
 * onBindViewHolder stores the product on the holder and fills its views. A click looks up the
 * product at the holder's current adapter position and passes it to the ProductClickListener given
 * to the constructor.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.store.Product;

/**
 * Displays a list of products.
 */
public final class ProductAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount and binding read this list directly, so it must not be null; clicks index it by
     * the holder's current position.
     */
    public List<Product> products;
    private final ProductClickListener listener;

    @Override
    public final int getItemCount() {
        return products.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558812, viewGroup, false);
        return new ProductViewHolder(view);
    }

    private Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ProductViewHolder productVH = (ProductViewHolder) holder;

        productVH.product = products.get(i);

        if (productVH.product != null){
            productVH.nameText.setText(productVH.product.getProductName());

            // 2500 formats as 2,500.00 and 0.75 as .75, using the default locale's separators.
            DecimalFormat dd = new DecimalFormat("##,###.00");
            String formattedPrice = dd.format(productVH.product.getProductPrice());
            productVH.priceText.setText("KSH " + formattedPrice);

            String mediaLink = productVH.product.getMediaLink();
            if (mediaLink != null && !TextUtils.isEmpty(mediaLink)){
                BongaGlide.with(context).load(mediaLink).into(productVH.productImage);
            } else {
                // Clears any BongaGlide load that is pending or shown, then drops the drawable, so
                // the recycled view shows no earlier product image.
                BongaGlide.with(context).clear(productVH.productImage);
                productVH.productImage.setImageDrawable(null);
            }
        }
    }

    public ProductAdapter(Context context, List<Product> products, ProductClickListener listener) {
        this.products = products;
        this.listener = listener;
        this.context = context;
    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public Product product;
        private ProductAdapter adapter;
        public TextView priceText;
        public TextView nameText;
        public ImageView productImage;


        public ProductViewHolder(View itemView) {
            super(itemView);
            adapter = ProductAdapter.this;
            priceText = (TextView)itemView.findViewById(R.id.textProductPrice);
            nameText = (TextView)itemView.findViewById(R.id.textProductName);
            productImage = (ImageView)itemView.findViewById(R.id.imageActivityProduct);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is detached from any item, so the click is ignored
            // instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Product ref = adapter.products.get(position);

            // The product comes from the list at click time, not from the holder's product field.
            adapter.listener.onProductClick(ref);
        }
    }

    public interface ProductClickListener {
        void onProductClick(Product ref);
    }
}
