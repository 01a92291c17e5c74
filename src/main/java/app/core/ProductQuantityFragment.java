/*
 * Lets the user pick a quantity of a product read from the arguments bundle under "ProductObject",
 * shows the running total and opens MpesaPinDialogFragment to pay it. onCreateView inflates the
 * layout, binds the view fields through releaseMedia and wires the pay button. onViewCreated loads
 * the product, attaches a watcher to the quantity field and then sets the field to "1". The
 * watcher keeps total equal to price times quantity. The pay handler reads total and description
 * to build the dialog's arguments.
 */
package app.core;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment;
import safaricom.alpha.bonga.models.store.Product;
import safaricom.alpha.bonga.R;

public class ProductQuantityFragment extends MediaBaseFragment {

    private TextView productNameView, totalView;
    public static String TAG = ProductQuantityFragment.class.getName();
    EditText quantityInput, descriptionInput;
    TextView errorView;
    private Button payButton;
    private ImageView productImageView;
    private Product product;
    /**
     * Last computed price times quantity; written by the quantity watcher and read by the pay
     * button.
     */
    Double total;
    /**
     * Trimmed description text, captured each time pay is tapped.
     */
    String description;

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    protected final void releaseMedia() {
        // Binds the view fields from the inflated layout; view must be assigned first, as
        // onCreateView does.
        productImageView = view.findViewById(R.id.product_image);
        productNameView = view.findViewById(R.id.product_name);
        errorView = view.findViewById(R.id.error_view);
        quantityInput = view.findViewById(R.id.quantity);
        totalView = view.findViewById(R.id.price_total);
        descriptionInput = view.findViewById(R.id.description_input);
        payButton = view.findViewById(R.id.pay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_product_quantity, container, false);
        releaseMedia();
        payButton.setOnClickListener(view -> {
            // Clears any earlier error before validating again.
            errorView.setText("");
            String quantity = quantityInput.getText().toString().trim();
            description = descriptionInput.getText().toString().trim();

            // An empty or blank quantity shows the required-quantity message and stops without
            // opening the dialog.
            if (TextUtils.isEmpty(quantity)) {
                String quantityNeeded = getString(R.string.quantity_needed);
                errorView.setText(quantityNeeded);
                errorView.setVisibility(View.VISIBLE);
                return;
            }

            // Only a total above 1 opens the PIN dialog, and a total of 1 or less does nothing.
            // For price 250 and quantity 3, total is 750.0 and the dialog receives "750.0" as
            // TransactionAmount.
            if (total.doubleValue() > 1) {
                final MpesaPinDialogFragment dialogFragment = new MpesaPinDialogFragment();
                Bundle args = new Bundle();
                args.putString("TransactionAmount", total.toString());
                args.putString("TransactionDescription", description);
                dialogFragment.setArguments(args);
                dialogFragment.show(getChildFragmentManager(), "MpesaPinDialogFragment");
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the quantity field itself; an empty or blank field counts as quantity 0,
                // and a missing price counts as 0.
                Editable quantityEdittable = quantityInput.getText();
                Double quantityDouble;
                if (quantityEdittable != null && !TextUtils.isEmpty(quantityInput.getText().toString().trim())) {
                    String quantity = quantityEdittable.toString();
                    quantityDouble = Double.parseDouble(quantity);
                } else {
                    quantityDouble = 0d;
                }

                Double price = product.getProductPrice() != null ? product.getProductPrice() : 0;
                total = price * quantityDouble;
                // A total of 750.0 is shown as "750.00"; the pattern requires no integer digit, so
                // a total of 0 is shown as ".00".
                DecimalFormat df = new DecimalFormat("##,###.00");
                String totalPrice = df.format(total);
                totalView.setText(totalPrice);
            }
        };


        Bundle bundle = getArguments();
        if (bundle != null) {
            product = bundle.getParcelable("ProductObject");
        }

        // Without a product the watcher is never attached, so editing the quantity does not update
        // total.
        if (product == null) {
            return;
        }

        String photoLink = product.getMediaLink();
        if (photoLink != null && !TextUtils.isEmpty(photoLink)) {
            BongaGlide.with(getContext())
                    .load(photoLink)
                    .into(productImageView);
        }

        productNameView.setText(product.getProductName());
        // The watcher is added before the field is set to "1", so that setText triggers it and
        // total starts as the price times one.
        quantityInput.addTextChangedListener(afterTextChangedListener);
        quantityInput.setText("1");
    }
}
