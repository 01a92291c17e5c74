/*
 * Connects the buy-goods dialog's six view fields to views in its inflated layout, then releases
 * them. ButterKnife.bind in onCreateDialog constructs it with the fragment and the layout root,
 * finding the class by the fragment's name plus the _ViewBinding suffix. Its unbind runs from the
 * fragment's onDestroy.
 */
package safaricom.alpha.bonga.fragments.kapu.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

/**
 * Layout mapping to the hakikisha buy goods dialog
 */
public class HakikishaBuyGoodsDialogFragment_ViewBinding implements Unbinder {

    private HakikishaBuyGoodsDialogFragment target;

    /**
     * Each field is looked up in source by resource id and expected view class, with a description
     * of the field passed along.
     */
    public HakikishaBuyGoodsDialogFragment_ViewBinding(HakikishaBuyGoodsDialogFragment target, View source) {
        this.target = target;

        target.mButtonCancel = ViewFinder.findRequiredView(source, R.id.buttonCancel, "field 'mButtonCancel'", ImageButton.class);
        target.mTextViewAmount = ViewFinder.findRequiredView(source, R.id.textViewAmount, "field 'mTextViewAmount'", TextView.class);
        target.mTextViewReceiverName = ViewFinder.findRequiredView(source, R.id.textViewReceiverName, "field 'mTextViewReceiverName'", TextView.class);
        target.mTextViewTillNumber = ViewFinder.findRequiredView(source, R.id.textViewTillNumber, "field 'mTextViewTillNumber'", TextView.class);
        target.mTextViewTransactionFee = ViewFinder.findRequiredView(source, R.id.textViewTransactionFee, "field 'mTextViewTransactionFee'", TextView.class);
        target.mButtonConfirm = ViewFinder.findRequiredView(source, R.id.buttonConfirm, "field 'mButtonConfirm'", Button.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        HakikishaBuyGoodsDialogFragment target = this.target;
        // The first unbind nulls target, so a repeat call stops here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this, any use of these fields before binding again throws NullPointerException.
        target.mButtonCancel = null;
        target.mTextViewAmount = null;
        target.mTextViewReceiverName = null;
        target.mTextViewTillNumber = null;
        target.mTextViewTransactionFee = null;
        target.mButtonConfirm = null;
    }
}
