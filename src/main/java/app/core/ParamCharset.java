/*
 * A runtime parameter annotation for reflection and Javadoc that carries one charset string, which
 * defaults to "binary" when omitted.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamCharset {
    String charset() default "binary";
}
