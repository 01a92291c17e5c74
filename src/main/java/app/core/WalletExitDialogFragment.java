/*
 * Dialog fragment that asks whether to leave a wallet, with the message "Exit <name> pocket?". The
 * wallet name and jid come from saved state when present, else from the fragment arguments, and
 * onSaveInstanceState writes them back under the same keys so a recreated dialog gets them again.
 * Confirming, when a user is signed in, resets the session, builds the wallet repository chain,
 * sends a member update with status none for the wallet jid and opens PocketsActivity; cancelling
 * only dismisses. Creating the dialog needs arguments and an attached activity.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class WalletExitDialogFragment extends AppCompatDialogFragment {
    public static final Companion companion = new Companion();
    private String walletJid;
    private String walletName;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Static accessor the positive-button listener uses to read walletJid as last set by
     * onCreateDialog; it is null before that or when the arguments lack the key.
     */
    public static final String getWalletJid(WalletExitDialogFragment fragment) {
        return fragment.walletJid;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String string;
        String string2;
        // Saved state wins over arguments, and a saved null name falls back to the arguments; with
        // no arguments the code reaches NullChecks.throwNpe and then dereferences null, so
        // arguments are required on a first show.
        if (savedInstanceState == null || (string = savedInstanceState.getString("wallet_name")) == null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                NullChecks.throwNpe();
            }
            string = arguments.getString("wallet_name");
        }
        this.walletName = string;
        // Same lookup order as the name, for the jid.
        if (savedInstanceState == null || (string2 = savedInstanceState.getString("wallet_jid")) == null) {
            Bundle arguments2 = getArguments();
            if (arguments2 == null) {
                NullChecks.throwNpe();
            }
            string2 = arguments2.getString("wallet_jid");
        }
        this.walletJid = string2;
        CompatAlertDialog.DialogBuilder builder;
        androidx.appcompat.app.AlertDialog create;
        FragmentActivity activity = getActivity();
        // With no activity nothing is built and control falls through to the IllegalStateException
        // at the end.
        if (activity != null) {
            builder = new CompatAlertDialog.DialogBuilder((Context) activity, 2131951882);
            FormatHelper formatHelper = FormatHelper.INSTANCE;
            FragmentActivity activity2 = getActivity();
            if (activity2 == null) {
                NullChecks.throwNpe();
            }
            NullChecks.checkExpressionValueIsNotNull(activity2, "activity!!");
            Object[] objArr = new Object[1];
            objArr[0] = this.walletName;
            NullChecks.checkExpressionValueIsNotNull("Exit %s pocket?", "activity!!.resources.get\u2026ring.exit_wallet_message)");
            // Example: walletName "Family" gives "Exit Family pocket?"; a null name gives "Exit
            // null pocket?".
            String format = String.format("Exit %s pocket?", Arrays.copyOf(objArr, 1));
            NullChecks.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            builder.setMessage((CharSequence) format).setPositiveButton(2131886256, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    UserRepository userRepository = UserRepository.getInstance();
                    NullChecks.checkExpressionValueIsNotNull(userRepository, "UserRepository.getInstance()");
                    // With no current user the listener does nothing.
                    if (userRepository.currentUser != null) {
                        SessionManager.reset();
                        AppExecutors executors = AppExecutors.getInstance();
                        AppController app = AppController.getInstance();
                        // app.database is created on demand before its DAO is read; the same check
                        // is repeated before each DAO lookup below.
                        if (app.database == null) {
                            app.database = BongaDatabase.create(app);
                        }
                        WalletLocalDataSource walletLocal = WalletLocalDataSource.getInstance(executors, app.database.walletDao());
                        WalletRemoteDataSource.Companion remoteCompanion = WalletRemoteDataSource.Companion;
                        WalletRemoteDataSource walletRemote = WalletRemoteDataSource.Companion.getInstance();
                        AppExecutors executors1 = AppExecutors.getInstance();
                        AppController app1 = AppController.getInstance();
                        if (app1.database == null) {
                            app1.database = BongaDatabase.create(app1);
                        }
                        ContactRepository contactRepository = ContactRepository.getInstance(
                                ContactLocalDataSource.getInstance(executors1, app1.database.contactDao()),
                                ContactRemoteDataSource.getInstance(ApiClient.getInstance()),
                                ContactCache.getInstance());
                        AppExecutors executors2 = AppExecutors.getInstance();
                        AppController app2 = AppController.getInstance();
                        if (app2.database == null) {
                            app2.database = BongaDatabase.create(app2);
                        }
                        WalletRepository.getInstance(walletLocal, walletRemote, contactRepository,
                                MessageRepository.getInstance(
                                        MessageLocalDataSource.getInstance(executors2, app2.database.messageDao()),
                                        MessageRemoteDataSource.getInstance()));
                        // The update targets the jid read in onCreateDialog and sends a new
                        // WalletMember whose only field set here is status none.
                        String jid = WalletExitDialogFragment.getWalletJid(WalletExitDialogFragment.this);
                        WalletMember member = new WalletMember();
                        member.status = WalletMember.Status.none;
                        WalletRemoteDataSource.updateMember(jid, member);
                        // Both the host activity and the context are null-checked; the activity
                        // starts PocketsActivity with an explicit intent built on the context.
                        Context hostActivity = WalletExitDialogFragment.this.getActivity();
                        if (hostActivity == null) {
                            NullChecks.throwNpe();
                        }
                        PocketsActivity.Companion activityCompanion = PocketsActivity.Companion;
                        Context context = WalletExitDialogFragment.this.getContext();
                        if (context == null) {
                            NullChecks.throwNpe();
                        }
                        NullChecks.checkExpressionValueIsNotNull(context, "context!!");
                        NullChecks.checkParameterIsNotNull(context, "context");
                        hostActivity.startActivity(new Intent(context, PocketsActivity.class));
                    }
                }
            });
            // Cancel only dismisses the dialog.
            builder.setNegativeButton(2131886174, (dialog, which) -> dialog.dismiss());
            create = builder.create();
            if (create != null) {
                return (Dialog) create;
            }
        }
        // Reached when there is no activity or the builder returns null.
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes both fields under the keys onCreateDialog reads first, so after recreation the
        // saved values override the arguments; a null field is saved as null and then falls back
        // to the arguments.
        NullChecks.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putString("wallet_jid", this.walletJid);
        outState.putString("wallet_name", this.walletName);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
