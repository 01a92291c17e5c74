package app.core;
import io.reactivex.Maybe;

public interface MessageDao2 {
  void insert(AttachmentInfo attachmentInfo);

  void update(AttachmentInfo attachmentInfo);

  /**
   * localUri is a long here, while id and status are strings.
   */
  int updateStatus(String id, String status, long localUri);

  Maybe<AttachmentInfo> observeAll();

  int count();
}
