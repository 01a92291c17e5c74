/*
 * Holds the payment codes 1 and 2; values() returns a fresh clone, so callers cannot change the
 * shared array.
 */
package app.core;

public final class PaymentCodes {
   public static final int VALUE_ONE = 1;
   public static final int VALUE_TWO = 2;
   private static final int[] VALUES = new int[]{1, 2};

   public static int[] values() {
      return VALUES.clone();
   }

   protected PaymentCodes() {
   }
}
