package app.core;

import java.util.List;

import app.core.lA;
import app.core.lZ;
import app.core.mj;
import app.core.nP;
import app.core.nX;

final class ListToContactsMapper implements lZ {
    public static final ListToContactsMapper INSTANCE = new ListToContactsMapper();

    public ListToContactsMapper() { }

    /**
     * Maps a member list: each member becomes a contact lookup through ContactRequestMapper, each
     * contact is wrapped by ContactToDisplayMapper, and nX wraps the result.
     */
    @Override
    public Object ˏ(Object members) {
        lA contacts = lA.ˎ((List) members).ॱ(ContactRequestMapper.INSTANCE);
        ContactToDisplayMapper mapper = ContactToDisplayMapper.INSTANCE;
        mj.ˎ(mapper, "mapper is null");
        nP displays = new nP<>(contacts, mapper);
        mj.ˊ(16, "capacityHint");
        return new nX<>(displays);
    }
}
