/*
 * Stand-in (not app code): a service of the XMPP server stand-in (stubs/server) that owns a domain
 * (MUC Light, the pockets service, the payments component); the router hands it every stanza addressed there.
 */
package stubs.server;

interface Component {

    /** A stanza addressed to this component's domain (or an address on it); `from` is already stamped. */
    void handle(El stanza);
}
