package app.core;

/**
 * Single-constant enum for the M-Pesa service with a public, mutable code field set to 1.
 */
public enum MpesaServiceType {
   MPESA;

   public int code = 1;
}
