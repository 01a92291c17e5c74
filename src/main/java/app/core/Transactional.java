/*
 * Read-only view of a dated record with id, status, URL, label, owner, file name, MIME type,
 * thumbnail and length, plus the NEWEST_FIRST comparator for sorting lists of them.
 */
package app.core;

import java.util.Comparator;
import java.util.Date;

public interface Transactional {
  long getId();

  Date getDate();

  int getStatus();

  String getUrl();

  String getLabel();

  String getOwner();

  String getFileName();

  String getMimeType();

  String getThumbnailUrl();

  long getLength();

  // Newest date first; entries without a date go last
  Comparator<Transactional> NEWEST_FIRST = new Comparator<Transactional>() {
    @Override
    public int compare(Transactional o1, Transactional o2) {
      if (o1.getDate() != null && o2.getDate() != null) {
        // The operands are swapped to reverse the natural Date order.
        return o2.getDate().compareTo(o1.getDate());
      } else if (o1.getDate() == null && o2.getDate() == null) {
        return 0;
      } else {
        return o1.getDate() == null ? 1 : -1;
      }
    }
  };
}
