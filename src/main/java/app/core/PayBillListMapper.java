package app.core;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.fragments.PayBillFragment;

/**
 * Function converting a list of bill types into an observable of avatar lists.
 */
public final class PayBillListMapper implements Function<List<BillType>, Observable<ArrayList<AttachmentInfo>>> {

    public static final PayBillListMapper INSTANCE = new PayBillListMapper();

    @Override
    public Observable<ArrayList<AttachmentInfo>> apply(List<BillType> types) {
        return PayBillFragment.toBillAvatars(types);
    }
}
