/*
 * Makes any reflected member usable by switching off Java language access checks on it.
 */
package app.core;

import java.lang.reflect.AccessibleObject;

final class AccessibleOverride extends ReflectionAccessor {

  @Override
  public final void makeAccessible(AccessibleObject object) {
    object.setAccessible(true);
  }
}
