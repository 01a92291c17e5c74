package app.core;

final class ValueMapper
  implements Function2
{
  /**
   * The mapper holds no state, so this one shared instance serves all callers.
   */
  public static final ValueMapper instance = new ValueMapper();
  
  public ValueMapper() {}
  
  // The input is ignored; the shared value is returned instead.
  @Override
  public final Object apply(Object value)
  {
    return BongaApplication.access$4800();
  }
}
