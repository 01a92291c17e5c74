/*
 * Stand-in (not app code): the MUC Light service (urn:xmpp:muclight:0, MongooseIM's protocol as Smack 4.2's
 * MultiUserChatLight speaks it) of the XMPP server stand-in (stubs/server), on the domain(s) `stub.muc.domain`
 * (muclight.localhost; a comma-separated list serves several). Rooms room@domain: #create, #configuration
 * (roomname, subject, any custom key, plus creationDate), #info, #affiliations (get; set adds, changes and removes
 * users, leaving promotes an owner, an empty room is gone), #destroy, disco#items = the rooms the requester
 * occupies, messages of type groupchat fanned out to every occupant (the sender too) as from room@domain/<sender
 * bare JID>, affiliation and configuration notices pushed to the occupants (stored offline like any message), a
 * MAM archive per room.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class MucLight implements Component {

    public static final String NS = "urn:xmpp:muclight:0";

    private final StubServer server;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private long versions;

    static final class Room {
        final String jid;
        String roomname = "";
        String subject = "";
        final Map<String, String> custom = new LinkedHashMap<>();
        final Map<String, String> occupants = new LinkedHashMap<>();
        String version;
        final long created = System.currentTimeMillis();
        final List<StubServer.Archived> archive = new ArrayList<>();

        Room(String jid) {
            this.jid = jid;
        }
    }

    MucLight(StubServer server) {
        this.server = server;
    }

    /** The occupants (bare JID → affiliation) of a room, for tests; empty when there is no such room. */
    public Map<String, String> occupants(String roomJid) {
        synchronized (server) {
            Room r = rooms.get(Jid.bare(roomJid));
            return r == null ? Collections.emptyMap() : new LinkedHashMap<>(r.occupants);
        }
    }

    private String nextVersion() {
        return "v" + (++versions) + "-" + Long.toHexString(System.nanoTime());
    }

    @Override
    public void handle(El st) {
        synchronized (server) {
            String to = Jid.bare(st.attr("to"));
            boolean service = Jid.local(to) == null;
            switch (st.name) {
                case "iq":
                    if (StubServer.isRequest(st)) {
                        if (service) {
                            serviceIq(st);
                        } else {
                            roomIq(st, to);
                        }
                    }
                    break;
                case "message":
                    if (!service) {
                        message(st, to);
                    }
                    break;
                default:
                    break; // presences to rooms: MUC Light has none
            }
        }
    }

    private void serviceIq(El iq) {
        El child = iq.firstElement();
        String ns = child == null ? "" : String.valueOf(child.ns);
        String requester = Jid.bare(iq.attr("from"));
        String from = Jid.domain(iq.attr("to"));
        if (StubServer.DISCO_INFO.equals(ns)) {
            El r = StubServer.iqResult(iq, from);
            El q = r.sub("query", StubServer.DISCO_INFO);
            q.sub("identity").attr("category", "conference").attr("type", "text").attr("name", "MUC Light");
            q.sub("feature").attr("var", NS);
            q.sub("feature").attr("var", StubServer.DISCO_INFO);
            q.sub("feature").attr("var", StubServer.DISCO_ITEMS);
            server.deliverReply(r);
        } else if (StubServer.DISCO_ITEMS.equals(ns)) {
            El r = StubServer.iqResult(iq, from);
            El q = r.sub("query", StubServer.DISCO_ITEMS);
            for (Room room : rooms.values()) {
                if (room.occupants.containsKey(requester)) {
                    q.sub("item").attr("jid", room.jid).attr("name", room.roomname).attr("version", room.version);
                }
            }
            server.deliverReply(r);
        } else if ((NS + "#create").equals(ns)) {
            roomIq(iq, UUID.randomUUID() + "@" + from);
        } else if ("urn:xmpp:ping".equals(ns)) {
            server.deliverReply(StubServer.iqResult(iq, from));
        } else {
            server.deliverReply(StubServer.error(iq, from, "cancel", "service-unavailable"));
        }
    }

    private void roomIq(El iq, String roomJid) {
        El child = iq.firstElement();
        String ns = child == null ? "" : String.valueOf(child.ns);
        String requester = Jid.bare(iq.attr("from"));
        boolean set = "set".equals(iq.attr("type"));
        Room room = rooms.get(roomJid);
        if ((NS + "#create").equals(ns)) {
            create(iq, child, roomJid, requester);
            return;
        }
        if (room == null) {
            server.deliverReply(StubServer.error(iq, roomJid, "cancel", "item-not-found"));
            return;
        }
        boolean occupant = room.occupants.containsKey(requester);
        if (!occupant && !StubServer.DISCO_INFO.equals(ns)) {
            server.deliverReply(StubServer.error(iq, roomJid, "auth", "forbidden"));
            return;
        }
        El r = StubServer.iqResult(iq, roomJid);
        switch (ns) {
            case NS + "#configuration":
                if (set) {
                    configure(room, child);
                } else {
                    El q = r.sub("query", ns);
                    q.sub("version").text(room.version);
                    writeConfig(room, q, true);
                }
                break;
            case NS + "#info": {
                El q = r.sub("query", ns);
                q.sub("version").text(room.version);
                writeConfig(room, q.sub("configuration"), true);
                El occ = q.sub("occupants");
                for (Map.Entry<String, String> e : room.occupants.entrySet()) {
                    occ.sub("user").attr("affiliation", e.getValue()).text(e.getKey());
                }
                break;
            }
            case NS + "#affiliations":
                if (set) {
                    Map<String, String> changes = new LinkedHashMap<>();
                    for (El u : child.elements("user")) {
                        changes.put(Jid.bare(u.text().trim()), u.attr("affiliation"));
                    }
                    server.deliverReply(r);
                    changeAffiliations(room, changes);
                    return;
                } else {
                    El q = r.sub("query", ns);
                    q.sub("version").text(room.version);
                    for (Map.Entry<String, String> e : room.occupants.entrySet()) {
                        q.sub("user").attr("affiliation", e.getValue()).text(e.getKey());
                    }
                }
                break;
            case NS + "#destroy":
                server.deliverReply(r);
                for (String o : room.occupants.keySet()) {
                    El m = notice(room, o);
                    m.sub("x", NS + "#destroy");
                    server.deliverMessage(m);
                }
                rooms.remove(roomJid);
                return;
            // In this stub a blocking set is answered with an empty result and nothing is stored,
            // and a get always returns an empty query; MongooseIM's MUC Light keeps a blocking
            // list and returns its items.
            case NS + "#blocking":
                if (!set) {
                    r.sub("query", ns);
                }
                break;
            case StubServer.DISCO_INFO: {
                El q = r.sub("query", StubServer.DISCO_INFO);
                q.sub("identity").attr("category", "conference").attr("type", "text").attr("name", room.roomname);
                q.sub("feature").attr("var", NS);
                q.sub("feature").attr("var", StubServer.MAM);
                break;
            }
            case StubServer.MAM:
                if (set) {
                    server.mamQuery(iq, child, room.archive, roomJid);
                } else {
                    server.deliverReply(server.mamForm(iq, roomJid));
                }
                return;
            case "urn:xmpp:ping":
                break;
            default:
                r = StubServer.error(iq, roomJid, "cancel", "feature-not-implemented");
        }
        server.deliverReply(r);
    }

    private void create(El iq, El q, String roomJid, String creator) {
        if (rooms.containsKey(roomJid)) {
            server.deliverReply(StubServer.error(iq, roomJid, "cancel", "conflict"));
            return;
        }
        Room room = new Room(roomJid);
        El conf = q.first("configuration");
        if (conf != null) {
            for (El e : conf.elements()) {
                setField(room, e.name, e.text());
            }
        }
        room.occupants.put(creator, "owner");
        El occ = q.first("occupants");
        if (occ != null) {
            for (El u : occ.elements("user")) {
                String jid = Jid.bare(u.text().trim());
                if (!jid.equals(creator) && !"none".equals(u.attr("affiliation"))) {
                    room.occupants.put(jid, "member");
                }
            }
        }
        room.version = nextVersion();
        rooms.put(roomJid, room);
        server.deliverReply(StubServer.iqResult(iq, roomJid));
        for (String o : room.occupants.keySet()) {
            El m = notice(room, o);
            El x = m.sub("x", NS + "#affiliations");
            x.sub("version").text(room.version);
            for (Map.Entry<String, String> e : room.occupants.entrySet()) {
                x.sub("user").attr("affiliation", e.getValue()).text(e.getKey());
            }
            m.sub("body");
            server.deliverMessage(m);
        }
        server.log("MUC Light room " + roomJid + " created by " + creator + ": " + room.occupants);
    }

    private void setField(Room room, String name, String value) {
        if ("roomname".equals(name)) {
            room.roomname = value;
        } else if ("subject".equals(name)) {
            room.subject = value;
        } else if (!"version".equals(name) && !"prev-version".equals(name) && !"creationDate".equals(name)) {
            room.custom.put(name, value);
        }
    }

    private void writeConfig(Room room, El parent, boolean all) {
        parent.sub("roomname").text(room.roomname);
        parent.sub("subject").text(room.subject);
        for (Map.Entry<String, String> e : room.custom.entrySet()) {
            parent.sub(e.getKey()).text(e.getValue());
        }
        if (all) {
            parent.sub("creationDate").text(String.valueOf(room.created));
        }
    }

    private void configure(Room room, El q) {
        String prev = room.version;
        List<El> changed = new ArrayList<>();
        for (El e : q.elements()) {
            if ("version".equals(e.name) || "prev-version".equals(e.name)) {
                continue;
            }
            setField(room, e.name, e.text());
            changed.add(e.copy());
        }
        room.version = nextVersion();
        for (String o : room.occupants.keySet()) {
            El m = notice(room, o);
            El x = m.sub("x", NS + "#configuration");
            x.sub("prev-version").text(prev);
            x.sub("version").text(room.version);
            for (El c : changed) {
                El cc = c.copy();
                cc.ns = null;
                x.add(cc);
            }
            x.sub("creationDate").text(String.valueOf(room.created));
            m.sub("body");
            server.deliverMessage(m);
        }
    }

    private void changeAffiliations(Room room, Map<String, String> changes) {
        String prev = room.version;
        Set<String> notify = new LinkedHashSet<>(room.occupants.keySet());
        Map<String, String> applied = new LinkedHashMap<>();
        for (Map.Entry<String, String> c : changes.entrySet()) {
            String jid = c.getKey();
            String aff = c.getValue() == null ? "member" : c.getValue();
            if ("none".equals(aff)) {
                if (room.occupants.remove(jid) != null) {
                    applied.put(jid, "none");
                }
            } else if (!aff.equals(room.occupants.get(jid))) {
                room.occupants.put(jid, aff);
                applied.put(jid, aff);
                notify.add(jid);
            }
        }
        if (!room.occupants.isEmpty() && !room.occupants.containsValue("owner")) {
            String heir = room.occupants.keySet().iterator().next();
            room.occupants.put(heir, "owner");
            applied.put(heir, "owner");
        }
        if (applied.isEmpty()) {
            return;
        }
        room.version = nextVersion();
        for (String o : notify) {
            El m = notice(room, o);
            El x = m.sub("x", NS + "#affiliations");
            x.sub("prev-version").text(prev);
            x.sub("version").text(room.version);
            for (Map.Entry<String, String> e : applied.entrySet()) {
                x.sub("user").attr("affiliation", e.getValue()).text(e.getKey());
            }
            m.sub("body");
            server.deliverMessage(m);
        }
        if (room.occupants.isEmpty()) {
            rooms.remove(room.jid);
            server.log("MUC Light room " + room.jid + " is empty and gone");
        }
    }

    private El notice(Room room, String occupant) {
        return new El("message").attr("type", "groupchat").attr("from", room.jid).attr("to", occupant)
                .attr("id", UUID.randomUUID().toString());
    }

    private void message(El m, String roomJid) {
        Room room = rooms.get(roomJid);
        String sender = Jid.bare(m.attr("from"));
        if (!"groupchat".equals(m.attr("type"))) {
            return;
        }
        if (room == null || !room.occupants.containsKey(sender)) {
            server.deliverReply(StubServer.error(m, roomJid, "cancel", room == null ? "item-not-found" : "not-acceptable"));
            return;
        }
        El out = m.copy();
        out.attr("from", roomJid + "/" + sender);
        if (m.first("body") != null) {
            room.archive.add(new StubServer.Archived(sender, out.copy()));
        }
        for (String o : room.occupants.keySet()) {
            El copy = out.copy().attr("to", o);
            server.deliverMessage(copy);
        }
    }
}
