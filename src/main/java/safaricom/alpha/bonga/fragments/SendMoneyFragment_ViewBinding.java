/*
 * Connects a SendMoneyFragment to the views of an inflated layout. The constructor looks up each
 * required view by id in the source hierarchy and casts it into the matching fragment field. It
 * also wires five of those views to fragment methods through touch or click listeners. Those five
 * views are kept in this object's own fields, so unbind can detach their listeners after it has
 * cleared the fragment's fields. The constructor runs once per inflated view, and unbind can run
 * only once afterwards, because a second call finds the target already null.
 */
package safaricom.alpha.bonga.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import io.intercom.android.sdk.fcm.R;

import de.hdodenhof.circleimageview.CircleImageView;
import app.core.DebouncedClickListener;
import app.core.DrawableTextView;
import app.core.ViewFinder;

public class SendMoneyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, which uses the
   * null to detect a repeated call.
   */
  private SendMoneyFragment target;

  /**
   * Views that carry listeners are held here instead of being read back from the fragment, because
   * unbind nulls the fragment's fields before it removes the listeners.
   */
  private View viewSendMoneyPhoneNumber;

  private View viewSendMoneyButton;

  private View viewImageUpDown;

  private View viewLinearLayoutSendMoney;

  private View viewConfirmSendMoney;

  /**
   * Suppresses the lint warning for a touch listener that does not call performClick on the phone
   * number field.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SendMoneyFragment_ViewBinding(final SendMoneyFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field assignment and the listener below. The description string
    // names the field and the method that need this view.
    view = ViewFinder.findRequiredView(source, 2131362930, "field 'sendMoneyPhoneNumberEditText' and method 'onContactSearch'");
    target.sendMoneyPhoneNumberEditText = ViewFinder.castView(view, 2131362930, "field 'sendMoneyPhoneNumberEditText'", DrawableTextView.class);
    viewSendMoneyPhoneNumber = view;
    // onTouch returns whatever onContactSearch returns, so when that is true the touch is consumed
    // and the text field does not handle it itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onContactSearch(v, event);
      }
    });
    target.sendMoneyAmountEditText = ViewFinder.findRequiredViewAsType(source, 2131362927, "field 'sendMoneyAmountEditText'", EditText.class);
    view = ViewFinder.findRequiredView(source, 2131362928, "field 'sendMoneyButton' and method 'doHakikisha'");
    target.sendMoneyButton = ViewFinder.castView(view, 2131362928, "field 'sendMoneyButton'", Button.class);
    viewSendMoneyButton = view;
    // Button clicks reach doHakikisha through DebouncedClickListener's onDebouncedClick rather
    // than a plain onClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.doHakikisha();
      }
    });
    target.buttonCancelSendMoneyButton = ViewFinder.findRequiredViewAsType(source, 2131362065, "field 'buttonCancelSendMoneyButton'", Button.class);
    target.progressBarLoadSendMoney = ViewFinder.findRequiredViewAsType(source, 2131362789, "field 'progressBarLoadSendMoney'", ProgressBar.class);
    view = ViewFinder.findRequiredView(source, 2131362403, "field 'imageViewUpDownSendMoney' and method 'requestToggle'");
    target.imageViewUpDownSendMoney = ViewFinder.castView(view, 2131362403, "field 'imageViewUpDownSendMoney'", ImageView.class);
    viewImageUpDown = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.requestToggle(v);
      }
    });
    // The arrow image and this layout both call requestToggle, each passing the clicked view, so
    // tapping either one toggles the same section.
    view = ViewFinder.findRequiredView(source, 2131362583, "field 'linearLayoutSendMoney' and method 'requestToggle'");
    target.linearLayoutSendMoney = ViewFinder.castView(view, 2131362583, "field 'linearLayoutSendMoney'", LinearLayout.class);
    viewLinearLayoutSendMoney = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.requestToggle(v);
      }
    });
    target.linearLayoutSendMoneyForm = ViewFinder.findRequiredViewAsType(source, 2131362584, "field 'linearLayoutSendMoneyForm'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, 2131362157, "field 'confirmSendMoneyButton' and method 'confirmSendMoney'");
    target.confirmSendMoneyButton = ViewFinder.castView(view, 2131362157, "field 'confirmSendMoneyButton'", Button.class);
    viewConfirmSendMoney = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.confirmSendMoney(v);
      }
    });
    target.hakikishaTextViewAmount = ViewFinder.findRequiredViewAsType(source, 2131363048, "field 'hakikishaTextViewAmount'", TextView.class);
    target.hakikishaTextViewTransactionFee = ViewFinder.findRequiredViewAsType(source, 2131363115, "field 'hakikishaTextViewTransactionFee'", TextView.class);
    target.hakikishaTextViewReceiver = ViewFinder.findRequiredViewAsType(source, 2131363094, "field 'hakikishaTextViewReceiver'", TextView.class);
    // Bound as a plain View with no type cast, unlike the other fields.
    target.hakikishaSendMoney = ViewFinder.findRequiredView(source, 2131362362, "field 'hakikishaSendMoney'");
    target.name = ViewFinder.findRequiredViewAsType(source, 2131362671, "field 'name'", TextView.class);
    // This id comes from the imported R class, while every other lookup here uses a literal id.
    target.recentsImage = ViewFinder.findRequiredViewAsType(source, R.id.avatar, "field 'recentsImage'", CircleImageView.class);
    target.backButton = ViewFinder.findRequiredViewAsType(source, 2131362007, "field 'backButton'", ImageButton.class);
    target.recentsRecyclerView = ViewFinder.findRequiredViewAsType(source, 2131362823, "field 'recentsRecyclerView'", RecyclerView.class);
    target.numberRecentsLayout = ViewFinder.findRequiredViewAsType(source, 2131362701, "field 'numberRecentsLayout'", LinearLayout.class);
    target.recentsLayout = ViewFinder.findRequiredViewAsType(source, 2131362822, "field 'recentsLayout'", LinearLayout.class);
    target.avatarLayout = ViewFinder.findRequiredViewAsType(source, 2131362001, "field 'avatarLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first means a second unbind hits the null
    // check and throws IllegalStateException.
    SendMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMoneyPhoneNumberEditText = null;
    target.sendMoneyAmountEditText = null;
    target.sendMoneyButton = null;
    target.buttonCancelSendMoneyButton = null;
    target.progressBarLoadSendMoney = null;
    target.imageViewUpDownSendMoney = null;
    target.linearLayoutSendMoney = null;
    target.linearLayoutSendMoneyForm = null;
    target.confirmSendMoneyButton = null;
    target.hakikishaTextViewAmount = null;
    target.hakikishaTextViewTransactionFee = null;
    target.hakikishaTextViewReceiver = null;
    target.hakikishaSendMoney = null;
    target.name = null;
    target.recentsImage = null;
    target.backButton = null;
    target.recentsRecyclerView = null;
    target.numberRecentsLayout = null;
    target.recentsLayout = null;
    target.avatarLayout = null;

    // Listeners are removed through the stored views, because the fragment's fields no longer
    // reference them at this point. Without this, the anonymous handlers, which capture the
    // fragment, would stay attached to the views.
    viewSendMoneyPhoneNumber.setOnTouchListener(null);
    viewSendMoneyPhoneNumber = null;
    viewSendMoneyButton.setOnClickListener(null);
    viewSendMoneyButton = null;
    viewImageUpDown.setOnClickListener(null);
    viewImageUpDown = null;
    viewLinearLayoutSendMoney.setOnClickListener(null);
    viewLinearLayoutSendMoney = null;
    viewConfirmSendMoney.setOnClickListener(null);
    viewConfirmSendMoney = null;
  }
}
