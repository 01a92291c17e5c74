package app.core;

import io.reactivex.functions.Action;

/** RxJava's Action under the name the code uses. */
public interface CompletionAction extends Action {
}
