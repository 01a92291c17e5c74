/*
 * Rx function behind the first flatMap of MessageSender.sendMessage; it decides how a one-to-one
 * message is prepared before its stanza is built. A LINK message fetches preview data from its
 * text and merges it through LinkMapper. A message that needs an upload and is not yet UPLOADED
 * has its files uploaded, with the result list going to ListMapper. Any other message passes
 * through unchanged. The checks read the incoming value; the file paths come from the message
 * given at construction.
 */
package app.core;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ChatMessageMapper implements Function {

  private final MessageSender sender;
  private final MessageDetails message;

  public ChatMessageMapper(MessageSender sender, MessageDetails message) {
    this.sender = sender;
    this.message = message;
  }

  @Override
  public final Object apply(Object object) {
    // The value emitted upstream; in sendMessage it is the same object as message.
    MessageDetails details = (MessageDetails) object;
    if (details.contentType == MessageType.LINK) {
      String text = details.text;
      return Single.fromCallable(new LinkSupplier(text))
          .map(new LinkMapper(sender, details, message));
    }
    // transferState is stored as an int, so it is compared with the enum's ordinal; a message
    // already uploaded is not uploaded again on a resend.
    if (details.needsUpload && details.transferState != TransferState.UPLOADED.ordinal()) {
      List<File> files = new ArrayList<>();
      // Empty or null paths are skipped, so the list holds zero, one or two files, with the
      // thumbnail first.
      if (!TextUtils.isEmpty(message.thumbPath)) files.add(new File(message.thumbPath));
      if (!TextUtils.isEmpty(message.filePath)) files.add(new File(message.filePath));
      return MultiFileUploader
          .uploadFiles(files, details.mimeType)
          .map(new ListMapper(sender, details));
    }
    return Single.just(details);
  }
}
