/*
 * Callback contract that receives two strings in one call.
 */
package app.core;

public interface TwoStringCallback2 {
    void accept(String first, String second);
}
