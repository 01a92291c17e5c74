/*
 * Editor-action listener bound to one PinAuthFragment; it forwards the TextView and action id to
 * PinAuthFragment.onPinEditorAction and returns its boolean as the consumed flag, dropping the
 * KeyEvent.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import safaricom.alpha.bonga.fragments.PinAuthFragment;

public final class PinAuthEditorActionListener implements TextView.OnEditorActionListener {
    private final PinAuthFragment fragment;

    public PinAuthEditorActionListener(PinAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return PinAuthFragment.onPinEditorAction(this.fragment, textView, i);
    }
}
