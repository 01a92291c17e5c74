/*
 * A Function2 holding an activity and a string. apply casts its input to ProfileInfo and returns
 * EditGroupNameActivity.fetchContactAvatar called with the activity, the string and the profile,
 * in that order.
 */
package app.core;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;

public final class EditGroupNameProfileMapper implements Function2 {
    private final EditGroupNameActivity activity;
    private final String value;

    public EditGroupNameProfileMapper(EditGroupNameActivity editGroupNameActivity, String str) {
        this.activity = editGroupNameActivity;
        this.value = str;
    }

    @Override
    public final Object apply(Object obj) {
        return EditGroupNameActivity.fetchContactAvatar(this.activity, this.value, (ProfileInfo) obj);
    }
}
