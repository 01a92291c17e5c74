/*
 * Lets a stream of lists be mapped through GroupWalletRepository.mapList as a raw Function.
 */
package app.core;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Adapter that passes each emitted list to mapList.
 */
final class GroupWalletListMapper implements Function {
    public static final GroupWalletListMapper INSTANCE = new GroupWalletListMapper();

    public GroupWalletListMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        // Any emitted value that is not a List throws ClassCastException here.
        return GroupWalletRepository.mapList((List) x0);
    }
}
