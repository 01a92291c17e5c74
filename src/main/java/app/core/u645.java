package app.core;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's {@code DebouncingOnClickListener} under its obfuscated name: {@code ˏ(View)} is doClick.
 */
public abstract class u645 extends DebouncingOnClickListener {
    @Override
    public final void doClick(View view) {
        ˏ(view);
    }

    public abstract void ˏ(View view);
}
