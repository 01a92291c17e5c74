package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

final class IdToContactMapper implements Function {
    public static final IdToContactMapper INSTANCE = new IdToContactMapper();

    public IdToContactMapper() { }

    /**
     * Fetches the members for one id through PocketsRepository.fetch, then maps them with
     * ListToContactsMapper. The input must be a Long.
     */
    @Override
    public Object apply(Object id) {
        Single members = PocketsRepository.fetch(((Long) id).longValue());
        ListToContactsMapper mapper = ListToContactsMapper.INSTANCE;
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return new SingleFlatMap<>(members, mapper);
    }
}
