/*
 * Holds the answer to a request: receiver, fee, name, a tracking id and a transaction status.
 * fromStanza fills an instance from the attributes of an XMPP extension element. fromJson and
 * toJson move the same fields through JSON objects. There the status goes through a type adapter
 * from the registry, while the other fields are plain strings.
 */
package safaricom.alpha.bonga.models;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.core.AdapterRegistry;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.PaymentRequest;
import app.core.TypeAdapterResolver;
import app.core.TypeToken;

import org.jivesoftware.smack.packet.StandardExtensionElement;

public class HakikishaResponse
{
	private String receiver;

	private String fee;

	private String name;

	private String trackingId;

	private PaymentRequest.TransactionStatus transactionStatus;

	/**
	 * Name and fee start as "Unavailable" so a response built without data still has text to show;
	 * receiver, trackingId and the status start as null.
	 */
	public HakikishaResponse()
	{
		name ="Unavailable";
		fee="Unavailable";
	}

	/**
	 * Leaves transactionStatus null; only fromStanza, the setter or fromJson fill it.
	 */
	public HakikishaResponse(String name, String fee, String receiver, String trackingId)
	{
		this.name = name;
		this.fee = fee;
		this.receiver = receiver;
		this.trackingId = trackingId;
	}

	/**
	 * Every setter is called with whatever getAttributeValue returns, so a missing attribute
	 * replaces the "Unavailable" defaults rather than keeping them. Attribute names differ from
	 * field names: to_name fills name, transaction_charges fills fee and receiver_msisdn fills
	 * receiver.
	 */
	public static HakikishaResponse fromStanza(StandardExtensionElement response)
	{
		HakikishaResponse hakikishaResponse = new HakikishaResponse();
		hakikishaResponse.setTrackingId(response.getAttributeValue("tracking_id"));
		hakikishaResponse.setName(response.getAttributeValue("to_name"));
		hakikishaResponse.setFee(response.getAttributeValue("transaction_charges"));
		hakikishaResponse.setReceiver(response.getAttributeValue("receiver_msisdn"));
		hakikishaResponse.setTransactionStatus(PaymentRequest.TransactionStatus.fromString(response.getAttributeValue("status")));

		return hakikishaResponse;
	}

	public String getFee()
	{
		return fee;
	}

	public void setFee(String fee)
	{
		this.fee = fee;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTrackingId(String transactionId)
	{
		this.trackingId = transactionId;
	}

	public String getReceiver()
	{
		return receiver;
	}

	public void setReceiver(String receiver)
	{
		this.receiver = receiver;
	}

	public String getTrackingId()
	{
		return trackingId;
	}

	public PaymentRequest.TransactionStatus getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(PaymentRequest.TransactionStatus transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	// reads the field with the given index from the reader
	protected void readField(AdapterRegistry registry, JsonReader reader, int fieldIndex) throws IOException {
		// A null token clears the field, a boolean is stored as its text, and other tokens go
		// through nextString; unknown indexes are skipped. This version declares IOException
		// instead of rethrowing it unchecked.
		boolean notNull = reader.peek() != JsonToken.NULL;
		switch (fieldIndex) {
			case 9:
				if (notNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						trackingId = reader.nextString();
						break;
					}
					trackingId = Boolean.toString(reader.nextBoolean());
					break;
				}
				trackingId = null;
				reader.nextNull();
				break;
			case 11:
				if (notNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						receiver = reader.nextString();
						break;
					}
					receiver = Boolean.toString(reader.nextBoolean());
					break;
				}
				receiver = null;
				reader.nextNull();
				break;
			case 18:
				if (notNull) {
					// The status is decoded by whichever adapter the registry returns for
					// TransactionStatus, and the result is cast back to that enum type.
					transactionStatus = (PaymentRequest.TransactionStatus) registry
							.getAdapter(new TypeToken(PaymentRequest.TransactionStatus.class)).read(reader);
					break;
				}
				transactionStatus = null;
				reader.nextNull();
				break;
			case 19:
				if (notNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						fee = reader.nextString();
						break;
					}
					fee = Boolean.toString(reader.nextBoolean());
					break;
				}
				fee = null;
				reader.nextNull();
				break;
			case 39:
				if (notNull) {
					if (reader.peek() != JsonToken.BOOLEAN) {
						name = reader.nextString();
						break;
					}
					name = Boolean.toString(reader.nextBoolean());
					break;
				}
				name = null;
				reader.nextNull();
				break;
			default:
				reader.skipValue();
				break;
		}
	}

	// writes every field, each name given by its index
	protected void writeFields(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) throws IOException {
		// Comparing each field with this holds for any value, so all five fields are written in
		// this order. The status is written by an adapter resolved from its class and current
		// value.
		if (this != (Object) name) {
			indexWriter.writeName(writer, 46);
			writer.value(name);
		}
		if (this != (Object) fee) {
			indexWriter.writeName(writer, 13);
			writer.value(fee);
		}
		if (this != (Object) receiver) {
			indexWriter.writeName(writer, 21);
			writer.value(receiver);
		}
		if (this != (Object) trackingId) {
			indexWriter.writeName(writer, 18);
			writer.value(trackingId);
		}
		if (this != (Object) this.transactionStatus) {
			indexWriter.writeName(writer, 50);
			Class<PaymentRequest.TransactionStatus> statusClass = PaymentRequest.TransactionStatus.class;
			PaymentRequest.TransactionStatus status = this.transactionStatus;
			TypeAdapterResolver.resolve(registry, statusClass, status).write(writer, status);
		}
	}

	/**
	 * Must start at an object's opening brace and stops after its closing brace, turning each
	 * member name into an index for readField.
	 */
	public void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			readField(registry, reader, indexReader.nextFieldIndex(reader));
		}
		reader.endObject();
	}

	public void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) throws IOException {
		writer.beginObject();
		writeFields(registry, writer, indexWriter);
		writer.endObject();
	}
}
