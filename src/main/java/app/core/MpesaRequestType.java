package app.core;

/**
 * Kinds of payment request; each constant carries the request type string it is sent as, which
 * differs from the constant's name().
 */
public enum MpesaRequestType {
    SEND_MONEY("mpesa_p2p_money_transfer_request"),
    HAKIKISHA("mpesa_hakikisha_request"),
    ACCOUNT_BALANCE("mpesa_account_balance_request"),
    BUY_GOODS("mpesa_c2b_buy_goods_request"),
    PAY_BILL("mpesa_c2b_pay_bill_request"),
    AIRTIME("mpesa_buy_airtime_request"),
    WITHDRAW_CASH("mpesa_withdraw_cash_request");

    public String requestType;

    MpesaRequestType(String type) {
        this.requestType = type;
    }
}
