/*
 * Handles a failed pocket save. It first clears the stored private key, in memory and in shared
 * preferences, so the next save attempt must confirm the PIN again. An XMPP error whose text is
 * exactly resource_has_changed starts a new PIN request, and CreatePocketSuccessConsumer completes
 * that retry. Any other failure dismisses the dialog, reports the error to Crashlytics and shows a
 * failure toast.
 */
package app.core;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.StringReader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import org.jivesoftware.smack.XMPPException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class CreatePocketErrorConsumer<T> implements Consumer<Throwable> {

    /**
     * Shared with CreatePocketSuccessConsumer, whose HideDialogRunnable hides it after a retry
     * succeeds.
     */
    final ProgressDialog dialog;
    private UserSettings userSettings;
    /**
     * Read by WalletFallbackMapper and CreatePocketSuccessConsumer for globalKapuWallet,
     * runOnUiThread and finish.
     */
    final CreatePocketActivity activity;

    @Override
    public final void accept(Throwable e) throws IOException, XmlPullParserException {
        // The key is cleared for every error type, before any branch is taken.
        Intrinsics.checkNotNullExpressionValue(userSettings, "userSettings");
        userSettings.kapuPrivateKey = null;
        userSettings.context.getSharedPreferences("UserSettings", 0).edit().putString("kapu_private_key", null).apply();

        if (e instanceof XMPPException.XMPPErrorException) {

            // A namespace-aware parser makes getName return tag names without their prefixes.
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            Intrinsics.checkNotNullExpressionValue(factory, "factory");
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            String errorXml = ((XMPPException.XMPPErrorException) e).getXMPPError().toXML().toString();
            Intrinsics.checkNotNullExpressionValue(errorXml, "e.xmppError.toXML().toString()");
            parser.setInput(new StringReader(errorXml));

            Intrinsics.checkNotNullExpressionValue(parser, "parser");
            // Stays false unless a matching text node started a retry. In that case the dialog is
            // left open for the retry.
            boolean authRequested = false;
            // Ask for the PIN again when the server reports the key resource has changed
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        final String name = parser.getName();
                        if (name != null) {
                            // The hash switch narrows the tag name before the equals check, and
                            // the matched tag leads to no further action.
                            switch (name.hashCode()) {
                                case 107944136: {
                                    if (name.equals("query")) {
                                        parser.getName();
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        break;
                    // No break follows this case, but it is the last one, so control simply goes
                    // on with the loop.
                    case XmlPullParser.TEXT:
                        String text = parser.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "parser.text");
                        // Only an exact text match counts. Surrounding whitespace or other wording
                        // falls through to the failure branch below.
                        if (Intrinsics.areEqual(text, "resource_has_changed")) {
                            authRequested = true;
                            // The same progress dialog is reused with a new message instead of a
                            // new dialog.
                            dialog.setMessage("Authenticating");
                            dialog.show();
                            Observable<KeyRegisterIQ> requestPinAuth = activity.requestPinAuth();
                            Consumer<GroupWallet> success = new CreatePocketSuccessConsumer<>(this);
                            Consumer<Throwable> error = new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable t) throws Exception {
                                    dialog.dismiss();
                                    LogErrorConsumer.INSTANCE.accept(t);
                                    Toast.makeText(activity, "Pocket created failed", Toast.LENGTH_SHORT).show();
                                }
                            };
                            // A successful retry re-emits the already saved wallet instead of
                            // saving it again. A retry failure closes the dialog and shows the
                            // failure toast, and each matching text node starts its own PIN request.
                            activity.addDisposable(
                                    requestPinAuth.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .flatMap(new WalletFallbackMapper<>(this))
                                            .subscribe(success, error));
                        }
                }
            }
            // Without a retry, the failure is handled the same way as a non-XMPP error.
            if (!authRequested) {
                dialog.dismiss();
                Crashlytics.logException(e);
                Toast.makeText(activity, "Pocket created failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.dismiss();
            Crashlytics.logException(e);
            Toast.makeText(activity, "Pocket created failed", Toast.LENGTH_SHORT).show();
        }
    }

    CreatePocketErrorConsumer(CreatePocketActivity activity, UserSettings userSettings, ProgressDialog dialog) {
        this.activity = activity;
        this.userSettings = userSettings;
        this.dialog = dialog;
    }
}
