/*
 * Shared, stateless function that maps each GroupWallet through ContributionsFragment.access$4700
 * and returns the result.
 */
package app.core;

final class ResultMapper implements Function2 {
    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return ContributionsFragment.access$4700((GroupWallet) obj);
    }
}
