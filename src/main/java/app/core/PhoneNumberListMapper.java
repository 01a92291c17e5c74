/*
 * Function2 adapter that casts its input to PhoneNumberList and returns whatever the wrapped
 * PhoneNumberFunction's map produces for it.
 */
package app.core;

import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;

public final class PhoneNumberListMapper implements Function2 {
	private final PhoneNumberFunction mapper;
	
	public PhoneNumberListMapper(PhoneNumberFunction phoneNumberFunction) {
		this.mapper = phoneNumberFunction;
	}
	
	@Override
	public final Object apply(Object obj) {
		return this.mapper.map((PhoneNumberList) obj);
	}
}
