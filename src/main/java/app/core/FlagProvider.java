package app.core;

/**
 * Provider of flags
 *
 */
public interface FlagProvider {
  /**
   * @return flag value
   */
  boolean isEnabled();
}
