package app.core;

/**
 * Implementers supply their outcome as a ResultData.
 */
public interface ResultProvider<T> {
    ResultData getResult();
}
