/*
 * Shows one store order: the order user's name and phone, the product image and name, the total
 * amount, a unit price times item count line, and a spinner of order statuses. onCreateView
 * inflates the layout, looks up every child view through releaseMedia and wires the submit button.
 * onViewCreated then reads the parcelable order from the arguments and fills the views. The view
 * lookup must run before any view field is touched, which is why it comes right after inflation.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.models.store.Order;
import safaricom.alpha.bonga.models.store.Product;
import safaricom.alpha.bonga.R;

public class OrderDetailFragment extends MediaBaseFragment {

    public static String TAG = OrderDetailFragment.class.getName();

    private TextView userNameText;

    private TextView userContactText;

    private RoundImageView actionView;

    private TextView productNameText;

    private TextView amountText;

    private TextView quantityText;

    private ImageView productImage;

    private Spinner spinner;

    private Button submitButton;

    /**
     * Taken from the "OrderObject" argument in onViewCreated; stays null without arguments, and
     * then no view is filled.
     */
    private Order order;



    public OrderDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order_detail, container, false);

        // This override looks up the child views into the fields, so it must come after view is
        // assigned and before submitButton is used below.
        releaseMedia();

        submitButton.setOnClickListener(new OrderButtonListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null){
            order = getArguments().getParcelable("OrderObject");
        }

        final OrderDetailFragment fragment = this;

        // With no order, the spinner gets no adapter either.
        if(order != null){

            Product product = order.getProduct();
            AttachmentInfo user = order.getUser();

            if(user != null){
                userNameText.setText(user.name);
                userContactText.setText(user.phoneNumber);
            }

            if(product != null){

                String image = product.getMediaLink();

                // A null or empty media link leaves the image view untouched.
                if(image != null && !TextUtils.isEmpty(image)){
                    BongaGlide.with(fragment).load(image).into(productImage);
                }

                productNameText.setText(product.getProductName());

                // Pattern groups thousands and keeps two decimals, e.g. 12500 becomes 12,500.00,
                // while 0.5 becomes .50 because no integer digit is required.
                DecimalFormat df = new DecimalFormat("##,###.00");
                String amount = df.format(order.getAmount());

                amountText.setText("KSH ".concat(String.valueOf(amount)));

                // Example: a price of 250 and an item count of 3 show as " - KSH 250.00 x 3".
                String units = order.getItems().toString();
                String cost = new DecimalFormat("##,###.00").format(product.getProductPrice());

                String quantity = new StringBuilder(" - KSH ").append(cost).append(" x ").append(units).toString();
                quantityText.setText(quantity);
            }

            // Status choices come from the order_status_array resource; no selection or listener
            // is set here.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.order_status_array,
                    android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);
        }
    }

    /**
     * Binds each view field by id from view; called from onCreateView right after inflation.
     */
    @Override
    protected final void releaseMedia() {
        userNameText = view.findViewById(R.id.seller_name_text);
        userContactText = view.findViewById(R.id.seller_contact_text);

        actionView = view.findViewById(R.id.seller_action_img);

        productNameText = view.findViewById(R.id.order_name_text);
        amountText = view.findViewById(R.id.amount_due_text);
        quantityText = view.findViewById(R.id.quantity_calc_text);
        productImage = view.findViewById(R.id.order_img);
        spinner = view.findViewById(R.id.order_status_spinner);

        submitButton = view.findViewById(R.id.order_button);
    }

    /**
     * Returns false in every case.
     */
    @Override
    public final boolean isPlaying() {
        return false;
    }

}
