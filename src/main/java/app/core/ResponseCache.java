package app.core;

/**
 * The remote side ApiClientHolder is built with (the pockets view models' transaction source). It
 * holds no state: the kapu requests go through GroupWalletRepository.
 */
public class ResponseCache {
}
