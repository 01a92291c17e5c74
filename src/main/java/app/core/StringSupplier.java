/*
 * Supplies a string on demand; implementations may throw any exception, checked or not.
 */
package app.core;

public interface StringSupplier {
  String get() throws Exception;
}
