/*
 * Pairs a media item with its creation date and a display category for listing. url, title and
 * messageText are extra details set after construction.
 */
package safaricom.alpha.bonga.models;

import java.net.URL;
import java.util.Date;

public class MediaDisplayItem
{
	private URL url;
	private String title;
	private Date dateCreated;
	private MediaItem mediaItem;
	private DisplayMediaType mediaType;
	private String messageText;

	/**
	 * The documentType argument becomes mediaType; url, title and messageText stay null until
	 * their setters are called.
	 */
	public MediaDisplayItem(MediaItem mediaItem, Date dateCreated, DisplayMediaType documentType)
	{
		this.mediaItem = mediaItem;
		this.dateCreated = dateCreated;
		this.mediaType = documentType;
	}

	/**
	 * Uses MEDIA as the category when the caller gives none.
	 */
	public MediaDisplayItem(MediaItem mediaItem, Date dateCreated)
	{
		this.mediaItem = mediaItem;
		this.dateCreated = dateCreated;
		this.mediaType = DisplayMediaType.MEDIA;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public DisplayMediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(DisplayMediaType mediaType) {
		this.mediaType = mediaType;
	}

	public MediaItem getMediaItem() {
		return mediaItem;
	}

	public void setMediaItem(MediaItem mediaItem) {
		this.mediaItem = mediaItem;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public enum DisplayMediaType {
		DOCUMENT,
		LINK,
		MEDIA,
		IDENTIFIER
	}
}
