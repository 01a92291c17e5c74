/*
 * Shared, stateless mapping function that turns each InvitedMember into its phone number through
 * getPhoneNumber.
 */
package app.core;

import safaricom.alpha.bonga.models.api_responses.InvitedMember;

final class PhoneNumberMapper implements Function2 {
    public static final PhoneNumberMapper INSTANCE = new PhoneNumberMapper();

    public PhoneNumberMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((InvitedMember) obj).getPhoneNumber();
    }
}
