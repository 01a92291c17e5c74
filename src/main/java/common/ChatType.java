package common;

/**
 * The category the group chat screen gives a message it builds; MessageFactory maps it to the
 * TransactionType of the same name.
 */
public enum ChatType {
    CHAT,
    GROUP_UPDATE,
}
