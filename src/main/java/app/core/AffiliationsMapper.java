/*
 * Adapts GroupWalletRepository.mapAffiliations into a stateless RxJava Function, so one shared
 * INSTANCE serves every stream that maps an AffiliationsIQ.
 */
package app.core;
import io.reactivex.functions.Function;

final class AffiliationsMapper implements Function {
    public static final AffiliationsMapper INSTANCE = new AffiliationsMapper();

    public AffiliationsMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        // The cast throws ClassCastException if anything other than an AffiliationsIQ reaches this
        // mapper.
        return GroupWalletRepository.mapAffiliations((AffiliationsIQ) x0);
    }
}
