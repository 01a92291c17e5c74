package app.core;

final class ProfileCompletionSupplier implements lZ {
    public static final ProfileCompletionSupplier INSTANCE = new ProfileCompletionSupplier();

    public ProfileCompletionSupplier() {
    }

    @Override
    public final Object ˏ(Object obj) {
        // The input is ignored; createEmptyResult is returned for every value.
        return ProfileController.createEmptyResult();
    }
}
