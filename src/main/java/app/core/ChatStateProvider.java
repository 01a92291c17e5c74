/*
 * Lets both chat-state message classes expose their Smack ChatState uniformly.
 */
package app.core;

import org.jivesoftware.smackx.chatstates.ChatState;

public interface ChatStateProvider {
   ChatState getChatState();
}
