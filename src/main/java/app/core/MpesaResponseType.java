/*
 * Enumerates the M-Pesa response kinds carried in the type attribute of an XMPP extension element,
 * each tied to its wire string, which toString returns. fromElement reads that attribute and maps
 * it to a constant.
 */
package app.core;

import org.jivesoftware.smack.packet.StandardExtensionElement;

public enum MpesaResponseType {
   TRACKING("mpesa_register_tracking_id_response"),
   STATUS_UPDATE("status_update"),
   RECEIVE_MONEY("mpesa_p2p_money_transfer_completed_notification"),
   SENT_MONEY("mpesa_p2p_money_transfer_completed_response"),
   HAKIKISHA("mpesa_hakikisha_request_response"),
   ACCOUNT_BALANCE("mpesa_account_balance_request_complete"),
   BUY_GOODS("mpesa_c2b_buy_goods_completed_response"),
   PAY_BILL("mpesa_c2b_pay_bill_completed_response"),
   AIRTIME("mpesa_buy_airtime_request_complete"),
   WITHDRAW_CASH("mpesa_cw_completed_response");

   private String value;

   private MpesaResponseType(String value) {
      this.value = value;
   }

   public static MpesaResponseType fromElement(StandardExtensionElement element) {
      String attributeValue = element.getAttributeValue("type");
      MpesaResponseType type;
      // Status updates match by substring, so any type containing "status_update", such as
      // "x_status_update", gives STATUS_UPDATE; every other type needs an exact match.
      if(!attributeValue.contains(STATUS_UPDATE.value)) {
         MpesaResponseType[] types = values();
         int length = types.length;
         int i = 0;

         // unknown types fall back to TRACKING
         while(true) {
            // Reset to TRACKING on each pass so that, when i passes the end with no match,
            // TRACKING is returned; e.g. "foo" scans all ten constants and yields TRACKING.
            type = TRACKING;
            if(i >= length) {
               break;
            }

            type = types[i];
            if(type.value.equals(attributeValue)) {
               break;
            }

            ++i;
         }
      } else {
         type = STATUS_UPDATE;
      }

      return type;
   }

   @Override
   public String toString() {
      // Returns the wire string, not the constant name, so logging STATUS_UPDATE prints
      // "status_update".
      return this.value;
   }
}
