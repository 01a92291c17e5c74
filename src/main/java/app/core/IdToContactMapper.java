package app.core;

import app.core.lE;
import app.core.lZ;
import app.core.mj;
import app.core.oh;

final class IdToContactMapper implements lZ {
    public static final IdToContactMapper INSTANCE = new IdToContactMapper();

    public IdToContactMapper() { }

    /**
     * Fetches the members for one id through ListMapper3.fetch, then maps them with
     * ListToContactsMapper. The input must be a Long.
     */
    @Override
    public Object ˏ(Object id) {
        lE members = ListMapper3.fetch(((Long) id).longValue());
        ListToContactsMapper mapper = ListToContactsMapper.INSTANCE;
        mj.ˎ(mapper, "mapper is null");
        return new oh<>(members, mapper);
    }
}
