package app.core;

/**
 * Something that sorts by a Priority (Priority.comparePriority).
 */
public interface Prioritized {
    Priority getPriority();
}
