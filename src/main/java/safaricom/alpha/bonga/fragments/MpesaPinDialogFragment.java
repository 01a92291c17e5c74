/*
 * Shows a four-digit PIN keypad as a dialog and hands the finished PIN to a PinDialogListener,
 * together with the transaction amount and description read from the fragment's arguments. The
 * inner ViewHolderDialogpin is bound by ButterKnife. Digit taps append to the shared enteredPin
 * string and fill one circle per digit, delete removes the last digit and blanks its circle, and
 * the close controls blank the circles and dismiss. When the fourth digit lands, onPinEntered is
 * called and the dialog dismisses itself. The listener comes from the host context in onAttach
 * unless pinListener was assigned before attachment.
 */
package safaricom.alpha.bonga.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.BaseDialogFragment;
import app.core.LayoutGuideline;
import safaricom.alpha.bonga.R;

public final class MpesaPinDialogFragment extends BaseDialogFragment {
    /**
     * Digits entered so far as a string of 0 to 4 characters; it starts empty and both click
     * handlers read and change it.
     */
    String enteredPin = "";
    private ViewHolderDialogpin viewHolder;
    /**
     * Package-visible so a caller can assign it before attach, in which case onAttach leaves it
     * alone.
     */
    PinDialogListener pinListener;
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only when no listener was set beforehand must the host context implement
        // PinDialogListener; otherwise attaching fails with RuntimeException.
        if (this.pinListener == null) {
            if (context instanceof PinDialogListener) {
                this.pinListener = (PinDialogListener) context;
            } else {
                throw new RuntimeException(context.toString() + " must implement MpesaPinDialogListener");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, 2131951829);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558556, container, false);
        // Building the holder binds the views and installs their click listeners on this layout.
        this.viewHolder = new ViewHolderDialogpin(view);
        // An arguments bundle is expected here; the same two keys are read again when the PIN is
        // complete.
        Bundle mbundle = getArguments();
        mbundle.getString("TransactionAmount");
        mbundle.getString("TransactionDescription");
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Holds the bound views and the two click handlers; as an inner class it reads and writes the
     * fragment's enteredPin directly.
     */
    class ViewHolderDialogpin {
        @BindView(R.id.buttonEight)
        Button buttonEight;
        @BindView(R.id.buttonFive)
        Button buttonFive;
        @BindView(R.id.buttonFour)
        Button buttonFour;
        @BindView(R.id.buttonNine)
        Button buttonNine;
        @BindView(R.id.buttonOne)
        Button buttonOne;
        @BindView(R.id.buttonSeven)
        Button buttonSeven;
        @BindView(R.id.buttonSix)
        Button buttonSix;
        @BindView(R.id.buttonThree)
        Button buttonThree;
        @BindView(R.id.buttonTwo)
        Button buttonTwo;
        @BindView(R.id.buttonZero)
        Button buttonZero;
        @BindView(R.id.guideline2)
        LayoutGuideline guideline2;
        @BindView(R.id.imageViewBackButtonClose)
        ImageView imageViewBackButtonClose;
        @BindView(R.id.imageViewDeleteBackspace)
        ImageView imageViewDeleteBackspace;
        @BindView(R.id.imageViewclose)
        ImageView imageViewclose;
        @BindView(R.id.linearLayoutPin)
        LinearLayout linearLayoutPin;
        @BindView(R.id.textViewEnterPin)
        TextView textViewEnterPin;
        @BindView(R.id.viewPinCircleFour)
        View viewPinCircleFour;
        @BindView(R.id.viewPinCircleOne)
        View viewPinCircleOne;
        @BindView(R.id.viewPinCircleThree)
        View viewPinCircleThree;
        @BindView(R.id.viewPinCircleTwo)
        View viewPinCircleTwo;

