/*
 * RxJava consumer that pairs the JID captured at construction with each emitted UserDetails and
 * forwards both to GroupProfileActivity.sendUserDetails.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupProfileActivity;
import safaricom.alpha.bonga.models.api_responses.UserDetails;

public final class GroupProfileUserConsumer implements Consumer {
    private final String jid;

    public GroupProfileUserConsumer(String str) {
        this.jid = str;
    }

    @Override
    public final void accept(Object obj) {
        GroupProfileActivity.sendUserDetails(this.jid, (UserDetails) obj);
    }
}
