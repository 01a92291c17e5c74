/*
 * Stateless mapping Function that discards its input and returns
 * ProfileController.createEmptyResult(). INSTANCE is reusable because it holds no state.
 */
package app.core;
import io.reactivex.functions.Function;

final class ProfileCompletionSupplier implements Function {
    public static final ProfileCompletionSupplier INSTANCE = new ProfileCompletionSupplier();

    public ProfileCompletionSupplier() {
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileController.createEmptyResult();
    }
}
