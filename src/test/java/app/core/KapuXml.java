package app.core;

import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/** Parses a kapu reply's query element with the app's own provider (test helper). */
final class KapuXml {
    private KapuXml() {
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(IQProvider provider, String query) throws Exception {
        XmlPullParser parser = PacketParserUtils.getParserFor(query);
        return (T) provider.parse(parser);
    }
}
