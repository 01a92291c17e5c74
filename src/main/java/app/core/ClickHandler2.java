/*
 * Click listener that passes its stored activity and snackbar to the static
 * BaseActivity.handleClick.
 */
package app.core;
import com.google.android.material.snackbar.Snackbar;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    private BaseActivity adapter;
    private Snackbar action;

    /**
     * Leaves both fields null, so a click forwards two nulls to handleClick.
     */
    public ClickHandler2() {
    }

    public ClickHandler2(BaseActivity baseActivity, Snackbar clickAction) {
        this.adapter = baseActivity;
        this.action = clickAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity.handleClick(this.adapter, this.action);
    }
}
