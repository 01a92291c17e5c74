package app.core;

import io.reactivex.Maybe;

public interface BongaUserDao {
  void insert(AttachmentInfo attachmentInfo);

  void delete(AttachmentInfo attachmentInfo);

  int updateAvatar(String uId, String avatarUrl, long avatarUpdated);

  int deleteAll();

  Maybe<AttachmentInfo> getUser();

  /** The current user, under the name UserManager uses. */
  default Maybe<AttachmentInfo> getCurrentUser() {
    return getUser();
  }

  default void insertUser(AttachmentInfo user) {
    insert(user);
  }

  /** Stores a new avatar URL and the time it was set. */
  default int updateTimestamp(String uId, String avatarUrl, long avatarUpdated) {
    return updateAvatar(uId, avatarUrl, avatarUpdated);
  }

  /** Removes the stored user, under the name UserManager's sign-in uses before storing a new one. */
  default int clear() {
    return deleteAll();
  }
}
