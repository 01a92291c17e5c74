/*
 * Hosts five PinAuthView child fragments as tabs, adding each into the container whose id its
 * getAttempts returns, and serves as their submit listener. A true submission enables retry on the
 * submitting tab and disables it on every tab with a different getAttempts value; onStart runs
 * this for the first tab.
 */
package app.core;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;
import safaricom.alpha.bonga.fragments.BuyGoodsFragment;
import safaricom.alpha.bonga.fragments.PayBillFragment;
import safaricom.alpha.bonga.fragments.SendMoneyFragment;
import safaricom.alpha.bonga.fragments.WithdrawCashFragment;

public final class PaymentTabsFragment extends Fragment implements PinSubmitListener {
    private AttachmentInfo settings = UserManager.getInstance().currentUser;
    private PinAuthView[] tabs = new PinAuthView[]{new SendMoneyFragment(), new PayBillFragment(), new BuyGoodsFragment(), new BuyAirtimeFragment(), new WithdrawCashFragment()};

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558591, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (PinAuthView pinAuthView : this.tabs) {
            transaction.add(pinAuthView.getAttempts(), (Fragment) pinAuthView);
            pinAuthView.setSubmitListener(this);
        }
        // All five adds share one commit; listeners are set before it so each tab already has one
        // when attached.
        transaction.commit();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen resets the enabled tab to the first.
        onPinSubmitted(this.tabs[0], Boolean.TRUE);
    }

    // Enabling one tab disables every other tab
    @Override
    public final void onPinSubmitted(PinAuthView pinAuthView, Boolean bool) {
        // bool is unboxed and must be non-null; false only disables the given tab and leaves the
        // others as they are.
        if (!bool) {
            pinAuthView.setRetryEnabled(Boolean.FALSE);
            return;
        }
        pinAuthView.setRetryEnabled(Boolean.TRUE);
        for (PinAuthView pinAuthView2 : this.tabs) {
            // Tabs are matched by getAttempts value, not identity, so a tab sharing the
            // submitter's value would stay enabled.
            if (pinAuthView2.getAttempts() != pinAuthView.getAttempts()) {
                pinAuthView2.setRetryEnabled(Boolean.FALSE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Child PinAuthViews attached by the fragment manager, such as restored ones, also get
        // this fragment as their listener.
        if (fragment instanceof PinAuthView) {
            ((PinAuthView) fragment).setSubmitListener(this);
        }
    }
}
