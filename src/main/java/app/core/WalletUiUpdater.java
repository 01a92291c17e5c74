/*
 * Fills the wallet screen from a freshly loaded wallet; WalletIdMapper calls it after its lookup
 * succeeds. It stores the wallet and its name on the activity and sets the title and description.
 * It then decides from the membership status and jid which actions stay available. Finally it
 * shows the stored credit, debit and goal percentage when present, and loads the wallet image as a
 * circle with a placeholder.
 */
package app.core;
import io.reactivex.functions.Consumer;
import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import safaricom.alpha.bonga.BongaGlide;

final class WalletUiUpdater<T>
  implements Consumer
{
  private WalletIdMapper mapper;
  
  @Override
  public final void accept(Object value)
  {
    GroupWallet paramGroupWallet = (GroupWallet)value;
    WalletOverviewActivity localWalletDetailActivity = mapper.owner;
    NullChecks.checkNotNullExpressionValue(paramGroupWallet, "kapu");
    NullChecks.checkNotNullParameter(paramGroupWallet, "<set-?>");
    // Storing the wallet first means the later reads of owner.wallet see this same wallet. Setting
    // the name meets getWalletName's precondition for the contribute dialog.
    localWalletDetailActivity.wallet = paramGroupWallet;
    WalletOverviewActivity.setWalletName(mapper.owner, paramGroupWallet.name);
    TextView localTextView = (TextView)mapper.owner.findCachedView(2131363174);
    NullChecks.checkNotNullExpressionValue(localTextView, "toolbarTitle");
    localTextView.setText((CharSequence)paramGroupWallet.name);
    localTextView = (TextView)mapper.owner.findCachedView(2131363324);
    NullChecks.checkNotNullExpressionValue(localTextView, "walletDescription");
    localTextView.setText((CharSequence)paramGroupWallet.description);
    GroupWallet statusWallet = mapper.owner.wallet;
    if (statusWallet == null) {
      NullChecks.throwUninitializedPropertyAccessException("wallet");
    }
    String status = statusWallet.membershipStatus;
    // Only an exact, case-sensitive "admin" status keeps the add-member view. A null or any other
    // status hides it; "Admin" with a capital also hides it.
    if (status == null ? true : !status.equals("admin"))
    {
      View addMember = (LinearLayout)mapper.owner.findCachedView(2131361933);
      NullChecks.checkNotNullExpressionValue(addMember, "addMember");
      addMember.setVisibility(8);
    }
    GroupWallet jidWallet = mapper.owner.wallet;
    if (jidWallet == null) {
      NullChecks.throwUninitializedPropertyAccessException("wallet");
    }
    // Without a jid, or while only invited, the wallet's actions are disabled
    disableActions:
    {
      // "invited" is matched as a substring, so any status containing it counts. A null status
      // counts as not invited.
      if (jidWallet.jid != null)
      {
        // The wallet is re-read from the activity, which holds the value stored above.
        GroupWallet invitedWallet = mapper.owner.wallet;
        if (invitedWallet == null) {
          NullChecks.throwUninitializedPropertyAccessException("wallet");
        }
        String membershipStatus = invitedWallet.membershipStatus;
        // Leaving the block skips all disabling, so a wallet with a jid and a status that is null
        // or lacks "invited" keeps its actions.
        if (membershipStatus == null) {
          break disableActions;
        }
        if (!Strings.contains((CharSequence)membershipStatus, (CharSequence)"invited")) {
          break disableActions;
        }
      }
      // Reached when the jid is null or the status contains "invited": both FABs and the activity
      // button are disabled.
      View fabView = (FloatingActionButton)mapper.owner.findCachedView(2131362302);
      NullChecks.checkNotNullExpressionValue(fabView, "fab");
      fabView.setEnabled(false);
      View contributeView = (FloatingActionButton)mapper.owner.findCachedView(2131362331);
      NullChecks.checkNotNullExpressionValue(contributeView, "floatingActionButtonContribute");
      contributeView.setEnabled(false);
      Button activityButton = (Button)mapper.owner.findCachedView(2131363316);
      NullChecks.checkNotNullExpressionValue(activityButton, "viewWalletActivity");
      activityButton.setEnabled(false);
      FloatingActionButton fab = (FloatingActionButton)mapper.owner.findCachedView(2131362302);
      // The FAB's shadow delegate is created on first use, before its shadow is enabled.
      if (fab.shadowDelegate == null) {
        fab.shadowDelegate = fab.createShadowDelegate();
      }
      fab.shadowDelegate.setShadowEnabled(true);
      // Add-member is hidden again here, so an "admin" whose actions are disabled also loses it; 8
      // is View.GONE.
      View addMember = (LinearLayout)mapper.owner.findCachedView(2131361933);
      NullChecks.checkNotNullExpressionValue(addMember, "addMember");
      addMember.setVisibility(8);
      View contributionLabel = (TextView)mapper.owner.findCachedView(2131362635);
      NullChecks.checkNotNullExpressionValue(contributionLabel, "make_a_contribution");
      contributionLabel.setVisibility(8);
    }
    // The credit fills both the balance and the contributions total as int values, so a credit of
    // 1500 shows 1500 formatted in both. A null credit leaves both views as they were. onResume's
    // balance chain also writes these views, using payins minus payout for the balance.
    if (paramGroupWallet.credit != null)
    {
      TextView balanceView = (TextView)mapper.owner.findCachedView(2131363232);
      NullChecks.checkNotNullExpressionValue(balanceView, "tvWalletBalance");
      Number credit = paramGroupWallet.credit;
      if (credit == null) {
        NullChecks.throwNpe();
      }
      balanceView.setText((CharSequence)FormattingExtensions.Amounts.format(credit.intValue()));
      TextView contributionsView = (TextView)mapper.owner.findCachedView(2131362175);
      NullChecks.checkNotNullExpressionValue(contributionsView, "contributionsTotal");
      Number creditTotal = paramGroupWallet.credit;
      if (creditTotal == null) {
        NullChecks.throwNpe();
      }
      contributionsView.setText((CharSequence)FormattingExtensions.Amounts.format(creditTotal.intValue()));
    }
    // A null debit leaves the paid-out view unchanged.
    if (paramGroupWallet.debit != null)
    {
      TextView paidOutView = (TextView)mapper.owner.findCachedView(2131362716);
      NullChecks.checkNotNullExpressionValue(paidOutView, "paidOutAmount");
      Number debit = paramGroupWallet.debit;
      if (debit == null) {
        NullChecks.throwNpe();
      }
      paidOutView.setText((CharSequence)FormattingExtensions.Amounts.format(debit.intValue()));
    }
    // Computes the same percentage as PercentageUiUpdater, but from the stored int credit. A
    // credit of 750 and a goal of 1000 give 750 × 100 / 1000 = 75.0, shown as "75.0". A goal of 0
    // gives Infinity in double arithmetic, or NaN when the credit is also 0.
    if ((paramGroupWallet.goal != null) && (paramGroupWallet.credit != null))
    {
      Number credit = paramGroupWallet.credit;
      if (credit == null) {
        NullChecks.throwNpe();
      }
      double d = credit.intValue() * 100.0D;
      Number goal = paramGroupWallet.goal;
      if (goal == null) {
        NullChecks.throwNpe();
      }
      double percentage = d / goal.intValue();
      TextView percentageView = (TextView)mapper.owner.findCachedView(2131362172);
      NullChecks.checkNotNullExpressionValue(percentageView, "contributionsPercentageMain");
      Context context = mapper.owner;
      Object[] args = new Object[2];
      args[0] = String.valueOf(Math.floor(percentage));
      Number goalAmount = paramGroupWallet.goal;
      if (goalAmount == null) {
        NullChecks.throwNpe();
      }
      args[1] = FormattingExtensions.Amounts.format(goalAmount.intValue());
      percentageView.setText((CharSequence)context.getString(2131886663, args));
    }
    GroupWallet imageWallet = mapper.owner.wallet;
    if (imageWallet == null) {
      NullChecks.throwUninitializedPropertyAccessException("wallet");
    }
    // When the path is null, no image load starts and the image view keeps what it already shows.
    if (imageWallet.imagePath != null)
    {
      ImageRequestManager requests = BongaGlide.with((FragmentActivity) mapper.owner);
      GroupWallet pathWallet = mapper.owner.wallet;
      if (pathWallet == null) {
        NullChecks.throwUninitializedPropertyAccessException("wallet");
      }
      GlideRequestBuilder<Drawable> request = requests.loadString(pathWallet.imagePath).setRequestOptions(ImageLoadOptions.LOAD_OPTIONS);
      // The circle-crop options are built once and kept in the static
      // CachedRequestOptions.sharedOptions for later loads.
      if (CachedRequestOptions.sharedOptions == null) {
        CachedRequestOptions.sharedOptions = new CachedRequestOptions().circleCrop().autoClone();
      }
      GlideRequestBuilder<Drawable> sharedRequest = request.applyOptionsBase(CachedRequestOptions.sharedOptions);
      if (CachedRequestOptions.sharedOptions == null) {
        CachedRequestOptions.sharedOptions = new CachedRequestOptions().circleCrop().autoClone();
      }
      // The placeholder resource shows while the image loads, and the request targets the wallet
      // image view.
      sharedRequest.applyOptionsBase(CachedRequestOptions.sharedOptions.placeholder(2131230843)).loadObject((ImageView)mapper.owner.findCachedView(2131363176));
    }
  }
  
  WalletUiUpdater(WalletIdMapper paramWalletIdMapper)
  {
    mapper = paramWalletIdMapper;
  }
}
