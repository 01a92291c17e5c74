/*
 * Maps a JSON property name or string value read from a Gson JsonReader to a fixed integer index,
 * and returns -1 for anything not in its table. The 52 names are built once, during class
 * initialization, by decode from the encodedData bytes and stored in a HashMap. After that, the
 * two read methods only look names up. The indices run from 0 to 51 and each is used once, which
 * is the same range as StringTableWriter's 52-slot string table. Any exception thrown by decode
 * while the static block runs makes class initialization fail with ExceptionInInitializerError.
 */
package app.core;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class KeyIndexReader implements FieldIndexReader {
    /**
     * Source bytes for decode, addressed by absolute offset. Each name is read from a consecutive
     * run of entries, so editing one entry changes every name whose run covers it, and inserting
     * or removing bytes shifts all later runs. Some entries also supply the arguments of the
     * decode calls below.
     */
    private static final byte[] encodedData = {126, -29, 94, -41, 0, -22, 12, -6, -3, -4, -2, 11, -12, 7, -4, -16, 16, -17, -9,
            7, -13, 12, -13, -2, -3, -8, 2, -14, 8, 5, -22, 2, -6, -8, 6, 8, -1, 14, -16, -8, 15, -5, -20, 8, -9, -2,
            23, -24, -7, 5, 10, -1, -5, -7, -16, 14, -16, 16, -24, -8, 6, 8, -5, 8, -4, -5, -3, -5, -14, -7, 12, -2, 4,
            -8, 10, -1, -9, -10, 4, 1, -12, -9, 35, -22, -15, 5, 2, -1, 14, -5, -11, -1, -8, 4, 27, -30, 0, -7, -1, -4,
            -15, -7, 9, -9, -1, 10, -1, -5, -7, -16, 14, -16, -18, 10, 1, -22, 12, -2, -4, -1, -12, 0, -8, 6, -2, -4,
            -2, 8, -5, -1, 14, -16, -8, 15, -5, -20, 8, -9, -2, 34, -30, 4, -4, -17, 11, -12, 7, -4, -16, 10, -15, 5, 4,
            -9, 2, -9, 15, -8, 0, -2, 10, -1, -5, -7, -16, 14, -16, 37, -34, 2, 2, -11, -6, -4, 16, -22, -4, -1, -15, 8,
            -4, -9, -1, -12, -9, 18, -18, -10, 5, 8, -6, -16, 0, -8, 0, -4, -17, 13, -18, 6, -10, -7, 8, -9, -2, 8, -14,
            5, 4, 8, -10, -6, -5, 14, -15, 8, -4, -13, 17, -17, 9, -16, -14, 9, 2, 10, -1, -9, -10, 4, 1, -12, -9, 48,
            -37, -3, -15, -9, 4, -9, -9, 7, -13, 12, -13, 5, -22, -15, -5, -9, 4, -9, -5, 15, -3, -5, -17, -3, -1, 14,
            -16, -8, 15, -5, -20, 8, -9, -2, 24, -36, 16, -22, -4, -1, 2, 9, -12, 4, -21, 8, 8, -12, 7, -8, -8, 4, 2, 1,
            3, -12, -1, 14, -16, -8, 15, -5, -20, 8, -9, -2, 23, -40, 6, 8, 10, -11, -5, -10, 14, -2, 11, 2, -19, 9, 10,
            -1, -9, -10, 4, 1, -12, -9, 11, -12, 7, -4, -16, 37, -34, 2, 10, -1, -9, -10, 4, 1, -12, -9, 46, -47, 8, -4,
            -5, -3, -15, -9, 4, -9};
    /**
     * Declared before the static block, so it already holds 244 when the block reads it, because
     * static initializers run in textual order. Several run offsets are derived from it through
     * masks and small additions, such as key & 0x168, so changing it moves the runs those entries
     * read. Reassigning it after initialization does not affect the map that has already been
     * built.
     */
    private static int key = 244;
    /**
     * Name-to-index lookup, filled only in the static block; all later access through
     * findIndexByName is read-only.
     */
    private static final Map<String, Integer> indexByName;
    
    static {
        // If two entries ever decoded to the same string, the later put would replace the earlier
        // index and leave one index unreachable, so the decoded names must stay distinct.
        final HashMap<String, Integer> map = new HashMap<String, Integer>();
        // The first two arguments come from table entries, some of them negated or offset, and the
        // third is the run offset. decode starts reading at that offset plus 5, so an entry with a
        // literal offset such as 57 reads from position 62 onward.
        map.put(decode((byte)(-KeyIndexReader.encodedData[312]), KeyIndexReader.encodedData[197], (short)KeyIndexReader.encodedData[36]), 28);
        map.put(decode((byte)(-KeyIndexReader.encodedData[5]), KeyIndexReader.encodedData[6], (short)KeyIndexReader.encodedData[26]), 40);
        map.put(decode((byte)KeyIndexReader.encodedData[72], (byte)KeyIndexReader.encodedData[72], (short)KeyIndexReader.encodedData[34]), 43);
        map.put(decode((byte)KeyIndexReader.encodedData[218], KeyIndexReader.encodedData[37], (short)KeyIndexReader.encodedData[185]), 19);
        map.put(decode((byte)KeyIndexReader.encodedData[37], KeyIndexReader.encodedData[28], (short)(-KeyIndexReader.encodedData[42])), 27);
        map.put(decode((byte)KeyIndexReader.encodedData[288], KeyIndexReader.encodedData[197], (short)(KeyIndexReader.encodedData[94] + 1)), 23);
        map.put(decode((byte)KeyIndexReader.encodedData[288], (byte)KeyIndexReader.encodedData[26], (short)(KeyIndexReader.encodedData[26] | 0x1D)), 20);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[72], (short)(KeyIndexReader.encodedData[72] | 0x29)), 48);
        map.put(decode((byte)KeyIndexReader.encodedData[50], KeyIndexReader.encodedData[197], (short)57), 12);
        map.put(decode((short)54, (byte)KeyIndexReader.encodedData[102], (short)60), 21);
        map.put(decode((byte)KeyIndexReader.encodedData[13], KeyIndexReader.encodedData[37], (short)67), 14);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[72], (short)(KeyIndexReader.encodedData[72] | 0x41)), 29);
        map.put(decode((byte)KeyIndexReader.encodedData[37], (byte)KeyIndexReader.encodedData[40], (short)81), 10);
        map.put(decode((byte)KeyIndexReader.encodedData[288], KeyIndexReader.encodedData[13], (short)82), 9);
        map.put(decode((byte)KeyIndexReader.encodedData[40], (byte)KeyIndexReader.encodedData[11], (short)(KeyIndexReader.encodedData[11] | 0x50)), 31);
        // This offset and the other key-based ones depend on the value of key, not only on the
        // table.
        map.put(decode((byte)KeyIndexReader.encodedData[37], KeyIndexReader.encodedData[6], (short)(KeyIndexReader.key & 0x168)), 22);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[102], (short)(KeyIndexReader.key & 0x16F)), 11);
        map.put(decode((byte)(-KeyIndexReader.encodedData[42]), (byte)KeyIndexReader.encodedData[50], (short)(KeyIndexReader.encodedData[50] | 0x61)), 2);
        map.put(decode((short)51, (byte)KeyIndexReader.encodedData[102], (short)113), 4);
        map.put(decode((byte)KeyIndexReader.encodedData[102], (byte)KeyIndexReader.encodedData[6], (short)120), 3);
        map.put(decode((byte)KeyIndexReader.encodedData[288], KeyIndexReader.encodedData[72], (short)(KeyIndexReader.encodedData[72] | 0x78)), 35);
        map.put(decode((byte)KeyIndexReader.encodedData[11], KeyIndexReader.encodedData[197], (short)136), 5);
        map.put(decode((byte)KeyIndexReader.encodedData[72], (byte)KeyIndexReader.encodedData[11], (short)(KeyIndexReader.encodedData[11] | 0x80)), 6);
        map.put(decode((byte)KeyIndexReader.encodedData[102], KeyIndexReader.encodedData[197], (short)(KeyIndexReader.key & 0x398)), 39);
        map.put(decode((byte)KeyIndexReader.encodedData[139], (byte)KeyIndexReader.encodedData[28], (short)147), 51);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[34], (short)155), 13);
        map.put(decode((byte)(KeyIndexReader.encodedData[233] + 1), KeyIndexReader.encodedData[197], (short)165), 42);
        map.put(decode((byte)KeyIndexReader.encodedData[72], (byte)KeyIndexReader.encodedData[11], (short)168), 37);
        map.put(decode((byte)(-KeyIndexReader.encodedData[42]), (byte)KeyIndexReader.encodedData[197], (short)(KeyIndexReader.encodedData[197] | 0xA0)), 7);
        map.put(decode((byte)(-KeyIndexReader.encodedData[5]), (byte)KeyIndexReader.encodedData[29], (short)(KeyIndexReader.key & 0x3B8)), 32);
        map.put(decode((byte)KeyIndexReader.encodedData[11], KeyIndexReader.encodedData[197], (short)187), 24);
        map.put(decode((byte)(-KeyIndexReader.encodedData[312]), (byte)KeyIndexReader.encodedData[34], (short)(KeyIndexReader.encodedData[34] | 0xB8)), 17);
        map.put(decode((byte)KeyIndexReader.encodedData[288], (byte)KeyIndexReader.encodedData[6], (short)200), 49);
        map.put(decode((byte)KeyIndexReader.encodedData[72], (byte)KeyIndexReader.encodedData[28], (short)(KeyIndexReader.encodedData[28] | 0xC4)), 26);
        map.put(decode((byte)KeyIndexReader.encodedData[37], (byte)KeyIndexReader.encodedData[50], (short)(KeyIndexReader.key & 0x3DF)), 38);
        map.put(decode((byte)KeyIndexReader.encodedData[26], KeyIndexReader.encodedData[37], (short)218), 41);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[79], (short)220), 0);
        map.put(decode((byte)KeyIndexReader.encodedData[50], (byte)KeyIndexReader.encodedData[11], (short)(KeyIndexReader.encodedData[11] | 0xE0)), 44);
        map.put(decode((byte)KeyIndexReader.encodedData[37], (byte)KeyIndexReader.encodedData[37], (short)(KeyIndexReader.key - 4)), 16);
        map.put(decode((byte)(-KeyIndexReader.encodedData[5]), (byte)KeyIndexReader.encodedData[11], (short)(KeyIndexReader.key - 2)), 25);
        map.put(decode((byte)(-KeyIndexReader.encodedData[269]), (byte)KeyIndexReader.encodedData[50], (short)(KeyIndexReader.key + 3)), 33);
        map.put(decode((byte)KeyIndexReader.encodedData[288], KeyIndexReader.encodedData[4], (short)(KeyIndexReader.encodedData[4] | 0xFD)), 18);
        map.put(decode((byte)KeyIndexReader.encodedData[13], (byte)KeyIndexReader.encodedData[50], (short)269), 30);
        map.put(decode((short)39, (byte)KeyIndexReader.encodedData[50], (short)275), 34);
        map.put(decode((byte)KeyIndexReader.encodedData[288], (byte)KeyIndexReader.encodedData[6], (short)281), 50);
        map.put(decode((byte)KeyIndexReader.encodedData[288], (byte)KeyIndexReader.encodedData[26], (short)285), 46);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[50], (short)(KeyIndexReader.encodedData[50] | 0x121)), 1);
        map.put(decode((byte)KeyIndexReader.encodedData[4], (byte)KeyIndexReader.encodedData[6], (short)305), 8);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[28], (short)309), 47);
        map.put(decode((byte)KeyIndexReader.encodedData[72], (byte)KeyIndexReader.encodedData[28], (short)(KeyIndexReader.encodedData[28] | 0x135)), 15);
        map.put(decode((byte)KeyIndexReader.encodedData[29], (byte)KeyIndexReader.encodedData[72], (short)(KeyIndexReader.encodedData[72] | 0x141)), 36);
        map.put(decode((byte)(-KeyIndexReader.encodedData[5]), (byte)KeyIndexReader.encodedData[50], (short)337), 45);
        // The map is assigned to the static final field at the end of class initialization, so any
        // thread that uses the class sees it fully filled.
        indexByName = map;
    }
    
    /**
     * Consumes the next token, which must be a property name, because Gson's nextName throws
     * IllegalStateException otherwise. Returns that name's index, or -1 when the name is not in
     * the map.
     */
    @Override
    public final int readNameIndex(final JsonReader jsonReader) throws IOException {
        return this.findIndexByName(jsonReader.nextName());
    }
    
    /**
     * Same lookup for a value token. Gson's nextString also accepts a number token and returns its
     * text, which gives -1 unless that text matches a stored name.
     */
    @Override
    public final int readStringIndex(final JsonReader jsonReader) throws IOException {
        return this.findIndexByName(jsonReader.nextString());
    }
    
    /**
     * Returns the mapped index, or -1 for an unknown name. -1 lies outside the 0–51 range, so a
     * caller must check for it before using the result as a position in StringTableWriter's table.
     */
    private int findIndexByName(final String s) {
        final Integer n = KeyIndexReader.indexByName.get(s);
        if (n == null) {
            return -1;
        }
        return n;
    }
    
    // Rebuilds a string from the delta-encoded byte table
    private static String decode(final short n, final int n2, final short n3) {
        // Produces 17 - n2 bytes. The first is 119 - n, and each later byte is the previous one
        // minus the next table entry minus 3, reading consecutive entries from n3 + 5 because n5
        // is incremented before each read. For n = 10, n2 = 14 and n3 = 20 it builds 3 bytes: 109,
        // then 109 - encodedData[25] - 3, then that value - encodedData[26] - 3.
        final byte[] bytes = KeyIndexReader.encodedData;
        // n2 must be at most 16. A value of 17 gives an empty array, and the first store then
        // throws ArrayIndexOutOfBoundsException; larger values throw NegativeArraySizeException.
        final byte[] bytes2 = new byte[17 - n2];
        final int n4 = bytes2.length - 1;
        // Starts one position before the first entry read. The last entry read is n3 + 20 - n2,
        // which must stay inside encodedData.
        int n5 = n3 + 4;
        int i = 119 - n;
        int n6 = 0;
        // Each byte is stored before the end test, so exactly bytes2.length bytes are written and
        // one fewer table entries are read. The equality test is always reached because n6 counts
        // up by one from 0.
        while (true) {
            // The cast keeps only the low 8 bits of the int, so values outside the byte range wrap
            // around.
            bytes2[n6] = (byte)i;
            if (n6 == n4) {
                break;
            }
            ++n6;
            ++n5;
            final int n7 = i - bytes[n5];
            // The arithmetic is done in int, so intermediate values are truncated only by the cast
            // on the next store.
            i = n7 - 3;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the char with
        // its unsigned value, from 0 to 255. It does no charset decoding, so the result does not
        // depend on the platform's default charset.
        return new String(bytes2, 0);
    }
}
