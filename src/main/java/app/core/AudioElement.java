/*
 * Carries an audio link and its size as an XMPP extension. toXML writes url and size as child
 * elements of an audio element in its own namespace. The nested provider reads such an element
 * back into a new instance. Both fields are plain strings, so size is sent and parsed as text.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class AudioElement implements ExtensionElement {

    public final static String AUDIO_NAMESPACE = "jabber:audio";
    public final static String AUDIO_ELEMENT = "audio";
    public final static String METADATA_AUDIO_URL = "url";
    public final static String METADATA_AUDIO_SIZE = "size";

    /**
     * Public and mutable so the provider can fill it in while parsing; it stays null if the
     * incoming element has no url child.
     */
    public String url;
    public String size;

    public AudioElement() {
    }

    public AudioElement(String url, String size) {
        this.url = url;
        this.size = size;
    }

    @Override
    public String getNamespace() {
        return AUDIO_NAMESPACE;
    }

    @Override
    public String getElementName() {
        return AUDIO_ELEMENT;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder ordered = new XmlStringBuilder(this);
        // Closes the opening tag so the url and size children go inside it, roughly <audio
        // xmlns="jabber:audio"><url>…</url><size>…</size></audio>.
        ordered.rightAngleBracket();
        ordered.element(METADATA_AUDIO_URL, url);
        ordered.element(METADATA_AUDIO_SIZE, size);
        ordered.closeElement(AUDIO_ELEMENT);
        return ordered;
    }

    public static final class AudioElementProvider extends ExtensionElementProvider {

        @Override
        public Element parse(XmlPullParser parser, int i) throws Exception {
            AudioElement audio = new AudioElement();
            boolean done = false;
            // Reads events until the end tag at the element's starting depth i. Child tags other
            // than url and size are skipped, and nextText moves past the text of each child it
            // reads.
            while (!done) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case METADATA_AUDIO_URL:
                            audio.url = parser.nextText();
                            break;
                        case METADATA_AUDIO_SIZE:
                            audio.size = parser.nextText();
                            break;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getDepth() == i) {
                        done = true;
                    }
                }
            }
            return audio;
        }
    }
}
