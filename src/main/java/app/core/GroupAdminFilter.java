/*
 * RxJava predicate that keeps an ApiResponse only when GroupAdminSettingsActivity.isOtherJid
 * returns true for the string captured at construction and that response.
 */
package app.core;
import io.reactivex.functions.Predicate;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminFilter implements Predicate {

    private final String firstParam;

    public GroupAdminFilter(String firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final boolean test(Object obj) {

        return GroupAdminSettingsActivity.isOtherJid(firstParam, (ApiResponse) obj);

    }

}
