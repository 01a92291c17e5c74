/*
 * Binds WalletPaymentsActivity to its layout: the constructor looks up each view in source by
 * resource id, casts it to the expected widget type and stores it on a field of target, and unbind
 * later clears those fields. Six of the views also get click listeners: three section rows forward
 * to onViewClicked and three pay buttons forward to onViewClickedPayButtons. The binding holds
 * target and those six views between the two calls, so unbind must follow construction, and a
 * second unbind call fails.
 */
package safaricom.alpha.bonga.activities.kapu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

/**
 * Implements butterknife.Unbinder, so whoever creates the binding keeps it and calls unbind when
 * the activity's views are torn down.
 */
public class WalletPaymentsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; a null value marks the binding as
     * already cleared.
     */
    private WalletPaymentsActivity target;
    /**
     * These six fields keep the clickable views alive past the constructor, because unbind needs
     * the same view objects to detach their listeners; views bound without a listener are not kept
     * here.
     */
    private View view2131362579;
    private View view2131362586;
    private View view2131362576;
    private View view2131362083;
    private View view2131362084;
    private View view2131362082;

    /**
     * Runs the lookups in a fixed order on source. The quoted strings name the field, and for
     * clickable views also the handler method, that each lookup serves, and they are passed to
     * ViewFinder alongside the id.
     */
    public WalletPaymentsActivity_ViewBinding(final WalletPaymentsActivity target, View source) {
        this.target = target;
        target.imageViewUpDownPhoneNumber = ViewFinder.findRequiredViewAsType(source, 2131362402, "field 'imageViewUpDownPhoneNumber'", ImageView.class);
        // Clickable views are fetched once as a plain View and then cast for the field, so the
        // same object gets the listener and is stored for unbind.
        View view = ViewFinder.findRequiredView(source, 2131362579, "field 'linearLayoutPhoneNumber' and method 'onViewClicked'");
        target.linearLayoutPhoneNumber = ViewFinder.castView(view, 2131362579, "field 'linearLayoutPhoneNumber'", LinearLayout.class);
        this.view2131362579 = view;
        // The listener captures the final target parameter, so the view holds a reference to the
        // activity until unbind removes the listener. The View passed in tells onViewClicked which
        // of the three section rows was tapped.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearLayoutPhoneNumberForm = ViewFinder.findRequiredViewAsType(source, 2131362580, "field 'linearLayoutPhoneNumberForm'", LinearLayout.class);
        target.imageViewUpDownTillNumber = ViewFinder.findRequiredViewAsType(source, 2131362404, "field 'imageViewUpDownTillNumber'", ImageView.class);
        View view2 = ViewFinder.findRequiredView(source, 2131362586, "field 'linearLayoutTillNumber' and method 'onViewClicked'");
        target.linearLayoutTillNumber = ViewFinder.castView(view2, 2131362586, "field 'linearLayoutTillNumber'", LinearLayout.class);
        this.view2131362586 = view2;
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearLayoutTillNumberForm = ViewFinder.findRequiredViewAsType(source, 2131362587, "field 'linearLayoutTillNumberForm'", LinearLayout.class);
        target.imageViewUpDownPayBill = ViewFinder.findRequiredViewAsType(source, 2131362401, "field 'imageViewUpDownPayBill'", ImageView.class);
        View view3 = ViewFinder.findRequiredView(source, 2131362576, "field 'linearLayoutPayBill' and method 'onViewClicked'");
        target.linearLayoutPayBill = ViewFinder.castView(view3, 2131362576, "field 'linearLayoutPayBill'", LinearLayout.class);
        this.view2131362576 = view3;
        view3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearLayoutPayBillForm = ViewFinder.findRequiredViewAsType(source, 2131362577, "field 'linearLayoutPayBillForm'", LinearLayout.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The three pay buttons share onViewClickedPayButtons, which tells them apart by the View
        // it receives, just as onViewClicked does for the section rows.
        View view4 = ViewFinder.findRequiredView(source, 2131362083, "field 'buttonPayPhoneNumber' and method 'onViewClickedPayButtons'");
        target.buttonPayPhoneNumber = ViewFinder.castView(view4, 2131362083, "field 'buttonPayPhoneNumber'", Button.class);
        this.view2131362083 = view4;
        view4.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClickedPayButtons(v);
            }
        });
        View view5 = ViewFinder.findRequiredView(source, 2131362084, "field 'buttonPayTillNumber' and method 'onViewClickedPayButtons'");
        target.buttonPayTillNumber = ViewFinder.castView(view5, 2131362084, "field 'buttonPayTillNumber'", Button.class);
        this.view2131362084 = view5;
        view5.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClickedPayButtons(v);
            }
        });
        View view6 = ViewFinder.findRequiredView(source, 2131362082, "field 'buttonPayBilllNumber' and method 'onViewClickedPayButtons'");
        target.buttonPayBilllNumber = ViewFinder.castView(view6, 2131362082, "field 'buttonPayBilllNumber'", Button.class);
        this.view2131362082 = view6;
        view6.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClickedPayButtons(v);
            }
        });
        // The remaining lookups bind views that the activity reads or updates but that have no
        // listeners, so nothing about them is kept for unbind.
        target.editTextSendMoneyPhoneNumber = ViewFinder.findRequiredViewAsType(source, 2131362252, "field 'editTextSendMoneyPhoneNumber'", EditText.class);
        target.editTextSendMoneyAmount = ViewFinder.findRequiredViewAsType(source, 2131362251, "field 'editTextSendMoneyAmount'", EditText.class);
        target.editTextTillNumber = ViewFinder.findRequiredViewAsType(source, 2131362253, "field 'editTextTillNumber'", EditText.class);
        target.editTextBuyGoodsAmount = ViewFinder.findRequiredViewAsType(source, 2131362246, "field 'editTextBuyGoodsAmount'", EditText.class);
        target.editTextPayBillBusinessNumber = ViewFinder.findRequiredViewAsType(source, 2131362249, "field 'editTextPayBillBusinessNumber'", EditText.class);
        target.editTextPaybillAccountNumber = ViewFinder.findRequiredViewAsType(source, 2131362250, "field 'editTextPaybillAccountNumber'", EditText.class);
        target.editTextPayBillAmount = ViewFinder.findRequiredViewAsType(source, 2131362248, "field 'editTextPayBillAmount'", EditText.class);
        target.textViewWalletBalance = ViewFinder.findRequiredViewAsType(source, 2131363120, "field 'textViewWalletBalance'", TextView.class);
        target.textViewToolBarTitle = ViewFinder.findRequiredViewAsType(source, 2131363113, "field 'textViewToolBarTitle'", TextView.class);
        target.textViewToolBarSubtitle = ViewFinder.findRequiredViewAsType(source, 2131363112, "field 'textViewToolBarSubtitle'", TextView.class);
        target.walletsToolbar = ViewFinder.findRequiredViewAsType(source, 2131363334, "field 'walletsToolbar'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        // Copying target to a local before the check lets the field be nulled first, while the
        // fields below are still reached through the local.
        WalletPaymentsActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and stops here, before the listener
            // fields, which by then are null too and could not take setOnClickListener.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling these fields stops the activity from holding on to views of a layout that is
        // being discarded.
        target.imageViewUpDownPhoneNumber = null;
        target.linearLayoutPhoneNumber = null;
        target.linearLayoutPhoneNumberForm = null;
        target.imageViewUpDownTillNumber = null;
        target.linearLayoutTillNumber = null;
        target.linearLayoutTillNumberForm = null;
        target.imageViewUpDownPayBill = null;
        target.linearLayoutPayBill = null;
        target.linearLayoutPayBillForm = null;
        target.toolbar = null;
        target.buttonPayPhoneNumber = null;
        target.buttonPayTillNumber = null;
        target.buttonPayBilllNumber = null;
        target.editTextSendMoneyPhoneNumber = null;
        target.editTextSendMoneyAmount = null;
        target.editTextTillNumber = null;
        target.editTextBuyGoodsAmount = null;
        target.editTextPayBillBusinessNumber = null;
        target.editTextPaybillAccountNumber = null;
        target.editTextPayBillAmount = null;
        target.textViewWalletBalance = null;
        target.textViewToolBarTitle = null;
        target.textViewToolBarSubtitle = null;
        target.walletsToolbar = null;
        // Removing each listener breaks the link from the view back to the activity captured in
        // the anonymous listeners; after this, taps on these views reach no handler.
        this.view2131362579.setOnClickListener(null);
        this.view2131362579 = null;
        this.view2131362586.setOnClickListener(null);
        this.view2131362586 = null;
        this.view2131362576.setOnClickListener(null);
        this.view2131362576 = null;
        this.view2131362083.setOnClickListener(null);
        this.view2131362083 = null;
        this.view2131362084.setOnClickListener(null);
        this.view2131362084 = null;
        this.view2131362082.setOnClickListener(null);
        this.view2131362082 = null;
    }
}
