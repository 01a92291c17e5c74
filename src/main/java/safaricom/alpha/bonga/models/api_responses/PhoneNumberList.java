package safaricom.alpha.bonga.models.api_responses;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Response from server for querying which users in
 * the address book are also registered to bonga
 */
public class PhoneNumberList implements Iterable<String>{
    public List<String> phoneNumbers;

    public PhoneNumberList() {
        // Starts empty so iterating a fresh instance works.
        this.phoneNumbers = new ArrayList<>();
    }

    public PhoneNumberList(List<String> phoneNumbers) {
        // Keeps the caller's list itself, so later changes to it show through iteration.
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public Iterator<String> iterator() {
        return phoneNumbers.iterator();
    }

}
