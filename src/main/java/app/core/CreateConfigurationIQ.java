/*
 * Turns a GroupWallet into a set IQ in the create namespace. create() fixes a domain-only
 * recipient and passes the wallet's fields to the private constructor. The constructor also fills
 * in the stanza id, the sender and the owner number from the current user. Serialization then
 * writes these values as attributes of one empty configuration element.
 */
package app.core;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;

public final class CreateConfigurationIQ extends IQ {
    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.halfOpenElement("configuration");
        xml.attribute("name", this.name);
        xml.attribute("description", this.description);
        // customer_limit and image_url are written only when set; the other attributes are written
        // on every call.
        if (customerLimit != null) xml.attribute("customer_limit", this.customerLimit);
        if (imageUrl != null) xml.attribute("image_url", this.imageUrl);
        xml.attribute("policy", this.policy);
        xml.attribute("owner_msisdn", ownerMsisdn);
        xml.closeEmptyElement();
        return xml;
    }

    private String name;
    private String description;
    private String ownerMsisdn;
    private Integer customerLimit;
    private ShareSplitMode policy;
    private String imageUrl;

    private CreateConfigurationIQ(Jid to, String name, String description,
                                  Integer customerLimit, String imageUrl, ShareSplitMode policy) {
        super("query", "urn:xmpp:kapu:0#create");
        this.setType(Type.set);
        this.setTo(to);
        // A fresh stanza id is assigned at construction, so each call to create() yields a request
        // with its own id.
        this.setStanzaId(StanzaIdUtil.newStanzaId());
        try {
            // The sender is the current user's username concatenated with
            // ServerConfig.getApiToken(). If JidCreate rejects the result, the exception is
            // dropped and no sender is set.
            this.setFrom(JidCreate.from(UserManager.getInstance().currentUser.username + ServerConfig.getApiToken()));
        } catch (Exception ignore) {
        }
        this.name = name;
        this.description = description;
        this.customerLimit = customerLimit;
        this.imageUrl = imageUrl;
        this.policy = policy;
        // Requires UserManager to have a current user when the request is built.
        this.ownerMsisdn = UserManager.getInstance().currentUser.msisdn;

    }

    public static CreateConfigurationIQ create(GroupWallet wallet
    ) throws XmppStringprepException {
        Jid to = JidCreate.from("", "rosaline.localhost", "");
        // The wallet's goal is what goes out as customer_limit.
        return new CreateConfigurationIQ(to, wallet.getName(), wallet.getDescription(), wallet.getGoal(), wallet.getImagePath(), wallet.getPolicy());
    }

}
