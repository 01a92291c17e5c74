package app.core;

/**
 * The application as the settings screens name it (BongaApplication): its database.
 */
public final class AppController extends android.content.ContextWrapper {
    public safaricom.alpha.bonga.database.BongaDatabase database;

    private AppController() {
        super(BongaApplication.getInstance());
    }

    /** The application's database holder (the database is BongaApplication's). */
    public static AppController getInstance() {
        AppController controller = new AppController();
        controller.database = GroupWalletRepository.database();
        return controller;
    }
}
