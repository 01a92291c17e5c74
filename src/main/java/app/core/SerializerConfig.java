package app.core;

/**
 * The airtime request's name of JsonEncoder.
 */
public final class SerializerConfig extends JsonEncoder {
}
