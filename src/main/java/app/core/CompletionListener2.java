package app.core;

/**
 * Declares two callbacks with no arguments and no return value, dismiss and onComplete.
 */
public interface CompletionListener2 {
	void dismiss();
	void onComplete();
}
