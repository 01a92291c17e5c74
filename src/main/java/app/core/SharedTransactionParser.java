package app.core;

import android.text.TextUtils;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;
import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;

/**
 * Home's users check: the stored contacts' numbers go to the users API lookup. The static parse
 * methods read the SharedTransactionMetadata a message row or extension carries as JSON.
 */
public final class SharedTransactionParser implements Function<Object, SingleSource<ContactsInBonga>> {
    private final PhoneNumberFunction function;

    public SharedTransactionParser(PhoneNumberFunction function) {
        this.function = function;
    }

    @Override
    public SingleSource<ContactsInBonga> apply(Object contacts) {
        List<String> numbers = new ArrayList<>();
        for (Object item : (List<?>) contacts) {
            MessageRecord contact = (MessageRecord) item;
            if (contact.phoneNumber != null) {
                numbers.add(contact.phoneNumber);
            }
        }
        PhoneNumberList list = new PhoneNumberList();
        list.phoneNumbers = numbers;
        return function.map(list);
    }

    public static SharedTransactionMetadata parseSharedTransactionMetadata(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        // The anonymous subclass captures the generic type for the parser.
        Type type = new TypeToken<SharedTransactionMetadata>() {
        }.type;
        return new AdapterRegistry().fromJson(metadata, type);
    }

    /** The same parse, under the name the shared transaction element's parser uses. */
    public static SharedTransactionMetadata parse(String metadata) {
        return parseSharedTransactionMetadata(metadata);
    }
}
