/*
 * Converts a string input by passing JidParser's parse result and Boolean.TRUE to
 * AnimationMapping.orDefault, and returns that outcome.
 */
package app.core;

public final class StringToBooleanConverter implements Function2 {
   private final boolean enabled;

   @Override
   public final Object apply(Object value) throws ApiException {
      return AnimationMapping.orDefault(JidParser.parse((String) value), Boolean.TRUE);
   }

   public StringToBooleanConverter() {
      this.enabled = true;
   }
}
