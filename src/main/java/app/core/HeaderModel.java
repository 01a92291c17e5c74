package app.core;

/**
 * The header text of a group update message: who did what, as the groups list words it
 * (MetadataRepository.describe: "You created the group", "Ann left the group").
 */
public final class HeaderModel {

    public String format(boolean mine, GroupEvent type, String name) {
        return MetadataRepository.getInstance().describe(mine, type, name);
    }
}
