/*
 * Binds the five views of a contribution row holder to its row view and releases them. The
 * constructor finds each view by numeric id, checks it against the expected class, including the
 * ParentContainerView used for the row background, and stores it on the holder, while unbind nulls
 * all five fields. Only one unbind is allowed after construction; a second one throws because
 * target is already null.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ParentContainerView;
import app.core.ViewFinder;

public class WalletContributionsAdapter$KapuTransactionsViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; set to null by unbind so a repeated call can be caught.
     */
    private WalletContributionsAdapter.KapuTransactionsViewHolder target;

    public WalletContributionsAdapter$KapuTransactionsViewHolder_ViewBinding(WalletContributionsAdapter.KapuTransactionsViewHolder kapuTransactionsViewHolder, View view) {
        this.target = kapuTransactionsViewHolder;
        // Each call passes the row view, a numeric view id, a text naming the field, and the class
        // the view must be.
        kapuTransactionsViewHolder.mTextViewAmount = ViewFinder.findRequiredViewAsType(view, 2131363048, "field 'mTextViewAmount'", TextView.class);
        kapuTransactionsViewHolder.mTextViewName = ViewFinder.findRequiredViewAsType(view, 2131363085, "field 'mTextViewName'", TextView.class);
        kapuTransactionsViewHolder.mTextViewTime = ViewFinder.findRequiredViewAsType(view, 2131363109, "field 'mTextViewTime'", TextView.class);
        // This view must be a ParentContainerView; the adapter colours its background per row.
        kapuTransactionsViewHolder.parentConstraintLayout = ViewFinder.findRequiredViewAsType(view, 2131362720, "field 'parentConstraintLayout'", ParentContainerView.class);
        kapuTransactionsViewHolder.textviewMpesaTransactionId = ViewFinder.findRequiredViewAsType(view, 2131363147, "field 'textviewMpesaTransactionId'", TextView.class);
    }

    @Override
    public final void unbind() {
        WalletContributionsAdapter.KapuTransactionsViewHolder kapuTransactionsViewHolder = this.target;
        if (kapuTransactionsViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target goes null before the fields are cleared, so any further unbind fails the check
        // above.
        this.target = null;
        kapuTransactionsViewHolder.mTextViewAmount = null;
        kapuTransactionsViewHolder.mTextViewName = null;
        kapuTransactionsViewHolder.mTextViewTime = null;
        kapuTransactionsViewHolder.parentConstraintLayout = null;
        kapuTransactionsViewHolder.textviewMpesaTransactionId = null;
    }
}
