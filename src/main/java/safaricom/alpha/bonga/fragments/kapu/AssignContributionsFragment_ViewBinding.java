/*
 * Wires the assign-contributions screen's views into the fragment's fields and sends clicks on the
 * split-equally checkbox to the fragment's splitEqually handler. The constructor looks up each
 * view in the inflated layout and assigns it to the target. unbind later nulls those same fields
 * and removes the click listener, so the fragment keeps no views once its layout is gone. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.core.TintableCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import safaricom.alpha.bonga.R;

public class AssignContributionsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AssignContributionsFragment target;

  /**
   * Kept so unbind can remove the click listener set here, because nulling the fragment's field
   * does not detach it.
   */
  private View splitEquallyView;

  public AssignContributionsFragment_ViewBinding(final AssignContributionsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or holds a view of another
    // type. A layout change that drops one of these ids therefore fails at bind time rather than
    // later with a null field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.textViewRemaining = Utils.findRequiredViewAsType(source, R.id.text_view_remaining, "field 'textViewRemaining'", TextView.class);
    target.textViewTarget = Utils.findRequiredViewAsType(source, R.id.text_view_target, "field 'textViewTarget'", TextView.class);
    target.textViewWarningTargetBreached = Utils.findRequiredViewAsType(source, R.id.text_view_warning_target_breached, "field 'textViewWarningTargetBreached'", TextView.class);
    target.editTextAmountCurrentUser = Utils.findRequiredViewAsType(source, R.id.edit_text_amount_current_user, "field 'editTextAmountCurrentUser'", EditText.class);
    target.textViewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.text_view_phone_number, "field 'textViewPhoneNumber'", TextView.class);
    target.switchAssignContributions = Utils.findRequiredViewAsType(source, R.id.switch_assign_contributions, "field 'switchAssignContributions'", SwitchCompat.class);
    // Looked up untyped first because the same view serves as both the field and the click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.checkbox_split_equally, "field 'checkBoxSplitEqually' and method 'splitEqually'");
    target.checkBoxSplitEqually = Utils.castView(view, R.id.checkbox_split_equally, "field 'checkBoxSplitEqually'", TintableCheckBox.class);
    splitEquallyView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap calls splitEqually once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.splitEqually(clicked);
      }
    });
    target.linearLayoutRemaining = Utils.findRequiredViewAsType(source, R.id.linear_layout_remaining, "field 'linearLayoutRemaining'", LinearLayout.class);
    target.linearLayoutTarget = Utils.findRequiredViewAsType(source, R.id.linear_layout_target, "field 'linearLayoutTarget'", LinearLayout.class);
    target.relativeLayoutYou = Utils.findRequiredViewAsType(source, R.id.relative_layout_you, "field 'relativeLayoutYou'", RelativeLayout.class);
    target.textViewIntro1 = Utils.findRequiredViewAsType(source, R.id.text_view_intro_1, "field 'textViewIntro1'", TextView.class);
    target.textViewIntro2 = Utils.findRequiredViewAsType(source, R.id.text_view_intro_2, "field 'textViewIntro2'", TextView.class);
  }

  @Override
  public final void unbind() {
    AssignContributionsFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.textViewRemaining = null;
    target.textViewTarget = null;
    target.textViewWarningTargetBreached = null;
    target.editTextAmountCurrentUser = null;
    target.textViewPhoneNumber = null;
    target.switchAssignContributions = null;
    target.checkBoxSplitEqually = null;
    target.linearLayoutRemaining = null;
    target.linearLayoutTarget = null;
    target.relativeLayoutYou = null;
    target.textViewIntro1 = null;
    target.textViewIntro2 = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    splitEquallyView.setOnClickListener(null);
    splitEquallyView = null;
  }
}
