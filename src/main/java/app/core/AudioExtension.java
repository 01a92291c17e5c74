package app.core;

/** The outgoing audio element (jabber:audio), as AudioElement renders and parses it. */
public class AudioExtension extends AudioElement {
    public AudioExtension(String url, String size) {
        super(url, size);
    }
}
