/*
 * Wires a BuyGoodsFragment to its inflated view. The constructor looks up each view by id in the
 * given root, casts it into the fragment's field, and for the four clickable views sets debounced
 * listeners that call the fragment's handlers. Those four views are also kept here so unbind can
 * detach their listeners. unbind clears every field and listener and may run only once: a second
 * call throws IllegalStateException.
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

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class BuyGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the guard that makes a second unbind fail.
   */
  private BuyGoodsFragment target;

  /**
   * Each click view is held only so unbind can remove the listener set on it.
   */
  private View viewSendTill;

  private View viewUpDown;

  private View viewBuyGoodsLayout;

  private View viewConfirm;

  public BuyGoodsFragment_ViewBinding(final BuyGoodsFragment fragment, View source) {
    this.target = fragment;
    fragment.tillNumberEditText = ViewFinder.findRequiredViewAsType(source, 2131363154, "field 'tillNumberEditText'", EditText.class);
    fragment.tillAmountEditText = ViewFinder.findRequiredViewAsType(source, 2131363152, "field 'tillAmountEditText'", EditText.class);
    // The text passed with each lookup names the field and, for click views, the handler too, for
    // ViewFinder to use in its messages.
    View clickView = ViewFinder.findRequiredView(source, 2131362932, "field 'sendTillButton' and method 'hakikishaBuyGoodsAndServices'");
    fragment.sendTillButton = ViewFinder.castView(clickView, 2131362932, "field 'sendTillButton'", Button.class);
    this.viewSendTill = clickView;
    // Each tap reaches hakikishaBuyGoodsAndServices only through DebouncedClickListener; every
    // call that gets through builds a new lookup request.
    clickView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        fragment.hakikishaBuyGoodsAndServices(v);
      }
    });
    fragment.progressBarLoadBuyGoodsAndServices = ViewFinder.findRequiredViewAsType(source, 2131362787, "field 'progressBarLoadBuyGoodsAndServices'", ProgressBar.class);
    clickView = ViewFinder.findRequiredView(source, 2131362400, "field 'imageViewUpDownBuyGoodsAndServices' and method 'requestToggle'");
    fragment.imageViewUpDownBuyGoodsAndServices = ViewFinder.castView(clickView, 2131362400, "field 'imageViewUpDownBuyGoodsAndServices'", ImageView.class);
    this.viewUpDown = clickView;
    // The arrow and the header layout below both call requestToggle, so a tap on either asks the
    // host to flip the form.
    clickView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        fragment.requestToggle(v);
      }
    });
    clickView = ViewFinder.findRequiredView(source, 2131362569, "field 'linearLayoutBuyGoodsAndServices' and method 'requestToggle'");
    fragment.linearLayoutBuyGoodsAndServices = ViewFinder.castView(clickView, 2131362569, "field 'linearLayoutBuyGoodsAndServices'", LinearLayout.class);
    this.viewBuyGoodsLayout = clickView;
    clickView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        fragment.requestToggle(v);
      }
    });
    fragment.linearLayoutBuyGoodsAndServicesForm = ViewFinder.findRequiredViewAsType(source, 2131362570, "field 'linearLayoutBuyGoodsAndServicesForm'", LinearLayout.class);
    // The confirmation panel is bound as a plain View with no cast, matching the field's type.
    fragment.hakikishaBuyGoodsAndServices = ViewFinder.findRequiredView(source, 2131362360, "field 'hakikishaBuyGoodsAndServices'");
    fragment.hakikishaTextViewAmountBuyGoods = ViewFinder.findRequiredViewAsType(source, 2131363050, "field 'hakikishaTextViewAmountBuyGoods'", TextView.class);
    fragment.hakikishaTextViewReceiverBuyGoods = ViewFinder.findRequiredViewAsType(source, 2131363096, "field 'hakikishaTextViewReceiverBuyGoods'", TextView.class);
    fragment.hakikishaTextViewTillNumber = ViewFinder.findRequiredViewAsType(source, 2131363108, "field 'hakikishaTextViewTillNumber'", TextView.class);
    fragment.hakikishaTextViewTransactionFeeBuyGoods = ViewFinder.findRequiredViewAsType(source, 2131363117, "field 'hakikishaTextViewTransactionFeeBuyGoods'", TextView.class);
    clickView = ViewFinder.findRequiredView(source, 2131362070, "field 'buttonConfirmBuyGoods' and method 'confirmBuyGoods'");
    fragment.buttonConfirmBuyGoods = ViewFinder.castView(clickView, 2131362070, "field 'buttonConfirmBuyGoods'", Button.class);
    this.viewConfirm = clickView;
    // A tap that gets through opens the PIN dialog and starts a new payment chain in
    // confirmBuyGoods.
    clickView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        fragment.confirmBuyGoods(v);
      }
    });
    fragment.buttonCancelBuyGoods = ViewFinder.findRequiredViewAsType(source, 2131362063, "field 'buttonCancelBuyGoods'", Button.class);
    fragment.backButton = ViewFinder.findRequiredViewAsType(source, 2131362007, "field 'backButton'", ImageButton.class);
    fragment.recentsRecyclerView = ViewFinder.findRequiredViewAsType(source, 2131362823, "field 'recentsRecyclerView'", RecyclerView.class);
    fragment.tillNumberLayout = ViewFinder.findRequiredViewAsType(source, 2131363155, "field 'tillNumberLayout'", RelativeLayout.class);
    fragment.recentsLayout = ViewFinder.findRequiredViewAsType(source, 2131362822, "field 'recentsLayout'", LinearLayout.class);
    fragment.tillItemIcon = ViewFinder.findRequiredViewAsType(source, 2131363153, "field 'tillItemIcon'", ImageView.class);
    fragment.recipientCode = ViewFinder.findRequiredViewAsType(source, 2131362824, "field 'recipientCode'", TextView.class);
    fragment.avatarLayout = ViewFinder.findRequiredViewAsType(source, 2131362001, "field 'avatarLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    BuyGoodsFragment fragment = this.target;
    // target is checked and then cleared before anything else, so any later call reaches this
    // exception.
    if (fragment == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    // Nulling the fields keeps the fragment from holding views after its view is gone.
    fragment.tillNumberEditText = null;
    fragment.tillAmountEditText = null;
    fragment.sendTillButton = null;
    fragment.progressBarLoadBuyGoodsAndServices = null;
    fragment.imageViewUpDownBuyGoodsAndServices = null;
    fragment.linearLayoutBuyGoodsAndServices = null;
    fragment.linearLayoutBuyGoodsAndServicesForm = null;
    fragment.hakikishaBuyGoodsAndServices = null;
    fragment.hakikishaTextViewAmountBuyGoods = null;
    fragment.hakikishaTextViewReceiverBuyGoods = null;
    fragment.hakikishaTextViewTillNumber = null;
    fragment.hakikishaTextViewTransactionFeeBuyGoods = null;
    fragment.buttonConfirmBuyGoods = null;
    fragment.buttonCancelBuyGoods = null;
    fragment.backButton = null;
    fragment.recentsRecyclerView = null;
    fragment.tillNumberLayout = null;
    fragment.recentsLayout = null;
    fragment.tillItemIcon = null;
    fragment.recipientCode = null;
    fragment.avatarLayout = null;
    // The anonymous listeners capture the fragment, so removing them keeps these views from
    // holding it.
    this.viewSendTill.setOnClickListener(null);
    this.viewSendTill = null;
    this.viewUpDown.setOnClickListener(null);
    this.viewUpDown = null;
    this.viewBuyGoodsLayout.setOnClickListener(null);
    this.viewBuyGoodsLayout = null;
    this.viewConfirm.setOnClickListener(null);
    this.viewConfirm = null;
  }
}
