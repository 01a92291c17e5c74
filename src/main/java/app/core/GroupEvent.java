/*
 * Names four group membership events: created, left, added and removed.
 */
package app.core;

public enum GroupEvent {
    created,
    left,
    added,
    removed;
}
