package core;

import java.util.ArrayList;
import java.util.List;

/**
 * A pocket as the contributions list shows it: one ContributionItem per contributor, each with the
 * contributions it made.
 */
public final class Kapu {
    private Kapu() {
    }

    /** One contributor's row: the contributions (transactions) it made. */
    public static class ContributionItem {
        public String name;
        public List<Object> items = new ArrayList<>();
    }
}
