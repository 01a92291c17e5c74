/*
 * Shows the phone-number sign-in screen, with a field for the one-time code, and hands both steps
 * to the hosting activity. onCreateView inflates the layout, then releaseMedia looks up the views
 * and installs Enter-key handling, then the send and verify listeners are attached and ButterKnife
 * binds the terms link. The send listener builds a display form and a raw form of the number and
 * opens a VerifyDialogFragment with both. The verify listener builds a phone credential from the
 * activity's verificationId and the entered code and passes it to the activity's
 * loginWithPhoneCredential. onDestroyView releases the ButterKnife binding created in
 * onCreateView.
 */
package safaricom.alpha.bonga.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.firebase.ui.auth.R;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

import app.core.AnalyticsTracker;
import com.google.android.material.snackbar.Snackbar;
import app.core.MediaBaseFragment;
import app.core.PhoneNumberFormatter;
import app.core.PhoneNumberResolver;
import app.core.ProfileController;
import app.core.PinEntryEditText;
import app.core.RoomRegistry;
import app.core.SelectedItemClickListener;
import app.core.Validation;
import app.core.VerifyDialogFragment;

public class PhoneRegistrationFragment extends MediaBaseFragment {
    /**
     * Public static class name, assigned once from the class itself.
     */
    public static String className = PhoneRegistrationFragment.class.getName();
    public PinEntryEditText otpView;
    @BindView(R.id.textview_terms_and_condition)
    TextView textviewTermsAndCondition;
    private CountryCodePicker countryCodePicker;
    private EditText phoneNumberEditText;
    public LinearLayout phoneLayout = null;
    public LinearLayout otpLayout = null;
    private Button sendCodeButton = null;
    private Button verifyCodeButton = null;
    private TextView titleTextView = null;
    private Unbinder unbinder = null;
    View rootView;
    /**
     * Needs the host activity to be a ProfileController; the cast throws ClassCastException
     * otherwise.
     */
    View.OnClickListener verifyCodeListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ProfileController activity = (ProfileController) PhoneRegistrationFragment.this.getActivity();
            // An empty code skips this whole block and falls through to the Toast at the end of
            // onClick.
            if (!Validation.AmountFormatter.isEmpty(PhoneRegistrationFragment.this.otpView.getText().toString())) {
                String code = PhoneRegistrationFragment.this.otpView.getText().toString();
                // Without a verificationId from the activity no credential can be built, so the
                // code is reported as wrong instead of being sent.
                if (TextUtils.isEmpty(activity.verificationId)) {
                    activity.sessionManager.showAlert(activity, "Wrong Code", "The code you entered is incorrect. Please try again");
                    return;
                } else {
                    try {
                        // getCredential throws IllegalArgumentException for arguments it rejects;
                        // that case is handled by the catch below, where the code is treated as
                        // wrong.
                        activity.loginWithPhoneCredential(PhoneAuthProvider.getCredential(activity.verificationId, code));
                        return;
                    } catch (IllegalArgumentException ex) {
                        // A resend token means a new code can be requested, so a Snackbar with a
                        // RESEND CODE action is shown; without one, only the alert dialog is
                        // shown.
                        if (activity.resendToken != null) {
                            // Duration 0 is Snackbar.LENGTH_LONG.
                            Snackbar snackbar = Snackbar.make(activity.coordinatorLayout, "The code you entered is incorrect. Please try again", 0);
                            snackbar.setAction("RESEND CODE", new SelectedItemClickListener(activity, snackbar));
                            // -256 is opaque yellow (0xFFFFFF00) in ARGB, and the -1 below is
                            // opaque white.
                            snackbar.setActionTextColor(-256);
                            TextView tvMessage = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                            tvMessage.setTextColor(-1);
                            snackbar.show();
                            return;
                        }
                        activity.sessionManager.showAlert(activity, "Wrong Code", "The code you entered is incorrect. Please try again");
                        return;
                    }
                }
            }
            // Reached only when the entered code is empty; 1 is Toast.LENGTH_LONG.
            Toast.makeText(PhoneRegistrationFragment.this.getActivity(), "You need to enter the pin we sent you.", 1).show();
        }
    };
    /**
     * Builds the number from the picker's country code plus the typed digits and opens the
     * verification dialog; nothing is sent if either part is empty.
     */
    View.OnClickListener sendCodeListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            String countryCode = PhoneRegistrationFragment.this.countryCodePicker.getSelectedCountryCode();
            String phoneNumber = PhoneRegistrationFragment.this.phoneNumberEditText.getText().toString().trim();
            if (countryCode.length() > 0 && phoneNumber.length() > 0) {
                String formattedPhoneNumber = countryCode + phoneNumber;
                // Starts equal to the display form, but unlike it is never reformatted, so the
                // server always gets the bare concatenation without a leading "+"; for example,
                // country code "1" and number "5550100" give "15550100".
                String rawPhoneNumber = countryCode + phoneNumber;
                // Any exception from parsing or formatting is swallowed, leaving
                // formattedPhoneNumber as the plain concatenation.
                try {
                    PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                    // The default country name code from the picker is the region used for
                    // parsing.
                    PhoneNumberResolver.ParsedPhoneNumber phone = formatter.parse(formattedPhoneNumber, PhoneRegistrationFragment.this.countryCodePicker.getDefaultCountryNameCode());
                    // This "+"-prefixed form is overwritten by the DISPLAY format below whenever
                    // that call succeeds.
                    formattedPhoneNumber = new StringBuilder("+").append(phone.countryCode).append(phone.nationalNumber).toString();
                    RoomRegistry.Entry phoneNumberReg = new RoomRegistry.Entry();
                    phoneNumberReg.enabled = true;
                    phoneNumberReg.pattern = "(\\d{3})(\\d{3})(\\d{4})";
                    phoneNumberReg.allMatches = true;
                    phoneNumberReg.replacement = "$1-$2-$3\"";
                    new ArrayList().add(phoneNumberReg);
                    formattedPhoneNumber = formatter.format(phone, PhoneNumberFormatter.NumberStyle.DISPLAY);
                } catch (Exception e) {
                }
                Bundle contentBundle = new Bundle();
                // The dialog reads the two forms under the keys "PhoneNumber" (for display) and
                // "PhoneNumberToServer" (raw).
                contentBundle.putString("PhoneNumber", formattedPhoneNumber);
                contentBundle.putString("PhoneNumberToServer", rawPhoneNumber);
                VerifyDialogFragment verifyDialogFragment = new VerifyDialogFragment();
                verifyDialogFragment.setArguments(contentBundle);
                verifyDialogFragment.show(PhoneRegistrationFragment.this.getActivity().getSupportFragmentManager(), "VerifyPhoneDialogFragment");
                return;
            }
            // Reached when the country code or the trimmed number is empty; 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(PhoneRegistrationFragment.this.getActivity(), "Please enter a valid phone number", 0).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedanceInstance) {
        // rootView must be set before releaseMedia, which looks up every view through it.
        this.rootView = inflater.inflate(R.layout.activity_otp_verification, parent, false);
        // releaseMedia does the view lookups here, so it must run before the two buttons below get
        // their listeners, or those fields would still be null.
        releaseMedia();
        this.sendCodeButton.setOnClickListener(this.sendCodeListener);
        this.verifyCodeButton.setOnClickListener(this.verifyCodeListener);
        AnalyticsTracker.trackScreen(getActivity(), "OTP - Phone Number screen");
        // Binds only the @BindView/@OnClick members (the terms link); the Unbinder is kept so
        // onDestroyView can release it.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override // app.core.MediaBaseFragment
    public final boolean isPlaying() {
        return false;
    }

    @Override // app.core.MediaBaseFragment
    public final void releaseMedia() {
        this.phoneNumberEditText = (EditText) this.rootView.findViewById(R.id.phone_number_id);
        this.countryCodePicker = (CountryCodePicker) this.rootView.findViewById(R.id.countryCodePicker);
        this.titleTextView = (TextView) this.rootView.findViewById(R.id.title);
        this.sendCodeButton = (Button) this.rootView.findViewById(R.id.sendCodeButton);
        this.phoneLayout = (LinearLayout) this.rootView.findViewById(R.id.phoneAuthLayout);
        this.otpLayout = (LinearLayout) this.rootView.findViewById(R.id.layoutAuthorization);
        this.verifyCodeButton = (Button) this.rootView.findViewById(R.id.codeAuthButton);
        PinEntryEditText codeField = (PinEntryEditText) this.rootView.findViewById(R.id.codeAuthField);
        this.otpView = codeField;
        // A null KeyListener makes the code field non-editable through key input.
        codeField.setKeyListener(null);
        this.phoneNumberEditText.requestFocus();
        ((InputMethodManager) getActivity().getSystemService("input_method")).showSoftInput(this.phoneNumberEditText, 1);
        this.phoneNumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override // android.view.View.OnKeyListener
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Action 0 is KeyEvent.ACTION_DOWN and key code 66 is KEYCODE_ENTER, so only the
                // Enter press is handled; every other key event is passed on by returning false.
                if (keyEvent.getAction() != 0 || keyCode != 66) {
                    return false;
                }
                PhoneRegistrationFragment.this.phoneNumberEditText.clearFocus();
                // Enter on the phone field runs the same path as the send button, passing rootView
                // as the clicked view.
                PhoneRegistrationFragment.this.sendCodeListener.onClick(PhoneRegistrationFragment.this.rootView);
                return true;
            }
        });
        this.otpView.setOnKeyListener(new View.OnKeyListener() {
            @Override // android.view.View.OnKeyListener
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() != 0 || keyCode != 66) {
                    return false;
                }
                // Enter on the code field runs the same path as the verify button.
                PhoneRegistrationFragment.this.verifyCodeListener.onClick(PhoneRegistrationFragment.this.rootView);
                return true;
            }
        });
        // Formats the number as it is typed, so the text read by the send listener is whatever
        // this watcher leaves in the field.
        this.phoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; this relies on onCreateView
        // having run, since unbinder starts as null.
        this.unbinder.unbind();
    }

    @OnClick
    public void onViewClicked() {
        // Opens the terms URL from string resources with a standard ACTION_VIEW intent.
        Uri webpage = Uri.parse(getString(R.string.terms_and_conditions_url));
        Intent webpageIntent = new Intent("android.intent.action.VIEW", webpage);
        startActivity(webpageIntent);
    }
}
