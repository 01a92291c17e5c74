package app.core;

import java.util.Date;
import java.util.List;

/**
 * Storage operations for notifications, each held as a ConversationRecord.
 */
public abstract interface NotificationDao
{
  public abstract void insertNotification(String id, String value, long timestamp);
  
  public abstract DeferredQuery<List<ConversationRecord>> getAllNotifications();
  
  public abstract DeferredQuery<ConversationRecord> getNotification(String id);
  
  /**
   * Varargs: any number of ids may be passed, and passing none sends an empty array.
   */
  public abstract int countNotifications(String... ids);
  
  public abstract void deleteNotification(ConversationRecord record);
  
  public abstract void saveNotification(ConversationRecord record);
  
  public abstract ObservableQuery<ConversationRecord> observeNotification(String id);
  
  public abstract void updateNotificationDate(String id, Date date);
  
  public abstract void deleteNotificationsByKey(String key);
  
  public abstract int getNotificationCount();
  
  public abstract int countUnreadNotifications(String... ids);
  
  public abstract void markNotificationRead(String id);
  
  public abstract void updateNotification(String id, String value, long timestamp);
}
