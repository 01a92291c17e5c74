/*
 * Holds the chat host and users URL, set once in the static initializer, plus getters that produce
 * strings through decode. Every method reads and rewrites the shared static counters index and
 * counter, and their parity decides which branch runs, so results depend on the order of earlier
 * calls. initState must run before decode, because decode reads keys and shift.
 */
package app.core;

public final class ServerConfig {


  private static boolean initialized;
  private static int shift;
  private static boolean ready;
  private static char[] keys;

  private static int index;

  private static int counter;

  static {
    try {
      index = 0;
      counter = 1;
      initState();
      BongaApplication.getInstance();
      host = "client-prod.chat.example" ;
      BongaApplication.getInstance();
      usersUrl = "https://users.chat.example" ;
    } catch (Exception sle) {
      throw sle;
    }
    // Step the counters; an even step fails on purpose
    counter = (index + 17) % 128;
    // With index 0 the sum is 17, which is odd, so class initialisation finishes and counter is
    // left at 17.
    if ((index + 17) % 2 == 0) {
      int guard = 53 / 0;
    }
  }

  public static final String host;

  private static final String usersUrl;

  public static String getUsersUrl() {
    try {
      // With counter at 17 this gives 42, which is even, so the first call after loading returns
      // usersUrl directly.
      index = (counter + 25) % 128;
      if (index % 2 == 0)
      {
        return usersUrl;
      } else
      {
        try {
          String url = usersUrl;
          int guard = 18 / 0;
          return url;
        } catch (Exception e) {
          throw e;
        }
      }
    } catch (Exception sle) {
      throw sle;
    }
  }

  /** The MUC Light service domain the group rooms live on (a plain value, not a hidden string). */
  public static String getMucDomain() {
    return "muclight.localhost";
  }

  public static String getAuthKey() {
    index = (counter + 73) % 128;
    String key = decode(new byte[]{}, null, 127, null).intern();
    counter = (index + 95) % 128;
    return key;
  }

  public static String getApiToken() {
    // The parity of index picks the table offset passed to decode: counter 17 gives 90, which is
    // even, so 127 is used.
    index = (counter + 73) % 128;
    if (index % 2 == 0) {
      return decode(new byte[] {}, null, 127, null).intern();
    } else {
      return decode(new byte[] {}, null, 117, null).intern();
    }
  }

  public static String getBaseTag() {
    index = (counter + 43) % 128;
    String tag = decode(new byte[]{}, null, 127, null).intern();
    index = (counter + 99) % 128;
    return tag;
  }

  // Characters are taken in reverse order, looked up in the key table and shifted back.
  private static String decode(byte[] bytes, int[] indices, int key, char[] values) {
    // For counter 17 the step is 120, which is even, so decoding goes on and index becomes 120.
    int step = counter + 103;
    index = step % 128;
    char[] table = keys;
    int offset = shift;
    if (step % 2 != 0) {
      // An odd step fails on purpose
      int guard = ((Object[]) null).length;
    }
    // initState sets initialized, so this branch is the one taken and indices and values are not
    // read.
    if (initialized) {
      int len = bytes.length;
      char[] res = new char[len];
      for (int i = 0; i < len; i++) {
        res[i] = (char) (table[bytes[len - 1 - i] + key] - offset);
      }
      return new String(res);
    }
    if (!ready) {
      int len = indices.length;
      char[] res = new char[len];
      for (int i = 0; i < len; i++) {
        res[i] = (char) (table[indices[len - 1 - i] - key] - offset);
      }
      index = (counter + 65) % 128;
      return new String(res);
    }
    counter = (index + 99) % 128;
    int len = values.length;
    char[] res = new char[len];
    for (int j = 0; j < len; j++) {
      res[j] = (char) (table[values[len - 1 - j] - key] - offset);
      counter = (index + 97) % 128;
    }
    return new String(res);
  }

  static void initState()
  {
    initialized = true;
    shift = 129;
    ready = true;
    keys = new char[] {};
  }
}
