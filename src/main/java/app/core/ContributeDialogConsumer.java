package app.core;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows the pay-in dialog with the typed amount, the jid key text and the wallet name. It uses the
 * transaction from showContributeDialog, so removing the old dialog is committed together with
 * showing the new one.
 */
final class ContributeDialogConsumer<T>
  implements Consumer
{
  private WalletDetailActivity owner;
  private String amount;
  private FragmentTransaction transaction;
  
  @Override
  public final void accept(Object value)
  {
    AmountInput paramAmountInput = (AmountInput)value;
    NullChecks.checkNotNullParameter(paramAmountInput, "t");
    PayInDialog.newInstance(amount, paramAmountInput.toString(), WalletDetailActivity.getWalletName(owner)).show(transaction, "dialog");
  }
  
  ContributeDialogConsumer(WalletDetailActivity paramWalletDetailActivity, String paramString, FragmentTransaction paramFragmentTransaction)
  {
    owner = paramWalletDetailActivity;
    amount = paramString;
    transaction = paramFragmentTransaction;
  }
}
