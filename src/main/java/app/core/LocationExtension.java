package app.core;

/** The outgoing location element (jabber:location), as LocationElement renders and parses it. */
public class LocationExtension extends LocationElement {
    public LocationExtension(String latitude, String longitude, String address) {
        super(latitude, longitude, address);
    }
}
