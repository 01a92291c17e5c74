package app.core;

/**
 * Something that carries a {@link Priority}; Priority.comparePriority puts higher priorities first.
 */
interface Prioritized {
    Priority getPriority();
}
