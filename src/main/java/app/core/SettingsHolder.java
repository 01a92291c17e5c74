/*
 * Holds one process-wide instance built from a ConfigManager, an ObservableLauncher and a
 * ContactsManager; of the three, only the config is exposed.
 */
package app.core;

public class SettingsHolder {
    private static volatile SettingsHolder instance;
    public ConfigManager config;

    public ConfigManager getConfigManager() {
        return config;
    }
    private ObservableLauncher preferences;
    private ContactsManager contacts;

    private SettingsHolder(ConfigManager config, ObservableLauncher preferences, ContactsManager contacts) {
        this.config = config;
        this.preferences = preferences;
        this.contacts = contacts;
    }

    /**
     * Double-checked locking over the volatile field. The first call's arguments win and later
     * arguments are ignored, so the returned instance may hold objects other than the ones just
     * passed.
     */
    public static SettingsHolder getInstance(ConfigManager config, ObservableLauncher preferences, ContactsManager contacts) {

        if (instance == null) {
            synchronized (SettingsHolder.class) {
                if (instance == null) {
                    instance = new SettingsHolder(config, preferences, contacts);
                }
            }
        }
        return instance;
    }

}
