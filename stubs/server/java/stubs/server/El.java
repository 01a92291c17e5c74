/*
 * Stand-in (not app code): the XMPP server stand-in's small XML element model. One stanza read from the
 * stream with the xpp3 pull parser (the parser family Smack uses) becomes a tree of El; El writes itself
 * back as XML with escaping. Used only by the stand-ins in stubs/server.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

final class El {

    static final String XML_NS = "http://www.w3.org/XML/1998/namespace";

    final String name;
    String ns;
    final Map<String, String> attrs = new LinkedHashMap<>();
    final List<Object> children = new ArrayList<>();

    El(String name, String ns) {
        this.name = name;
        this.ns = ns;
    }

    El(String name) {
        this(name, null);
    }

    /** Reads the element the parser stands on (START_TAG) up to its END_TAG. */
    static El read(XmlPullParser p) throws Exception {
        El el = new El(p.getName(), p.getNamespace());
        for (int i = 0; i < p.getAttributeCount(); i++) {
            String an = p.getAttributeName(i);
            String ans = p.getAttributeNamespace(i);
            if (XML_NS.equals(ans)) {
                an = "xml:" + an;
            } else if (p.getAttributePrefix(i) != null && !p.getAttributePrefix(i).isEmpty()) {
                an = p.getAttributePrefix(i) + ":" + an;
            }
            el.attrs.put(an, p.getAttributeValue(i));
        }
        int depth = p.getDepth();
        while (true) {
            int ev = p.next();
            if (ev == XmlPullParser.START_TAG) {
                el.children.add(read(p));
            } else if (ev == XmlPullParser.TEXT || ev == XmlPullParser.ENTITY_REF) {
                String t = p.getText();
                if (t != null && !t.isEmpty()) {
                    el.children.add(t);
                }
            } else if (ev == XmlPullParser.END_TAG && p.getDepth() == depth) {
                return el;
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new java.io.EOFException("stream ended inside <" + el.name + ">");
            }
        }
    }

    // ----- building -----

    El attr(String k, Object v) {
        if (v == null) {
            attrs.remove(k);
        } else {
            attrs.put(k, String.valueOf(v));
        }
        return this;
    }

    El add(El child) {
        children.add(child);
        return this;
    }

    /** Adds a child element and returns the child (a null namespace inherits the parent's). */
    El sub(String n, String cns) {
        El c = new El(n, cns);
        children.add(c);
        return c;
    }

    El sub(String n) {
        return sub(n, null);
    }

    El text(String t) {
        if (t != null) {
            children.add(t);
        }
        return this;
    }

    El copy() {
        El c = new El(name, ns);
        c.attrs.putAll(attrs);
        for (Object o : children) {
            c.children.add(o instanceof El ? ((El) o).copy() : o);
        }
        return c;
    }

    // ----- reading -----

    String attr(String k) {
        return attrs.get(k);
    }

    List<El> elements() {
        List<El> out = new ArrayList<>();
        for (Object o : children) {
            if (o instanceof El) {
                out.add((El) o);
            }
        }
        return out;
    }

    List<El> elements(String n) {
        List<El> out = new ArrayList<>();
        for (El e : elements()) {
            if (e.name.equals(n)) {
                out.add(e);
            }
        }
        return out;
    }

    El first(String n) {
        for (El e : elements()) {
            if (e.name.equals(n)) {
                return e;
            }
        }
        return null;
    }

    El first(String n, String cns) {
        for (El e : elements()) {
            if (e.name.equals(n) && cns.equals(e.ns)) {
                return e;
            }
        }
        return null;
    }

    /** First child element in the namespace (any name). */
    El firstNs(String cns) {
        for (El e : elements()) {
            if (cns.equals(e.ns)) {
                return e;
            }
        }
        return null;
    }

    /** First child element whose namespace starts with the prefix. */
    El firstNsPrefix(String prefix) {
        for (El e : elements()) {
            if (e.ns != null && e.ns.startsWith(prefix)) {
                return e;
            }
        }
        return null;
    }

    El firstElement() {
        List<El> l = elements();
        return l.isEmpty() ? null : l.get(0);
    }

    String text() {
        StringBuilder sb = new StringBuilder();
        for (Object o : children) {
            if (o instanceof String) {
                sb.append((String) o);
            }
        }
        return sb.toString();
    }

    String childText(String n) {
        El c = first(n);
        return c == null ? null : c.text();
    }

    void remove(El child) {
        children.remove(child);
    }

    // ----- writing -----

    String toXml() {
        StringBuilder sb = new StringBuilder();
        write(sb, "jabber:client");
        return sb.toString();
    }

    void write(StringBuilder sb, String parentNs) {
        sb.append('<').append(name);
        if (ns != null && !ns.equals(parentNs)) {
            sb.append(" xmlns='").append(esc(ns)).append('\'');
        }
        for (Map.Entry<String, String> a : attrs.entrySet()) {
            if (a.getKey().equals("xmlns")) {
                continue;
            }
            sb.append(' ').append(a.getKey()).append("='").append(esc(a.getValue())).append('\'');
        }
        if (children.isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        String myNs = ns == null ? parentNs : ns;
        for (Object o : children) {
            if (o instanceof El) {
                ((El) o).write(sb, myNs);
            } else {
                sb.append(esc((String) o));
            }
        }
        sb.append("</").append(name).append('>');
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '\'': sb.append("&apos;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toXml();
    }
}
