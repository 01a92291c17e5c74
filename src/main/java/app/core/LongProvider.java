package app.core;

/**
 * Provider of {@code long} values
 *
 */
public interface LongProvider {
  /**
   * @return {@code long} value
   */
  long getValue();
}
