/*
 * Keeps one shared holder of an executor object and an invite DAO. The first getInstance call
 * builds it, and later calls return that same holder and ignore their arguments.
 */
package app.core;

public class ConfigManager {
	private static volatile ConfigManager instance;

	private AppExecutors client;
	public InviteDao config;

	/** The KapuMember DAO. */
	public InviteDao getGroupMemberDao() {
		// Returns the same object as the public config field.
		return config;
	}

	private ConfigManager(final AppExecutors client, final InviteDao config) {
		this.config = config;
		this.client = client;
	}

	public static ConfigManager getInstance(final AppExecutors client, final InviteDao config) {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager(client, config);
				}
			}
		}

		return instance;
	}
}
