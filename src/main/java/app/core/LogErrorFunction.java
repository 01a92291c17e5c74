/*
 * Kotlin function-reference object for Logger2.e: invoking it logs the Throwable and returns Unit,
 * and onResume wraps it in a ConsumerAdapter to serve as an Rx error consumer.
 */
package app.core;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class LogErrorFunction extends FunctionReference implements Function1 {
    public static final LogErrorFunction INSTANCE = new LogErrorFunction();

    /** A reference to a function of one argument (Function1). */
    LogErrorFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Logger2.e((Throwable) obj);
        return Unit.INSTANCE;
    }

    /**
     * Owner, name and signature describe the referenced method for Kotlin reflection.
     */
    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Logger2.class);
    }

    @Override
    public final String getName() {
        return "e";
    }

    @Override
    public final String getSignature() {
        return "e(Ljava/lang/Throwable;)V";
    }
}
