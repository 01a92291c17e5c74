/*
 * Installs the app's Smack parsers once per process: pockets (kapu) IQ replies, kapu message
 * extensions, chat payload elements and extra chat markers. Smack's ProviderManager then builds
 * the app's IQ and extension objects from matching incoming XML by element name plus namespace, so
 * register has to run before stanzas carrying these elements arrive.
 */
package app.core;

import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Registers the app's IQ and extension providers with Smack, each under the element name and
 * namespace its own class gives (getElementName()/getNamespace() or the IQ constructor).
 */
final class XmppProviders {

    /**
     * Read and set only inside the synchronized register, so every thread sees the same value.
     */
    private static boolean registered;

    private XmppProviders() {
    }

    static synchronized void register() {
        if (registered) {
            return;
        }
        // Set before the registrations, so every later call returns at the check above and the
        // process-wide providers are added only once.
        registered = true;

        // pockets (kapu) service replies
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#create", new CreateWalletIQ.CreateWalletIQProvider());
        // All kapu replies share the element name query, so the namespace suffix after # alone
        // picks the provider; for example a query in urn:xmpp:kapu:0#balance is parsed by
        // BalanceProvider.
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#key_register", new KeyRegisterIQ.KeyRegisterProvider());
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#list_wallets", new WalletListIQ.WalletListProvider());
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#details", new WalletDetailsIQ.WalletDetailsProvider());
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#list_members", new MemberListIQ.MemberListProvider());
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#accept_invite", new AcceptInviteResultIQ.AcceptInviteResultProvider());
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#decline_invite", new DeclineInviteResultIQ.DeclineInviteResultProvider());
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#balance", new BalanceIQ.BalanceProvider());
        // The same namespace is registered again below for the x message extension; Smack keeps IQ
        // and extension providers in separate tables, so the two entries do not replace each
        // other.
        ProviderManager.addIQProvider("query", "urn:xmpp:kapu:0#invite", new InviteResultIQ.InviteResultProvider());

        // pockets (kapu) messages
        ProviderManager.addExtensionProvider("x", "urn:xmpp:kapu:0#invite", new InviteExtension.InviteProvider());
        // Message extensions all use element x and are told apart only by namespace; the
        // accept_invite and decline_invite namespaces also appear above as IQ replies.
        ProviderManager.addExtensionProvider("x", "urn:xmpp:kapu:0#accept_invite", new InviteAcceptExtension.InviteAcceptProvider());
        ProviderManager.addExtensionProvider("x", "urn:xmpp:kapu:0#decline_invite", new DeclineInviteExtension.DeclineInviteProvider());
        ProviderManager.addExtensionProvider("x", "urn:xmpp:kapu:0#pay_in", new PayInExtension.PayInProvider());

        // chat message payloads
        ProviderManager.addExtensionProvider("image", "jabber:image", new ImageExtension.ImageProvider());
        ProviderManager.addExtensionProvider("video", "jabber:video", new VideoElement.VideoProvider());
        // Takes its element name and namespace from the AudioElement constants instead of
        // literals, so those constants must match what senders put on the wire.
        ProviderManager.addExtensionProvider(AudioElement.AUDIO_ELEMENT, AudioElement.AUDIO_NAMESPACE, new AudioElement.AudioElementProvider());
        ProviderManager.addExtensionProvider("document", "jabber:document", new DocumentExtension.DocumentProvider());
        ProviderManager.addExtensionProvider("location", "jabber:location", new LocationElement.LocationProvider());
        ProviderManager.addExtensionProvider("contact", "jabber:contact", new ContactExtension.ContactProvider());
        ProviderManager.addExtensionProvider("link", "jabber:link", new LinkElement.LinkProvider());
        ProviderManager.addExtensionProvider("quote", "jabber:quote", new QuoteElement.QuoteProvider());
        ProviderManager.addExtensionProvider("gboard", "jabber:gboard", new GboardExtension.GboardProvider());
        ProviderManager.addExtensionProvider("shared_transaction", "jabber:shared_transaction", new SharedTransactionElement.SharedTransactionProvider());
        ProviderManager.addExtensionProvider("request-money", "jabber:bonga", new RequestMoneyElement.RequestMoneyProvider());
        ProviderManager.addExtensionProvider("group_update", "jabber:group_update", new GroupUpdateExtension.GroupUpdateProvider());

        // chat markers the app adds to Smack's own
        ProviderManager.addExtensionProvider("failed", "urn:xmpp:chat-markers:0", new FailedMarker.FailedMarkerProvider());
        // failed and resend share Smack's chat-markers namespace and differ only by element name;
        // adding a provider under a key Smack already uses replaces the provider registered there.
        ProviderManager.addExtensionProvider("resend", "urn:xmpp:chat-markers:0", new ResendElement.ResendProvider());
    }
}
