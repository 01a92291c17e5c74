package app.core;
import kotlin.jvm.functions.Function1;

/**
 * A function reference to Logger2.e(Throwable), used as an error handler. invoke casts its
 * argument to Throwable and returns Unit.
 */
final class ErrorLogFunction extends FunctionReference implements Function1 {
    public static final ErrorLogFunction INSTANCE = new ErrorLogFunction();

    ErrorLogFunction() {
        super(1);
    }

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

    @Override
    public final Object invoke(Object obj) {
        Logger2.e((Throwable) obj);
        return Unit.INSTANCE;
    }
}
