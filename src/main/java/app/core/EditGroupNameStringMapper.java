/*
 * A Function2 holding two strings. apply ignores its input and returns
 * EditGroupNameActivity.createAvatarRequest on the stored strings, so every call passes the same
 * arguments.
 */
package app.core;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameStringMapper implements Function2 {
    private final String firstValue;
    private final String secondValue;

    public EditGroupNameStringMapper(String str, String str2) {
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override
    public final Object apply(Object obj) {
        return EditGroupNameActivity.createAvatarRequest(this.firstValue, this.secondValue);
    }
}
