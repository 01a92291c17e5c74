package app.core;

/**
 * The withdraw request's name of JsonEncoder.
 */
public final class PayloadSerializer extends JsonEncoder {
}
