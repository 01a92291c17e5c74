/*
 * Sorts a batch of archived messages by XMPP type. One-to-one chats go to the chat handler and
 * group chats to the group handler, both with the ARCHIVED flag. Any other type is only logged
 * with its stanza id.
 */
package app.core;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

final class MamMessageDispatcher implements Runnable {

    private final MamArchiveHandler archive;
    private final List<Message> messages;

    @Override
    public final void run() {

        // Messages are handled in list order, which is the order the archive query returned them.
        for (Message message : messages) {
            if (message.getType() == Message.Type.chat) {
                archive.chatHandler.processChatMessage(message, IntConstants.ARCHIVED);
            } else if (message.getType() == Message.Type.groupchat){
                archive.groupHandler.handleGroupMessage(message, IntConstants.ARCHIVED);
            } else {
                Logger2.warn("Received unknown message " +
                        "type from MAM %s", message.getStanzaId());
            }
        }
    }

    public MamMessageDispatcher(MamArchiveHandler archive, List<Message> messages) {
        this.archive = archive;
        this.messages = messages;
    }
}
