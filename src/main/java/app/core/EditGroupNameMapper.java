/*
 * A Function2 that keeps two strings from its constructor. Given a List, it returns
 * EditGroupNameActivity.createGroup called with both strings first and the list last.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameMapper implements Function2 {
    private final String firstValue;
    private final String secondValue;

    public EditGroupNameMapper(String str, String str2) {
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override
    public final Object apply(Object obj) {
        return EditGroupNameActivity.createGroup(this.firstValue, this.secondValue, (List) obj);
    }
}
