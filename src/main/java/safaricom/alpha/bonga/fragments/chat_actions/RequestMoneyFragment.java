/*
 * Drives a request-money bottom sheet through up to three stages: entering an amount, confirming
 * it, and optionally entering a reason. Each call to initialize checks which stage's layout is
 * visible and validates that stage's input. It then shakes the field, moves to the next stage, or
 * emits the amount and reason as a CodedMessageException on the event subject. Cancel and view
 * setup are exposed as static methods that take the fragment.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.RxFragment;
import app.core.RequestMoneyClickListener;
import app.core.RequestMoneyRunnable;
import app.core.CodedMessageException;
import app.core.PlaceholderParam;
import app.core.IntEvent;

import safaricom.alpha.bonga.R;

public class RequestMoneyFragment extends RxFragment {

    @BindView(R.id.action_title)
    protected TextView actionTitle;
    @BindView(R.id.amount_preview)
    protected TextView amountPreview;
    @BindView(R.id.cancel_action)
    protected ImageView cancelButton;
    @BindView(R.id.check_reason)
    protected CheckBox includeReasonCheck;
    @BindView(R.id.header_layout)
    protected LinearLayout headerLayout;
    @BindView(R.id.input_reason)
    protected EditText inputReason;
    @BindView(R.id.request_amount)
    protected EditText requestAmount;
    @BindView(R.id.request_summary)
    protected TextView requestSummary;
    @BindView(R.id.view_confirm_amount)
    protected LinearLayout viewConfirmAmount;
    @BindView(R.id.view_input_amount)
    protected LinearLayout viewInputAmount;
    @BindView(R.id.view_input_reason)
    protected LinearLayout viewInputReason;

    public static RequestMoneyFragment newInstance() {
        RequestMoneyFragment fragment = new RequestMoneyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bottom_sheet_request_money, container, false);
        ButterKnife.bind(this, view);
        // Set after bind, because cancelButton is null until then.
        cancelButton.setOnClickListener(new RequestMoneyClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerLayout.post(new RequestMoneyRunnable(this));
    }

    @Override
    public final void initialize() {
        if(viewInputAmount.getVisibility() == View.VISIBLE){
            // Accepts only digit strings from 1 to 70000. Example: "0500" parses to 500 and
            // passes, and the preview reads "Ksh 0500" because the raw text is shown; "70001",
            // "-5" and "" fail. isDigitsOnly alone would accept the empty string, which is why the
            // length test comes first.
            if (requestAmount.getText().toString().length() == 0
                    || !TextUtils.isDigitsOnly(requestAmount.getText().toString())
                    || parseAmount(requestAmount.getText().toString()) < 1
                    || parseAmount(requestAmount.getText().toString()) > 70000)
                requestAmount.animate().translationX(10).setInterpolator(new CycleInterpolator(3)); /*shake view*/
            else {
                viewConfirmAmount.setVisibility(View.VISIBLE);
                viewInputAmount.setVisibility(View.GONE);
                amountPreview.setText("Ksh "+ requestAmount.getText());
                // Emitted after the layouts switch, so observers see the confirm stage already
                // showing.
                eventSubject.onNext(new IntEvent(2131231367));
            }
        }
        else if(viewConfirmAmount.getVisibility() == View.VISIBLE){
            // Without the reason box checked, the request is sent at once, carrying the reason
            // field's current text.
            if(!includeReasonCheck.isChecked())
                eventSubject.onNext(new CodedMessageException(requestAmount.getText().toString(), inputReason.getText().toString()));
            else {
                viewConfirmAmount.setVisibility(View.GONE);
                viewInputReason.setVisibility(View.VISIBLE);
                requestSummary.setText("Ksh "+ requestAmount.getText() + " to be requested.");
                inputReason.requestFocus();
            }
        }
        else {
            // Reached only when neither amount layout is visible, which is the reason stage; an
            // empty reason shakes instead of sending.
            if (inputReason.getText().length() == 0)
                inputReason.animate().translationX(10).setInterpolator(new CycleInterpolator(3)); /*shake view*/
            else eventSubject.onNext(new CodedMessageException(requestAmount.getText().toString(), inputReason.getText().toString()));
        }
    }

    // Digits-only text that is too long for a long counts as above any limit.
    private static long parseAmount(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    public static void sendCancel(RequestMoneyFragment requestMoneyFragment) {
        requestMoneyFragment.eventSubject.onNext(new PlaceholderParam());
    }

    public static void setupViews(RequestMoneyFragment requestMoneyFragment) {
        requestMoneyFragment.actionTitle.setText("Request Money");
        requestMoneyFragment.requestAmount.setHint("Amount to request");
        // Gives a phone-style keypad, which can still produce characters such as '+'; initialize
        // rejects those as non-digits.
        requestMoneyFragment.requestAmount.setInputType(InputType.TYPE_CLASS_PHONE);
        requestMoneyFragment.requestAmount.requestFocus();
    }
}
