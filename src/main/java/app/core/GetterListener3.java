/*
 * A Mapper that casts its input to a Smack Roster and returns DevActivity.loadRoster for the
 * stored activity. Any input that is not a Roster fails with a ClassCastException.
 */
package app.core;

import org.jivesoftware.smack.roster.Roster;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class GetterListener3 implements Mapper {
    public GetterListener3(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object p1) {
        return DevActivity.loadRoster(this.activity, (Roster) p1);
    }

    private final DevActivity activity;
}
