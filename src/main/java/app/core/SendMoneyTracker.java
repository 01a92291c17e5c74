/*
 * Rx success consumer that hands each transaction result to ChatDetailActivity.logSendMoney;
 * callers share the one INSTANCE.
 */
package app.core;

import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.models.TransactionResponse;

/** Records a money transfer sent from a chat (ChatDetailActivity.logSendMoney). */
public final class SendMoneyTracker implements Consumer<Object> {
    public static final SendMoneyTracker INSTANCE = new SendMoneyTracker();

    @Override
    public void accept(Object result) {
        // Any value other than a TransactionResponse throws ClassCastException here.
        ChatDetailActivity.logSendMoney((TransactionResponse) result);
    }
}
