/*
 * Drives the store screens end to end under Robolectric. A store is passed to StoreActivity in the
 * intent extra "StoreObject", and a product is added to the cart. A quantity is then typed and pay
 * is pressed. The quantity fragment, found by its tag in the activity's fragment manager, holds
 * the PIN keypad as a child fragment, and the test checks the amount handed to that keypad. After
 * each step the main looper idles for 300 ms, so posted work and fragment transactions finish
 * before the next view lookup.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.store.Product;
import safaricom.alpha.bonga.models.store.Store;

/**
 * The store (opened by an explicit intent: no screen of the code starts it): the store's
 * product list, a product's detail, its quantity and the M-Pesa PIN keypad for the total.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @Test
    public void aProductIsChosenAndItsTotalGoesToThePinKeypad() {
        // The store needs only an id and a name. The product points back to it, as a product
        // listed by that store would.
        Store store = new Store();
        store.setId(3L);
        store.setStoreName("Duka");
        Product product = new Product();
        product.setId(7L);
        product.setProductName("Maize flour");
        product.setProductPrice(150.0);
        product.setStore(store);

        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class,
                new Intent().putExtra("StoreObject", store)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The header shows the name carried by the intent's store, which proves the extra was
        // read.
        assertEquals("Duka", ((TextView) activity.findViewById(R.id.storeName_textView)).getText().toString());

        // Called directly rather than through a list row, so the product list's layout plays no
        // part.
        activity.onAddToCart(product);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((TextView) activity.findViewById(R.id.quantity)).setText("3");
        // Pay reads the quantity typed above. With price 150.0 and quantity 3, the expected total
        // is 450.0.
        activity.findViewById(R.id.pay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Fragment quantity = activity.getSupportFragmentManager().findFragmentByTag(ProductQuantityFragment.TAG);
        // The keypad is looked up in the quantity fragment's child manager, because that is where
        // it is added, not in the activity's.
        Fragment keypad = quantity.getChildFragmentManager().findFragmentByTag("MpesaPinDialogFragment");
        assertNotNull(keypad);
        // The expected text is the double's string form, "450.0", not "450".
        assertEquals("450.0", keypad.getArguments().getString("TransactionAmount"));
    }
}
