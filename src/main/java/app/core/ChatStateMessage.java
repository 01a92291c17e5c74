package app.core;

import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * Holds a key, label, value and Smack ChatState. Only chatState is reachable through
 * ChatStateProvider, while label, value and chatState stay public and mutable.
 */
public class ChatStateMessage implements ChatStateProvider {
   private String key;
   public String label;
   public String value;
   public ChatState chatState;

   public ChatStateMessage(String key, String label, String value, ChatState chatState) {
      this.key = key;
      this.label = label;
      this.value = value;
      this.chatState = chatState;
   }

   @Override
   public final ChatState getChatState() {
      return this.chatState;
   }
}
