package app.core;

public final class ServiceCodes {
   public static final int VALUE_TWO = 2;
   public static final int VALUE_THREE = 3;
   public static final int VALUE_FOUR = 4;
   private static final int[] VALUES = new int[]{1, 2, 3, 4};

   /**
    * Returns a copy so callers cannot change the shared array.
    */
   public static int[] values() {
      return VALUES.clone();
   }

   /** The pay-out kinds of the pocket payments screen (send money, pay bill, buy goods). */
   public static final int SEND_MONEY = 1;
   public static final int PAYBILL = VALUE_TWO;
   public static final int BUY_GOODS = VALUE_THREE;

   protected ServiceCodes() {
   }
}
