package app.core;

public interface MessageDao2 {
  void insert(AttachmentInfo attachmentInfo);

  void update(AttachmentInfo attachmentInfo);

  /**
   * localUri is a long here, while id and status are strings.
   */
  int updateStatus(String id, String status, long localUri);

  Observable2<AttachmentInfo> observeAll();

  int count();
}
