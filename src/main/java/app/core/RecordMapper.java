package app.core;

/**
 * Shared stateless instance. Input must be a GroupWallet, which is mapped through PocketsRepository.
 */
final class RecordMapper implements Function2 {
    public static final RecordMapper instance;

    @Override
    public final Object apply(Object object) {
        return PocketsRepository.map((GroupWallet)object);
    }

    static {
        instance = new RecordMapper();
    }

    public RecordMapper() {
    }
}
