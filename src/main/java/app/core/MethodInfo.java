/*
 * A runtime method annotation for reflection and Javadoc. key must be given at each use, while
 * description defaults to empty and deprecated defaults to false.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodInfo {
    String description() default "";

    boolean deprecated() default false;

    String key();
}
