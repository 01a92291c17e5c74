/*
 * Stateless RxJava Function converting a list of WalletSnapshot into an ArrayList of BillAvatar by
 * delegating to PayBillFragment.toBillAvatars; the shared INSTANCE holds no fragment reference.
 */
package app.core;
import safaricom.alpha.bonga.models.BillAvatar;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.fragments.PayBillFragment;

public final class PayBillListMapper implements Function<List<WalletSnapshot>, ArrayList<BillAvatar>> {

    public static final PayBillListMapper INSTANCE = new PayBillListMapper();

    @Override
    public ArrayList<BillAvatar> apply(List<WalletSnapshot> types) {
        return PayBillFragment.toBillAvatars(types);
    }
}
