/*
 * RxJava predicate that keeps an ApiResponse only when GroupAdminSettingsActivity.isNotJid returns
 * true for the string captured at construction and that response.
 */
package app.core;
import io.reactivex.functions.Predicate;

import safaricom.alpha.bonga.activities.GroupAdminSettingsActivity;

public final class GroupAdminNamePredicate implements Predicate {

    private final String firstParam;

    public GroupAdminNamePredicate(String firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final boolean test(Object obj) {

        return GroupAdminSettingsActivity.isNotJid(firstParam, (ApiResponse) obj);

    }

}
