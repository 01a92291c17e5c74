/*
 * Keeps pending chat notifications in one lazily created instance, grouped in a map from chat id
 * to list. add appends to a chat's list, removeChatsFrom drops a whole chat, and getMessagesCount
 * sums the list sizes. getChatMessages hands out the live map, so changes made by callers show up
 * here, and no locks guard the map or the lazy creation.
 */
package safaricom.alpha.bonga.models;

import java.util.ArrayList;
import java.util.HashMap;

public class Notifications {
    private static Notifications ourInstance = null;
    private HashMap<String,ArrayList<ChatNotification>> chatMessages = new HashMap<>();

    private Notifications() {

    }

    public static Notifications getInstance() {
        if(ourInstance  == null){ ourInstance = new Notifications();}
        return ourInstance;
    }

    /**
     * The first notification for an id creates a one-element list, and later ones are appended;
     * two notifications for chat "a" leave a list of size 2 under "a".
     */
    public void add(ChatNotification chatNotification)
    {
        final String id=chatNotification.getChatId();
        if(chatMessages.containsKey(id))
        {
            ArrayList<ChatNotification> notifications=chatMessages.get(id);
            if(notifications!=null)
                notifications.add(chatNotification);
            else
                new ArrayList<>().add(chatNotification);
        }
        else
        {
            ArrayList<ChatNotification> list = new ArrayList<>();
            list.add(chatNotification);
            chatMessages.put(id,list);
        }

    }

    public HashMap<String, ArrayList<ChatNotification>> getChatMessages() {
        return chatMessages;
    }

    /**
     * Does nothing when the map is empty or the id is absent.
     */
    public void removeChatsFrom(String id)
    {
        if(chatMessages!=null&&chatMessages.size()>0)
        {
            if(chatMessages.containsKey(id))
            {
                chatMessages.remove(id);
            }
        }
    }

    /**
     * Adds the size of each chat's list; chat "a" with 2 and chat "b" with 1 give 3.
     */
    public int getMessagesCount()
    {
        int len=0;
        for (String key: chatMessages.keySet())
        {
            len+=chatMessages.get(key).size();
        }
        return len;
    }
}
