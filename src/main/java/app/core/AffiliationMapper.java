/*
 * Adapts a stored group record into the affiliation update: each record a Maybe emits is handed,
 * with the captured listener and affiliation map, to updateAffiliations.
 */
package app.core;
import io.reactivex.functions.Function;

import java.util.HashMap;

final class AffiliationMapper implements Function {
    private final GroupUpdateListener listener;

    public AffiliationMapper(GroupUpdateListener groupUpdateListener, HashMap hashMap) {
        this.listener = groupUpdateListener;
        this.affiliations = hashMap;

    }

    private final HashMap affiliations;

    @Override
    public final Object apply(Object obj) {
        return GroupUpdateListener.updateAffiliations(this.listener, affiliations, (ConversationRecord) obj);
    }
}
