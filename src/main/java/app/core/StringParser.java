/*
 * Stateless mapping function that parses a String input with JidParser.parse and lets any
 * ApiException propagate.
 */
package app.core;

public final class StringParser implements Function2 {

    public static final StringParser INSTANCE = new StringParser();

    public StringParser() {
    }

    @Override
    public final Object apply(Object obj) throws ApiException {

        return JidParser.parse((String) obj);

    }

}