        /**
         * The switch turns the clicked digit button's id into its digit. An id with no case, such
         * as buttonZero's, leaves buttonTag at 0.
         */
        @OnClick
        public void onButtonsClicked(View view) {
            String str;
            String entered;
            String amount;
            String description;
            int buttonTag = 0;
            switch (view.getId()) {
                case 2131362087:
                    buttonTag = 8;
                    break;
                case 2131362088:
                    buttonTag = 5;
                    break;
                case 2131362089:
                    buttonTag = 4;
                    break;
                case 2131362091:
                    buttonTag = 9;
                    break;
                case 2131362092:
                    buttonTag = 1;
                    break;
                case 2131362093:
                    buttonTag = 7;
                    break;
                case 2131362094:
                    buttonTag = 6;
                    break;
                case 2131362095:
                    buttonTag = 3;
                    break;
                case 2131362096:
                    buttonTag = 2;
                    break;
            }
            // First digit: it is appended unconditionally and fills circle one.
            if (TextUtils.isEmpty(MpesaPinDialogFragment.this.enteredPin)) {
                MpesaPinDialogFragment fragment = MpesaPinDialogFragment.this;
                fragment.enteredPin = new StringBuilder().append(fragment.enteredPin).append(String.valueOf(buttonTag)).toString();
                this.viewPinCircleOne.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231545));
            } else if (MpesaPinDialogFragment.this.enteredPin.length() > 3) {
                Toast.makeText(MpesaPinDialogFragment.this.getActivity(), "Maximum length", 0).show();
            } else {
                MpesaPinDialogFragment fragment = MpesaPinDialogFragment.this;
                fragment.enteredPin = new StringBuilder().append(fragment.enteredPin).append(String.valueOf(buttonTag)).toString();
                // The length after appending picks the circle to fill. For example, "12" plus a 3
                // gives "123", length 3, so circle three is filled.
                if (MpesaPinDialogFragment.this.enteredPin.length() == 2) {
                    this.viewPinCircleTwo.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231545));
                } else if (MpesaPinDialogFragment.this.enteredPin.length() == 3) {
                    this.viewPinCircleThree.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231545));
                } else if (MpesaPinDialogFragment.this.enteredPin.length() == 4) {
                    this.viewPinCircleFour.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231545));
                    // Amount and description are passed through unchanged from the arguments
                    // bundle.
                    Bundle mbundle = MpesaPinDialogFragment.this.getArguments();
                    str = mbundle.getString("TransactionAmount");
                    entered = MpesaPinDialogFragment.this.enteredPin;
                    amount = str;
                    description = mbundle.getString("TransactionDescription");

                    // A null listener stops the flow with RuntimeException before the callback or
                    // dismissal.
                    if (MpesaPinDialogFragment.this.pinListener == null) {
                        throw new RuntimeException("You must implement or set MpesaPinDialogListener(mlistener)");
                    } else {
                        MpesaPinDialogFragment.this.pinListener.onPinEntered(entered, amount, description);
                        // Dismissal follows the callback, so the listener receives the PIN before
                        // the dialog is dismissed.
                        MpesaPinDialogFragment.this.dismiss();
                    }
                }
            }
        }
        /**
         * Handles the close and delete controls; digit ids reach the default branch and return
         * without effect.
         */
        @OnClick
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case 2131362390:
                case 2131362409:
                    // Both close ids blank all four circles and then dismiss.
                    resetPinCircles();
                    MpesaPinDialogFragment.this.dismiss();
                    break;
                case 2131362395:
                    // Delete blanks the circle that matches the current length, then drops the
                    // last character. For example, "123" blanks circle three and becomes "12". A
                    // PIN that is empty after trim is left as is.
                    if (!TextUtils.isEmpty(MpesaPinDialogFragment.this.enteredPin.trim())) {
                        switch (MpesaPinDialogFragment.this.enteredPin.length()) {
                            case 1:
                                this.viewPinCircleOne.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
                                break;
                            case 2:
                                this.viewPinCircleTwo.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
                                break;
                            case 3:
                                this.viewPinCircleThree.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
                                break;
                            case 4:
                                this.viewPinCircleFour.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
                                break;
                        }
                        MpesaPinDialogFragment mpesaPinDialogFragment = MpesaPinDialogFragment.this;
                        mpesaPinDialogFragment.enteredPin = mpesaPinDialogFragment.enteredPin.substring(0, MpesaPinDialogFragment.this.enteredPin.length() - 1);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        /**
         * ButterKnife.bind attaches the generated binding, which fills these fields and installs
         * the click listeners.
         */
        ViewHolderDialogpin(View view) {
            ButterKnife.bind(this, view);
        }
        /**
         * Sets all four circles to the same empty drawable that delete uses.
         */
        private void resetPinCircles() {
            this.viewPinCircleOne.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
            this.viewPinCircleTwo.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
            this.viewPinCircleThree.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));
            this.viewPinCircleFour.setBackground(MpesaPinDialogFragment.this.getResources().getDrawable(2131231546));

        }
    }

    /**
     * Implemented by the host context or assigned directly; receives the PIN, amount and
     * description once four digits are entered.
     */
    public interface PinDialogListener {
        public abstract void onPinEntered(String pin,String amount,String description);
    }
}
