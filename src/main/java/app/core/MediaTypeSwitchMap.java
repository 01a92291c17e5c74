package app.core;

/**
 * The Links page's switch over the gallery kind: indexes[kind - 1] is 1 for a dialogue (its
 * messages, with link metadata) and 2 for a group (its group messages).
 */
final class MediaTypeSwitchMap {
    static final int[] indexes = {2, 1};

    private MediaTypeSwitchMap() {
    }
}
