package app.core;

/**
 * The header text of a group update message: who did what ("You created the group",
 * "Ann left the group").
 */
public final class HeaderModel {

    public String format(boolean mine, GroupEvent type, String name) {
        String who = mine ? "You" : name;
        if (type == null) {
            return who;
        }
        switch (type) {
            case created:
                return who + " created the group";
            case left:
                return who + " left the group";
            case added:
                return who + (mine ? " were added" : " was added");
            case removed:
                return who + (mine ? " were removed" : " was removed");
            default:
                return who;
        }
    }
}
