/*
 * Binds Order rows in a RecyclerView, showing the product name, the ordering user's name, a KSH
 * amount and a product image loaded with BongaGlide. onCreateViewHolder makes an OrderViewHolder
 * that registers itself as its row's click listener, and onBindViewHolder fills its views and
 * stores the order's product on it. A click looks up the order at the holder's current adapter
 * position and passes it to the OrderClickListener given to the constructor.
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
import safaricom.alpha.bonga.models.store.Order;
import safaricom.alpha.bonga.models.store.Product;

/**
 * Displays a list of orders.
 */
public final class OrderAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount, onBindViewHolder and row clicks read this list directly, so it must not be
     * null; clicks index it by the holder's current position.
     */
    public List<Order> orders;
    private final OrderClickListener listener;
    private Context context;

    @Override
    public final int getItemCount() {
        return orders.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves every row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558833, viewGroup, false);
        return new OrderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OrderViewHolder orderVH = (OrderViewHolder) holder;

        Order order = orders.get(i);

        // Rows whose order has no product have their texts and image cleared, so a recycled
        // holder does not keep what it showed before.
        orderVH.product = order.getProduct();
        if (orderVH.product != null){
            orderVH.productNameText.setText(orderVH.product.getProductName());

            // A missing user clears the name, so a recycled row does not show an earlier user.
            AttachmentInfo memberInfo = order.getUser();
            if (memberInfo != null){
                orderVH.userNameText.setText(memberInfo.name);
            } else {
                orderVH.userNameText.setText("");
            }

            // The pattern groups thousands and always prints two decimals but requires no integer
            // digit, using the default locale's symbols: 1234.5 gives 1,234.50 and 0.5 gives .50.
            DecimalFormat dd = new DecimalFormat("##,###.00");
            String formatted = dd.format(order.getAmount());
            orderVH.amountText.setText("KSH " + formatted);

            String mediaLink = orderVH.product.getMediaLink();
            // A null or empty link skips the load and clears the image, so a recycled view does not
            // keep the image it last showed.
            if (mediaLink != null && !TextUtils.isEmpty(mediaLink)){
                BongaGlide.with(context).load(mediaLink).into(orderVH.productImage);
            } else {
                BongaGlide.with(context).clear(orderVH.productImage);
            }

        } else {
            orderVH.productNameText.setText("");
            orderVH.userNameText.setText("");
            orderVH.amountText.setText("");
            BongaGlide.with(context).clear(orderVH.productImage);
        }
    }

    public OrderAdapter(Context context, List<Order> orders, OrderClickListener listener) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        /**
         * Taken from the enclosing adapter, so clicks read its current orders list and listener.
         */
        private OrderAdapter adapter;
        public Product product;
        public TextView amountText;
        public TextView productNameText;
        public TextView userNameText;
        public ImageView productImage;


        public OrderViewHolder(View itemView) {
            super(itemView);
            adapter = OrderAdapter.this;
            amountText = (TextView)itemView.findViewById(2131363247);
            productNameText = (TextView)itemView.findViewById(R.id.textProductName);
            userNameText = (TextView)itemView.findViewById(2131363235);
            productImage = (ImageView)itemView.findViewById(R.id.imageActivityProduct);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is no longer tied to an item, for example after removal
            // or while awaiting layout, so the click is dropped rather than indexing the list with
            // -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Order ref = adapter.orders.get(position);
            adapter.listener.onOrderClick(ref);
        }
    }

    public interface OrderClickListener {
        void onOrderClick(Order ref);
    }
}
