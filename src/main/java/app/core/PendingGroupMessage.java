package app.core;

/** A group message waiting to be sent again (unsent at start-up, or asked for with a "failed" marker). */
public class PendingGroupMessage extends ExtendedMessageDetails {
}
