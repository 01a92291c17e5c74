/*
 * Holds the fields of a request, serializes them to JSON, encrypts that JSON with a public key
 * read from the app's assets, and wraps the Base64 result in an XMPP message extension.
 * generateComponent calls get, and get runs in a fixed order: serialize, load the key from the
 * asset stream, then encrypt. fromJson and readField rebuild an instance from a JSON object, and
 * toJson and writeFields write one. The two transient fields stay out of that JSON; trackingId
 * instead travels as a plain attribute beside the encrypted payload.
 */
package safaricom.alpha.bonga.models;

import android.content.res.AssetManager;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.util.UUID;

import app.core.AdapterRegistry;
import app.core.BongaApplication;
import app.core.ClassResolver;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.JsonEncoder;
import app.core.StringSupplier;
import app.core.UserManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

public class HakikishaRequest implements StringSupplier
{
	private String sender_msisdn;
	private String amount; //transaction_amount
	private String type;
	private String shortcode;
	private String msisdn;
	private String is_many;
	/**
	 * Each new instance gets a fresh random UUID, which is serialized with the other fields, so
	 * two requests built with the same values still produce different JSON before encryption.
	 */
	private String nonce = UUID.randomUUID().toString();

	/**
	 * Neither writeFields nor readField touches this field, so userID lives only in memory.
	 */
	private transient String userID;
	/**
	 * Left out of the JSON like userID, but generateComponent copies it into the tracking_id
	 * attribute, so it reaches the receiver outside the encrypted payload.
	 */
	private transient String trackingId;

	public HakikishaRequest()
	{

	}

	public String getSenderMSISDN()
	{
		return sender_msisdn;
	}

	public void setSenderMSISDN(String senderMSISDN)
	{
		this.sender_msisdn = senderMSISDN;
	}

	public String getTransactionAmount()
	{
		return amount;
	}

