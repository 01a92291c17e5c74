/*
 * A stateless Function2 singleton that casts its input to List and returns whatever
 * EditGroupNameActivity.convertToJidsUnchecked builds from it.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameListMapper implements Function2 {
    public static final EditGroupNameListMapper INSTANCE = new EditGroupNameListMapper();

    @Override
    public final Object apply(Object obj) {
        return EditGroupNameActivity.convertToJidsUnchecked((List) obj);
    }
}
