/*
 * Shows the pay-in dialog once showContributeDialog's wallet lookup succeeds. It passes the
 * entered amount, the value mapped by JidMapper and the wallet name.
 */
package app.core;
import io.reactivex.functions.Consumer;
import androidx.fragment.app.FragmentTransaction;

final class ContributeDialogConsumer<T>
  implements Consumer
{
  private WalletOverviewActivity owner;
  private String amount;
  private FragmentTransaction transaction;
  
  @Override
  public final void accept(Object value)
  {
    AmountInput paramAmountInput = (AmountInput)value;
    NullChecks.checkNotNullParameter(paramAmountInput, "t");
    // The dialog is shown with the transaction prepared in showContributeDialog. getWalletName
    // throws if WalletUiUpdater has not yet set the name.
    PayInDialog.newInstance(amount, paramAmountInput.toString(), WalletOverviewActivity.getWalletName(owner)).show(transaction, "dialog");
  }
  
  ContributeDialogConsumer(WalletOverviewActivity paramWalletDetailActivity, String paramString, FragmentTransaction paramFragmentTransaction)
  {
    owner = paramWalletDetailActivity;
    amount = paramString;
    transaction = paramFragmentTransaction;
  }
}
