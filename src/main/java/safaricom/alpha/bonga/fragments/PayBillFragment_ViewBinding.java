/*
 * Wires PayBillFragment to the views of its already-inflated layout and clears that wiring again
 * on unbind. The constructor looks up each required view in the source tree, casts it to the
 * field's type and stores it on the fragment. The four views that take clicks are also kept here
 * and given listeners that call back into the fragment. unbind() must run at most once: it drops
 * the target, nulls every fragment field it set, and detaches and forgets the four stored click
 * views.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.hbb20.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class PayBillFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set by the constructor and set back to null by unbind(), which uses a
     * null value to detect a second call.
     */
    private PayBillFragment target;
    /**
     * Click views are kept only so that unbind() can remove their listeners; they are not assigned
     * anywhere else here.
     */
    private View viewConfirmPaybill;
    private View viewUpDownPaybill;
    private View viewMainPaybill;
    private View viewSendPaybill;

    public PayBillFragment_ViewBinding(final PayBillFragment fragment, View source) {
        this.target = fragment;
        // Each description string names the fragment field (and the method, where there is one)
        // being bound, and is passed to ViewFinder with the view id.
        fragment.paybillBusinessNumberEdittext = ViewFinder.findRequiredViewAsType(source, R.id.edittext_paybill_business_number, "field 'paybillBusinessNumberEdittext'", EditText.class);
        fragment.paybillAccountNumberEdittext = ViewFinder.findRequiredViewAsType(source, R.id.edittext_paybill_account_number, "field 'paybillAccountNumberEdittext'", EditText.class);
        fragment.paybillAmountEdittext = ViewFinder.findRequiredViewAsType(source, R.id.edittext_paybill_amount, "field 'paybillAmountEdittext'", EditText.class);
        // The send button is found as a plain View first so the same reference can be cast for the
        // field and also used for the click listener below.
        View view = ViewFinder.findRequiredView(source, R.id.button_send_paybill, "field 'sendPaybillButton' and method 'doHakikisha'");
        fragment.sendPaybillButton = ViewFinder.castView(view, R.id.button_send_paybill, "field 'sendPaybillButton'", Button.class);
        this.viewSendPaybill = view;
        // Clicks are routed through a DebouncedClickListener, whose onDebouncedClick forwards to
        // the fragment's doHakikisha() with no arguments.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override // app.core.DebouncedClickListener
            public final void onDebouncedClick(View v) {
                fragment.doHakikisha();
            }
        });
        // The confirmation panel is stored as an untyped View, so no cast is done for it.
        fragment.hakikishaPayBill = ViewFinder.findRequiredView(source, R.id.constraint_layout_paybill_hakikisha, "field 'hakikishaPayBill'");
        fragment.hakikishaTextViewAmountPaybill = ViewFinder.findRequiredViewAsType(source, R.id.textview_hakikisha_amount_paybill, "field 'hakikishaTextViewAmountPaybill'", TextView.class);
        fragment.hakikishaTextViewReceiverPaybill = ViewFinder.findRequiredViewAsType(source, R.id.textview_hakikisha_receiver_paybill, "field 'hakikishaTextViewReceiverPaybill'", TextView.class);
        fragment.hakikishaTextViewAccountNumber = ViewFinder.findRequiredViewAsType(source, R.id.textview_hakikisha_account_number_paybill, "field 'hakikishaTextViewAccountNumber'", TextView.class);
        fragment.hakikishaTextViewTransactionFeePaybill = ViewFinder.findRequiredViewAsType(source, R.id.textview_hakikisha_transaction_fee_paybill, "field 'hakikishaTextViewTransactionFeePaybill'", TextView.class);
        // The confirm button follows the same pattern as the send button, but passes the clicked
        // view on to confirmPayBill(v).
        View view2 = ViewFinder.findRequiredView(source, R.id.button_confirm_paybill, "field 'buttonConfirmPaybill' and method 'confirmPayBill'");
        fragment.buttonConfirmPaybill = ViewFinder.castView(view2, R.id.button_confirm_paybill, "field 'buttonConfirmPaybill'", Button.class);
        this.viewConfirmPaybill = view2;
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override // app.core.DebouncedClickListener
            public final void onDebouncedClick(View v) {
                fragment.confirmPayBill(v);
            }
        });
        // The cancel button is bound as a field only; no click listener is attached to it here, so
        // any handling is up to the fragment.
        fragment.buttonCancelPayBill = ViewFinder.findRequiredViewAsType(source, R.id.button_cancel_paybill, "field 'buttonCancelPayBill'", Button.class);
        // This layout and the up/down image below both forward to requestToggle(v), so the
        // fragment gets the clicked view and can tell the two sources apart.
        View view3 = ViewFinder.findRequiredView(source, R.id.linearlayout_main_paybill, "field 'linearLayoutPayBillMain' and method 'requestToggle'");
        fragment.linearLayoutPayBillMain = ViewFinder.castView(view3, R.id.linearlayout_main_paybill, "field 'linearLayoutPayBillMain'", LinearLayout.class);
        this.viewMainPaybill = view3;
        view3.setOnClickListener(new DebouncedClickListener() {
            @Override // app.core.DebouncedClickListener
            public final void onDebouncedClick(View v) {
                fragment.requestToggle(v);
            }
        });
        fragment.linearLayoutPayBillForm = ViewFinder.findRequiredViewAsType(source, R.id.linearlayout_paybill_form, "field 'linearLayoutPayBillForm'", LinearLayout.class);
        View view4 = ViewFinder.findRequiredView(source, R.id.imageview_updown_paybill, "field 'imageViewUpDownPayBill' and method 'requestToggle'");
        fragment.imageViewUpDownPayBill = ViewFinder.castView(view4, R.id.imageview_updown_paybill, "field 'imageViewUpDownPayBill'", ImageView.class);
        this.viewUpDownPaybill = view4;
        view4.setOnClickListener(new DebouncedClickListener() {
            @Override // app.core.DebouncedClickListener
            public final void onDebouncedClick(View v) {
                fragment.requestToggle(v);
            }
        });
        // The remaining views (progress bar, back button, recents list and header views) are bound
        // as fields only, without listeners.
        fragment.progressBarLoadPayBill = ViewFinder.findRequiredViewAsType(source, R.id.progressbar_load_paybill, "field 'progressBarLoadPayBill'", ProgressBar.class);
        fragment.backButton = ViewFinder.findRequiredViewAsType(source, R.id.imagebutton_back, "field 'backButton'", ImageButton.class);
        fragment.recentsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recent_numbers, "field 'recentsRecyclerView'", RecyclerView.class);
        fragment.paybillNumberLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_paybill_number, "field 'paybillNumberLayout'", RelativeLayout.class);
        fragment.recentsLayout = ViewFinder.findRequiredViewAsType(source, R.id.recents_layout, "field 'recentsLayout'", LinearLayout.class);
        fragment.paybillItemIcon = ViewFinder.findRequiredViewAsType(source, R.id.icon, "field 'paybillItemIcon'", ImageView.class);
        fragment.recipientCode = ViewFinder.findRequiredViewAsType(source, R.id.recipient_code, "field 'recipientCode'", TextView.class);
        fragment.avatarLayout = ViewFinder.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        PayBillFragment fragment = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a failure partway through still
        // counts as unbound.
        this.target = null;
        fragment.paybillBusinessNumberEdittext = null;
        fragment.paybillAccountNumberEdittext = null;
        fragment.paybillAmountEdittext = null;
        fragment.sendPaybillButton = null;
        fragment.hakikishaPayBill = null;
        fragment.hakikishaTextViewAmountPaybill = null;
        fragment.hakikishaTextViewReceiverPaybill = null;
        fragment.hakikishaTextViewAccountNumber = null;
        fragment.hakikishaTextViewTransactionFeePaybill = null;
        fragment.buttonConfirmPaybill = null;
        fragment.buttonCancelPayBill = null;
        fragment.linearLayoutPayBillMain = null;
        fragment.linearLayoutPayBillForm = null;
        fragment.imageViewUpDownPayBill = null;
        fragment.progressBarLoadPayBill = null;
        fragment.backButton = null;
        fragment.recentsRecyclerView = null;
        fragment.paybillNumberLayout = null;
        fragment.recentsLayout = null;
        fragment.paybillItemIcon = null;
        fragment.recipientCode = null;
        fragment.avatarLayout = null;
        // Listeners are removed from the stored views so the anonymous listeners, which capture
        // the fragment, no longer keep it reachable from the view tree.
        this.viewSendPaybill.setOnClickListener(null);
        this.viewSendPaybill = null;
        this.viewConfirmPaybill.setOnClickListener(null);
        this.viewConfirmPaybill = null;
        this.viewMainPaybill.setOnClickListener(null);
        this.viewMainPaybill = null;
        this.viewUpDownPaybill.setOnClickListener(null);
        this.viewUpDownPaybill = null;
    }
}
