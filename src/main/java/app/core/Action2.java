package app.core;

import io.reactivex.functions.Action;

/** RxJava's Action under the name the code uses. */
public interface Action2 extends Action {
}
