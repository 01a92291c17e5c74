/*
 * Carries a shared location inside a message. toXML writes lat, lng and address as text children
 * of a location element in the jabber:location namespace. LocationProvider reads those children
 * back into the public fields of a new LocationElement.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Util class for rendering jabber:location extension.
 */
public class LocationElement implements ExtensionElement {
    
    /**
     * Latitude and longitude are kept as strings exactly as written or read; no numeric parsing or
     * range check is done here.
     */
    public String latitude;
    public String longitude;
    public String address;

    /**
     * Used by the provider, which fills the fields while parsing.
     */
    public LocationElement(){}

    public LocationElement(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public String getNamespace() {
        return "jabber:location";
    }

    @Override
    public String getElementName() {
        return "location";
    }
    
    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // Closes the opening tag so the three children follow in the order lat, lng, address.
        xml.rightAngleBracket();
        xml.element("lat", this.latitude);
        xml.element("lng", this.longitude);
        xml.element("address", this.address);
        xml.closeElement(getElementName());

        return xml;
    }

    /**
     * Our custom Location Provider use to parse the incoming location Packet.
     */
    public static final class LocationProvider extends ExtensionElementProvider {

        public LocationProvider() {
        }

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Fields absent from the incoming element stay null, and unknown children are passed
            // over.
            LocationElement packet = new LocationElement();

            out:
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "lat":
                                // nextText leaves the parser on this child's end tag. That tag is
                                // deeper than initialDepth, so it does not end the loop.
                                packet.latitude = parser.nextText();
                                break;
                            case "lng":
                                packet.longitude = parser.nextText();
                                break;
                            case "address":
                                packet.address = parser.nextText();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the location element's own closing tag matches initialDepth.
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }

            return packet;
        }
    }
}