	public void setTransactionAmount(String transactionAmount)
	{
		this.amount = transactionAmount;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getShortcode()
	{
		return shortcode;
	}

	public void setShortcode(String shortcode)
	{
		this.shortcode = shortcode;
	}

	public String getMsisdn()
	{
		return msisdn;
	}

	public void setMsisdn(String msisdn)
	{
		this.msisdn = msisdn;
	}

	public String getIsMany()
	{
		return is_many;
	}

	public void setIsMany(String is_many)
	{
		this.is_many = is_many;
	}

	public String getNonce()
	{
		return nonce;
	}

	public void setNonce(String nonce)
	{
		this.nonce = nonce;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getTrackingId()
	{
		return trackingId;
	}

	public void setTrackingId(String trackingId)
	{
		this.trackingId = trackingId;
	}

	/**
	 * Returns null after logging to Crashlytics when the address parse or get throws, so callers
	 * must check for null before sending. The attribute values are read at call time, so type,
	 * trackingId and the current user must be in place before this is called.
	 */
	public Message generateComponent() {

		Jid to; // the component
		String data;
		try {
			to = JidParser.parse("", "mpesa.localhost", "");
			data = get(); // encrypt and get payload
		}
		catch (Exception e) {
			Crashlytics.logException(e);
			return null;
		}

		// build the extension element
		StandardExtensionElement.Builder builder = StandardExtensionElement
				.builder("M-PesaPlugin", "Mpesa");
		builder.addAttribute("type", type);
		builder.addAttribute("sender_jid", UserManager.getInstance().currentUser.jid);
		builder.addAttribute("tracking_id", trackingId);
		builder.addAttribute("payload", data);
		StandardExtensionElement extension = builder.build();

		// place the extension in the message
		return new Message(to, extension);
	}

	/**
	 * Serializes this object with the encoder's serializeNulls flag turned off, encrypts that text
	 * with the key from the public.der asset, and returns the bytes as one Base64 line. NO_WRAP
	 * adds no line breaks, so the value can sit in a single attribute. Any failure, including a
	 * missing asset, propagates to the caller.
	 */
	@Override
	public String get() throws Exception {

		JsonEncoder enc = new JsonEncoder();
		enc.serializeNulls = false;
		String data = enc.getRegistry().toJson(this);

		String path = "public.der";
		AssetManager assetManager = BongaApplication.getInstance().getApplicationContext().getAssets();
		// open throws before the try when the asset is missing, so the finally block only runs
		// once a stream exists to close.
		InputStream ins = assetManager.open(path);

		// get the public key; the key helper class is resolved at runtime and called by reflection
		Object puk;
		// A method called by reflection reports its own failures wrapped in another exception, so
		// the cause is rethrown when present to surface the real error. Throwables with no cause,
		// such as NoSuchMethodException, are rethrown as they are.
		try {
			puk = ((Class<?>) ClassResolver.resolve('\0', 4, 4))
					.getMethod("\u02cf", InputStream.class).invoke(null, ins);
		}
		catch (Throwable e) {
			Throwable cause = e.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		} finally {
			// Closed whether or not loading the key succeeds; the stream is not used again after
			// this point.
			ins.close();
		}

		// encrypt the payload with the public key
		byte[] content;
		// The same runtime-resolved class supplies the encryption method, called statically with
		// the key and the JSON text; its result is cast to byte[].
		try {
			content = (byte[]) ((Class<?>) ClassResolver.resolve('\0', 4, 4))
					.getMethod("\u02cb", Key.class, String.class).invoke(null, puk, data);
		}
		catch (Throwable e) {
			Throwable cause = e.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
		return Base64.encodeToString(content, Base64.NO_WRAP);
	}

	// reads the field with the given index from the reader
	protected void readField(AdapterRegistry registry, JsonReader reader, int fieldIndex) {
		// For each known index the method takes one value. A JSON null clears the field, a boolean
		// becomes "true" or "false", and anything else goes through nextString, which also accepts
		// numbers as text: for example, 150 at index 25 stores amount as "150". Unknown indexes
		// are skipped, so extra members do not break parsing. These indexes follow the reader's
		// numbering, not the numbers writeFields passes to IndexWriter.
		try {
			boolean notNull = reader.peek() != JsonToken.NULL;
			switch (fieldIndex) {
				case 3:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							nonce = reader.nextString();
							break;
						}
						nonce = Boolean.toString(reader.nextBoolean());
						break;
					}
					nonce = null;
					reader.nextNull();
					break;
				case 23:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							type = reader.nextString();
							break;
						}
						type = Boolean.toString(reader.nextBoolean());
						break;
					}
					type = null;
					reader.nextNull();
					break;
				case 25:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							amount = reader.nextString();
							break;
						}
						amount = Boolean.toString(reader.nextBoolean());
						break;
					}
					amount = null;
					reader.nextNull();
					break;
				case 26:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							shortcode = reader.nextString();
							break;
						}
						shortcode = Boolean.toString(reader.nextBoolean());
						break;
					}
					shortcode = null;
					reader.nextNull();
					break;
				case 38:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							is_many = reader.nextString();
							break;
						}
						is_many = Boolean.toString(reader.nextBoolean());
						break;
					}
					is_many = null;
					reader.nextNull();
					break;
				case 43:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							sender_msisdn = reader.nextString();
							break;
						}
						sender_msisdn = Boolean.toString(reader.nextBoolean());
						break;
					}
					sender_msisdn = null;
					reader.nextNull();
					break;
				case 44:
					if (notNull) {
						if (reader.peek() != JsonToken.BOOLEAN) {
							msisdn = reader.nextString();
							break;
						}
						msisdn = Boolean.toString(reader.nextBoolean());
						break;
					}
					msisdn = null;
					reader.nextNull();
					break;
				default:
					reader.skipValue();
					break;
			}
		}
		catch (IOException e) {
			// IOException is rethrown unchecked so the method needs no throws clause.
			throw sneakyThrow(e);
		}
	}

	// writes every field, each name given by its index
	protected void writeFields(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) {
		try {
			// Comparing a String field with this holds for any value, so all seven fields, nulls
			// included, are handed to the writer in this fixed order; whether a null appears in
			// the output is up to the writer.
			if (this != (Object) amount) {
				indexWriter.writeName(writer, 33);
				writer.value(amount);
			}
			if (this != (Object) sender_msisdn) {
				indexWriter.writeName(writer, 32);
				writer.value(sender_msisdn);
			}
			if (this != (Object) msisdn) {
				indexWriter.writeName(writer, 0);
				writer.value(msisdn);
			}
			if (this != (Object) shortcode) {
				indexWriter.writeName(writer, 17);
				writer.value(shortcode);
			}
			if (this != (Object) type) {
				indexWriter.writeName(writer, 6);
				writer.value(type);
			}
			if (this != (Object) is_many) {
				indexWriter.writeName(writer, 7);
				writer.value(is_many);
			}
			if (this != (Object) nonce) {
				indexWriter.writeName(writer, 22);
				writer.value(nonce);
			}
		}
		catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Expects the reader at the start of an object. Each member's index comes from indexReader,
	 * and readField consumes that member's value until the closing brace is reached.
	 */
	public void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader) {
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				readField(registry, reader, indexReader.nextFieldIndex(reader));
			}
			reader.endObject();
		}
		catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	public void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) {
		try {
			writer.beginObject();
			writeFields(registry, writer, indexWriter);
			writer.endObject();
		}
		catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type variable is erased, so the checked throwable escapes unchanged
		// without a throws clause. The RuntimeException return type only lets callers write throw
		// sneakyThrow(e); the method never returns normally.
		throw (T) thrown;
	}
}
