/*
 * Wraps DevActivity's static loadRoster as an RxJava Function, so a Roster emitted in a chain is
 * mapped to entry and presence pairs by the screen given at construction.
 */
package app;

import java.util.List;

import androidx.core.util.Pair;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;

import safaricom.alpha.bonga.dev_tools.DevActivity;

/**
 * Pairs each roster entry with its presence and shows the dev screen's roster dialog.
 */
public final class RosterMapper implements Function<Roster, List<Pair<RosterEntry, Presence>>> {
    private final DevActivity activity;

    public RosterMapper(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List<Pair<RosterEntry, Presence>> apply(Roster roster) {
        // The returned list flows downstream as is.
        return DevActivity.loadRoster(this.activity, roster);
    }
}
