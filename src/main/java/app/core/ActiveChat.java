package app.core;

/** Whether a chat is on screen now (BongaApplication.setCurrentChat), so that no unread count or notification is added. */
public final class ActiveChat {
    private ActiveChat() {
    }

    public static boolean isOpen(String jid) {
        return BongaApplication.isCurrentChat(jid);
    }
}
