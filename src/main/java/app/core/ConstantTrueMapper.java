/*
 * Maps any input, null included, to Boolean true, discarding the value itself.
 */
package app.core;
import io.reactivex.functions.Function;

final class ConstantTrueMapper  implements Function {
    public static final ConstantTrueMapper INSTANCE = new ConstantTrueMapper();

    public ConstantTrueMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return true;
    }
}
