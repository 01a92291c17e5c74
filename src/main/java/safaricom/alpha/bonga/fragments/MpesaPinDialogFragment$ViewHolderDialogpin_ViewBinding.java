/*
 * Wires the PIN dialog's layout to a ViewHolderDialogpin. The constructor looks up each view in
 * the inflated source by id and stores it in the holder's matching field. For each clickable view
 * it also installs a DebouncedClickListener that forwards to the holder's handlers: digit buttons
 * call onViewClicked and then onButtonsClicked, while the back, close and delete images call only
 * onViewClicked. Each clickable view is also kept in a private field here so unbind can detach its
 * listener. The constructor runs once, and unbind may run only once, since a second call throws
 * IllegalStateException.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.LayoutGuideline;
import app.core.ViewFinder;

public class MpesaPinDialogFragment$ViewHolderDialogpin_ViewBinding implements Unbinder {
    /**
     * Holder whose fields the constructor fills; unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private MpesaPinDialogFragment.ViewHolderDialogpin target;
    /**
     * Clickable views are kept apart from the holder's fields so unbind can still remove their
     * listeners after it has nulled the holder's references.
     */
    private View backButtonCloseView;
    private View buttonOneView;
    private View buttonTwoView;
    private View buttonThreeView;
    private View buttonFourView;
    private View buttonFiveView;
    private View buttonSixView;
    private View buttonSevenView;
    private View buttonEightView;
    private View buttonNineView;
    private View closeView;
    private View buttonZeroView;
    private View deleteBackspaceView;

    /**
     * Reached through ButterKnife.bind in the holder's constructor, which passes the holder itself
     * and the inflated root view as target and source.
     */
    public MpesaPinDialogFragment$ViewHolderDialogpin_ViewBinding(MpesaPinDialogFragment.ViewHolderDialogpin target, View source) {
        this.target = target;
        // The description string names the field and handler methods this id serves and is handed
        // to ViewFinder together with the id.
        View clickView = ViewFinder.findRequiredView(source, 2131362390, "field 'imageViewBackButtonClose' and method 'onViewClicked'");
        // castView checks the found view as an ImageView for the holder; the uncast View is kept
        // in backButtonCloseView so unbind can reach it.
        target.imageViewBackButtonClose = ViewFinder.castView(clickView, 2131362390, "field 'imageViewBackButtonClose'", ImageView.class);
        this.backButtonCloseView = clickView;
        // A final copy of target is captured by the anonymous listener, so the listener keeps the
        // holder reachable until unbind removes it.
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                // The back-button id is one of the two ids onViewClicked treats as close: it
                // blanks all four circles and dismisses the dialog.
                viewHolderDialogpin.onViewClicked(p0);
            }
        });
        // The text, the four PIN circles, the row and the guideline are only stored, not clicked,
        // so unbind nulls them but has no listener to clear.
        target.textViewEnterPin = ViewFinder.findRequiredViewAsType(source, 2131363068, "field 'textViewEnterPin'", TextView.class);
        // onButtonsClicked fills these circles one by one as digits are appended, and
        // onViewClicked blanks them again on delete or close.
        target.viewPinCircleOne = ViewFinder.findRequiredView(source, 2131363313, "field 'viewPinCircleOne'");
        target.viewPinCircleTwo = ViewFinder.findRequiredView(source, 2131363315, "field 'viewPinCircleTwo'");
        target.viewPinCircleThree = ViewFinder.findRequiredView(source, 2131363314, "field 'viewPinCircleThree'");
        target.viewPinCircleFour = ViewFinder.findRequiredView(source, 2131363312, "field 'viewPinCircleFour'");
        target.linearLayoutPin = ViewFinder.findRequiredViewAsType(source, 2131362581, "field 'linearLayoutPin'", LinearLayout.class);
        target.guideline2 = ViewFinder.findRequiredViewAsType(source, 2131362358, "field 'guideline2'", LayoutGuideline.class);
        // Every digit button follows the same pattern: find by id, cast to Button, keep the view
        // for unbind, then attach a listener that calls both handlers.
        clickView = ViewFinder.findRequiredView(source, 2131362092, "field 'buttonOne', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonOne = ViewFinder.castView(clickView, 2131362092, "field 'buttonOne'", Button.class);
        this.buttonOneView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin2 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                // onViewClicked runs first but has no case for digit ids, so it falls to its
                // default branch and returns. The digit itself is handled by onButtonsClicked,
                // whose switch maps this id to 1.
                viewHolderDialogpin2.onViewClicked(p0);
                viewHolderDialogpin2.onButtonsClicked(p0);
            }
        });
        // onButtonsClicked maps this id to 2; each digit button's value comes only from that
        // switch, not from the button's text.
        clickView = ViewFinder.findRequiredView(source, 2131362096, "field 'buttonTwo', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonTwo = ViewFinder.castView(clickView, 2131362096, "field 'buttonTwo'", Button.class);
        this.buttonTwoView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin3 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin3.onViewClicked(p0);
                viewHolderDialogpin3.onButtonsClicked(p0);
            }
        });
        clickView = ViewFinder.findRequiredView(source, 2131362095, "field 'buttonThree', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonThree = ViewFinder.castView(clickView, 2131362095, "field 'buttonThree'", Button.class);
        this.buttonThreeView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin4 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin4.onViewClicked(p0);
                viewHolderDialogpin4.onButtonsClicked(p0);
            }
        });
        clickView = ViewFinder.findRequiredView(source, 2131362089, "field 'buttonFour', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonFour = ViewFinder.castView(clickView, 2131362089, "field 'buttonFour'", Button.class);
        this.buttonFourView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin5 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin5.onViewClicked(p0);
                viewHolderDialogpin5.onButtonsClicked(p0);
            }
        });
        clickView = ViewFinder.findRequiredView(source, 2131362088, "field 'buttonFive', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonFive = ViewFinder.castView(clickView, 2131362088, "field 'buttonFive'", Button.class);
        this.buttonFiveView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin6 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin6.onViewClicked(p0);
                viewHolderDialogpin6.onButtonsClicked(p0);
            }
        });
        clickView = ViewFinder.findRequiredView(source, 2131362094, "field 'buttonSix', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonSix = ViewFinder.castView(clickView, 2131362094, "field 'buttonSix'", Button.class);
        this.buttonSixView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin7 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin7.onViewClicked(p0);
                viewHolderDialogpin7.onButtonsClicked(p0);
            }
        });
        clickView = ViewFinder.findRequiredView(source, 2131362093, "field 'buttonSeven', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonSeven = ViewFinder.castView(clickView, 2131362093, "field 'buttonSeven'", Button.class);
        this.buttonSevenView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin8 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin8.onViewClicked(p0);
                viewHolderDialogpin8.onButtonsClicked(p0);
            }
        });
        // onButtonsClicked maps this id to 8, so a tap on an empty PIN gives "8" and fills circle
        // one.
        clickView = ViewFinder.findRequiredView(source, 2131362087, "field 'buttonEight', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonEight = ViewFinder.castView(clickView, 2131362087, "field 'buttonEight'", Button.class);
        this.buttonEightView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin9 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin9.onViewClicked(p0);
                viewHolderDialogpin9.onButtonsClicked(p0);
            }
        });
        clickView = ViewFinder.findRequiredView(source, 2131362091, "field 'buttonNine', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonNine = ViewFinder.castView(clickView, 2131362091, "field 'buttonNine'", Button.class);
        this.buttonNineView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin10 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin10.onViewClicked(p0);
                viewHolderDialogpin10.onButtonsClicked(p0);
            }
        });
        // Second close control; onViewClicked treats this id exactly like the back button.
        clickView = ViewFinder.findRequiredView(source, 2131362409, "field 'imageViewclose' and method 'onViewClicked'");
        target.imageViewclose = ViewFinder.castView(clickView, 2131362409, "field 'imageViewclose'", ImageView.class);
        this.closeView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin11 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin11.onViewClicked(p0);
            }
        });
        // buttonZero's id has no case in onButtonsClicked's switch, so buttonTag keeps its initial
        // 0 and "0" is appended to the PIN.
        clickView = ViewFinder.findRequiredView(source, 2131362097, "field 'buttonZero', method 'onViewClicked', and method 'onButtonsClicked'");
        target.buttonZero = ViewFinder.castView(clickView, 2131362097, "field 'buttonZero'", Button.class);
        this.buttonZeroView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin12 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin12.onViewClicked(p0);
                viewHolderDialogpin12.onButtonsClicked(p0);
            }
        });
        // The delete image calls only onViewClicked. That handler blanks the circle for the
        // current length and drops the last digit, and it does nothing when the PIN is empty.
        clickView = ViewFinder.findRequiredView(source, 2131362395, "field 'imageViewDeleteBackspace' and method 'onViewClicked'");
        target.imageViewDeleteBackspace = ViewFinder.castView(clickView, 2131362395, "field 'imageViewDeleteBackspace'", ImageView.class);
        this.deleteBackspaceView = clickView;
        final MpesaPinDialogFragment.ViewHolderDialogpin viewHolderDialogpin13 = target;
        clickView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View p0) {
                viewHolderDialogpin13.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor: clears the holder's view fields first, then removes every click
     * listener and drops the stored views.
     */
    @Override
    public final void unbind() {
        // target acts as the bound flag, since it is non-null only between construction and the
        // first unbind.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        MpesaPinDialogFragment.ViewHolderDialogpin holder = this.target;
        // Cleared before anything else, so once unbind has started, a later call reports the
        // bindings as already cleared.
        this.target = null;
        // Nulls each of the twenty fields the constructor assigned on the holder.
        holder.imageViewBackButtonClose = null;
        holder.textViewEnterPin = null;
        holder.viewPinCircleOne = null;
        holder.viewPinCircleTwo = null;
        holder.viewPinCircleThree = null;
        holder.viewPinCircleFour = null;
        holder.linearLayoutPin = null;
        holder.guideline2 = null;
        holder.buttonOne = null;
        holder.buttonTwo = null;
        holder.buttonThree = null;
        holder.buttonFour = null;
        holder.buttonFive = null;
        holder.buttonSix = null;
        holder.buttonSeven = null;
        holder.buttonEight = null;
        holder.buttonNine = null;
        holder.imageViewclose = null;
        holder.buttonZero = null;
        holder.imageViewDeleteBackspace = null;
        // Setting a null listener detaches the DebouncedClickListener and releases the holder it
        // captured; the thirteen clickable views are handled the same way.
        this.backButtonCloseView.setOnClickListener(null);
        this.backButtonCloseView = null;
        this.buttonOneView.setOnClickListener(null);
        this.buttonOneView = null;
        this.buttonTwoView.setOnClickListener(null);
        this.buttonTwoView = null;
        this.buttonThreeView.setOnClickListener(null);
        this.buttonThreeView = null;
        this.buttonFourView.setOnClickListener(null);
        this.buttonFourView = null;
        this.buttonFiveView.setOnClickListener(null);
        this.buttonFiveView = null;
        this.buttonSixView.setOnClickListener(null);
        this.buttonSixView = null;
        this.buttonSevenView.setOnClickListener(null);
        this.buttonSevenView = null;
        this.buttonEightView.setOnClickListener(null);
        this.buttonEightView = null;
        this.buttonNineView.setOnClickListener(null);
        this.buttonNineView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.buttonZeroView.setOnClickListener(null);
        this.buttonZeroView = null;
        // Delete is the last of the thirteen clickable views; after this the binding holds no
        // views or holder and cannot be reused.
        this.deleteBackspaceView.setOnClickListener(null);
        this.deleteBackspaceView = null;
    }
}
