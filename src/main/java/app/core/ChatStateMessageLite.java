package app.core;

import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * Immutable pairing of a label with a Smack ChatState; the label has no accessor here, and only
 * the chat state is exposed through ChatStateProvider.
 */
public class ChatStateMessageLite implements ChatStateProvider {
   private final String label;
   private final ChatState chatState;

   public ChatStateMessageLite(String label, ChatState chatState) {
      this.label = label;
      this.chatState = chatState;
   }

   @Override
   public final ChatState getChatState() {
      return this.chatState;
   }
}
