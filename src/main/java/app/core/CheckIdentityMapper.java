/*
 * Turns the PIN dialog's result into the identity check: the shared instance casts each emitted
 * PaymentRequest to CheckIdentityRequest and replaces it with the Observable from
 * PocketsRepository.wrapRequest.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import safaricom.alpha.bonga.models.apothecary.CheckIdentityRequest;

final class CheckIdentityMapper<T, R> implements Function<PaymentRequest, Observable<KeyRegisterIQ>> {
    public static final CheckIdentityMapper INSTANCE = new CheckIdentityMapper();

    @Override
    public Observable<KeyRegisterIQ> apply(PaymentRequest transactable) {
        Intrinsics.checkNotNullParameter(transactable, "transactable");
        return PocketsRepository.wrapRequest((CheckIdentityRequest) transactable);
    }

}
