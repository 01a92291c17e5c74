/*
 * Single-method callback that takes a MediaBaseFragment; each implementer decides what onEvent
 * does with it.
 */
package app.core;

public interface Listener {
    void onEvent(MediaBaseFragment mediaBaseFragment);
}
