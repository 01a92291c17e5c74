/*
 * Rx mapping step that returns a HakikishaResponse unchanged only when its status is SUCCESS;
 * PENDING or FAIL throws the shared REQUEST_FAILED exception, turning the stream into an error.
 */
package app.core;

import safaricom.alpha.bonga.models.HakikishaResponse;

public final class HakikishaResponseStatusChecker implements Function2 {
    public static final HakikishaResponseStatusChecker INSTANCE = new HakikishaResponseStatusChecker();

    @Override
    public final Object apply(Object obj) throws Exception {
        HakikishaResponse hakikishaResponse = (HakikishaResponse) obj;
        if (hakikishaResponse.getTransactionStatus() != PaymentRequest.TransactionStatus.SUCCESS) {
            throw PaymentRequest.REQUEST_FAILED;
        }
        return hakikishaResponse;
    }
}
