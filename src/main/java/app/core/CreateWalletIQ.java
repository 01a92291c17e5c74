/*
 * Wraps the GroupWallet described by a create reply. The nested provider reads attributes from
 * wallet, configuration and version elements into one new GroupWallet, stopping at the query's
 * closing tag. It hands the wallet to a new CreateWalletIQ through the public configuration field.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public final class CreateWalletIQ extends IQ {
    public GroupWallet configuration;

    public CreateWalletIQ(GroupWallet configuration) {
        super("query", "urn:xmpp:kapu:0#create");
        this.configuration = configuration;
    }


    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public static final class CreateWalletIQProvider extends IQProvider {
        @Override
        public final Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            // One wallet collects fields from all three elements in whatever order they arrive;
            // elements with other names are passed over.
            GroupWallet config = new GroupWallet();

            out:
            while (true) {
                switch (parser.next()) {
                    // 2 is XmlPullParser.START_TAG, and 3 below is END_TAG.
                    case 2:
                        switch (parser.getName()) {
                            case "wallet": {
                                config.setJid(parser.getAttributeValue("", "jid"));
                                break;
                            }
                            case "configuration": {
                                config.setName(parser.getAttributeValue("", "name"));
                                String goalVal = parser.getAttributeValue("", "target");
                                // An absent target leaves the goal unset. A non-numeric one makes
                                // Integer.parseInt throw NumberFormatException, which is not
                                // caught and escapes parse.
                                if (goalVal != null)
                                    config.setGoal(Integer.parseInt(goalVal));

                                config.setDescription(parser.getAttributeValue("", "description"));

                                config.setImagePath(parser.getAttributeValue("", "image_url"));

                                break;
                            }
                            case "version": {
                                config.setVersion(parser.getAttributeValue("", "version"));

                                break;
                            }
                        }
                        break;
                    case 3:
                        // Nested end tags are deeper than initialDepth, so only the query's own
                        // closing tag ends the loop.
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }
            return new CreateWalletIQ(config);
        }
    }
}
