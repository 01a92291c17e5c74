/*
 * Orders levels from LOW to IMMEDIATE and treats non-Prioritized values as NORMAL.
 */
package app.core;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    static <Y> int comparePriority(Prioritized lhs, Y rhs) {
        Priority rhsPriority = rhs instanceof Prioritized ? ((Prioritized) rhs).getPriority() : Priority.NORMAL;
        // For example, lhs LOW and rhs HIGH give 2 - 0 = 2.
        return rhsPriority.ordinal() - lhs.getPriority().ordinal();
    }
}
