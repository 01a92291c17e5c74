/*
 * Wraps jxmpp's JidCreate factories so that a stringprep failure reaches callers as an unchecked
 * ApiException instead of the checked XmppStringprepException. Two generic parse methods cast the
 * created Jid to whatever subtype the caller assigns it to. The from, parseJid, create and
 * buildJid names delegate to them, and the bare, entity-bare and domain helpers each wrap their
 * own JidCreate call.
 */
package app.core;

import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * jxmpp's {@link JidCreate} under the name the code uses. The results are typed by the caller (every
 * JID class of jxmpp is a {@link Jid}); a string that is no JID throws ApiException (the failure the callers catch).
 */
public final class JidParser {
	private JidParser() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends Jid> T parse(CharSequence jid) {
		try {
			// The cast is unchecked because of erasure: a caller that assigns the result of
			// "example.org", a DomainBareJid, to an EntityBareJid gets a ClassCastException at its
			// own assignment, not here.
			return (T) JidCreate.from(jid);
		} catch (XmppStringprepException e) {
			// The stringprep message and the original exception become ApiException's message and
			// cause.
			throw new ApiException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Jid> T parse(String localpart, String domainpart, String resource) {
		try {
			return (T) JidCreate.from(localpart, domainpart, resource);
		} catch (XmppStringprepException e) {
			throw new ApiException(e.getMessage(), e);
		}
	}

	public static <T extends Jid> T from(CharSequence jid) {
		return parse(jid);
	}

	public static <T extends Jid> T parseJid(CharSequence jid) {
		return parse(jid);
	}

	public static <T extends Jid> T create(String localpart, String domainpart, String resource) {
		return parse(localpart, domainpart, resource);
	}

	public static <T extends Jid> T buildJid(String localpart, String domainpart, String resource) {
		return parse(localpart, domainpart, resource);
	}

	public static BareJid bareFrom(CharSequence jid) {
		try {
			return JidCreate.bareFrom(jid);
		} catch (XmppStringprepException e) {
			throw new ApiException(e.getMessage(), e);
		}
	}

	/**
	 * This gives the same result as bareFrom and fromBareJid.
	 */
	public static BareJid parseBareJid(CharSequence jid) {
		return bareFrom(jid);
	}

	public static BareJid fromBareJid(CharSequence jid) {
		return bareFrom(jid);
	}

	public static EntityBareJid entityBareFrom(CharSequence jid) {
		try {
			return JidCreate.entityBareFrom(jid);
		} catch (XmppStringprepException e) {
			throw new ApiException(e.getMessage(), e);
		}
	}

	public static DomainBareJid domainBareFrom(CharSequence domain) {
		try {
			return JidCreate.domainBareFrom(domain);
		} catch (XmppStringprepException e) {
			throw new ApiException(e.getMessage(), e);
		}
	}

	public static DomainBareJid parseDomain(CharSequence domain) {
		return domainBareFrom(domain);
	}
}
