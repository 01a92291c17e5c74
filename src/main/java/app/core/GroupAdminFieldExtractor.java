/*
 * Stateless mapping function that returns the memberJid field of an ApiResponse input and throws
 * ClassCastException for any other input type.
 */
package app.core;

public final class GroupAdminFieldExtractor implements Function2 {

    public static final GroupAdminFieldExtractor INSTANCE = new GroupAdminFieldExtractor();

    public GroupAdminFieldExtractor() {
    }

    @Override
    public final Object apply(Object obj) {

        return ((ApiResponse) obj).memberJid;

    }

}
