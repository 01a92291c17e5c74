package app.core;

/**
 * Plain holder of attachment fields. No defaults are set, so size starts at 0.
 */
public class AttachmentInfo {
    public String fileName;
    public String jid;
    public String mimeType;
    public long size;
    public String thumbnailUrl;
    public String url;
}
