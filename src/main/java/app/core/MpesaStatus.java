package app.core;

/**
 * Maps numeric M-Pesa result codes to statuses, each paired with a string resource id. fromCode
 * scans the constants in declaration order and returns the first whose code equals the argument,
 * falling back to OTHER: 2001 gives WRONG_PIN, while 5 or -1 give OTHER.
 */
public enum MpesaStatus {
   SUCCESS(0, 2131886576),
   LIMIT_FAILURE(2, 2131886571),
   WRONG_PIN(2001, 2131886578),
   INSUFFICIENT_BALANCE(1, 2131886573),
   OTHER(-1, 2131886572);

   public int code;
   private int messageResId;

   private MpesaStatus(int code, int messageResId) {
      this.code = code;
      this.messageResId = messageResId;
   }

   public static MpesaStatus fromCode(int code) {
      MpesaStatus[] statuses = values();
      int length = statuses.length;
      int i = 0;

      MpesaStatus status;
      while(true) {
         if(i >= length) {
            status = OTHER;
            break;
         }

         status = statuses[i];
         if(status.code == code) {
            break;
         }

         ++i;
      }

      return status;
   }

}
