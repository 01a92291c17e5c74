package app.core;

/** A one-to-one message waiting to be sent again (unsent at start-up, or asked for with a "failed" marker). */
public class PendingMessage extends MessageDetails {
}
