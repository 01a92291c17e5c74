/*
 * Writes a JSON property name or string value chosen by integer index from a table of 52 strings.
 * The strings are built once, during class initialization, by decode from the encodedStrings
 * bytes, and each slot from 0 to 51 is assigned exactly once. writeName and writeValue only index
 * into that table. The index range matches the values KeyIndexReader maps names to, but the -1 it
 * returns for unknown names is not a valid index here. Any exception thrown by decode makes class
 * initialization fail with ExceptionInInitializerError.
 */
package app.core;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class StringTableWriter implements IndexWriter {
    /**
     * Source bytes for decode, addressed by absolute offset. Each string is read from a
     * consecutive run of entries, so editing one entry changes every string whose run covers it,
     * and inserting or removing bytes shifts all later runs. Some entries also supply the
     * arguments of the decode calls below.
     */
    private static final byte[] encodedStrings = {39, 75, 116, 100, 0, 22, -12, 6, 3, 4, 2, -11, 12, -7, 4, 16, -16, 17, 9, -7, 13,
            -12, 13, 2, 3, 8, -2, 14, -8, -5, 22, -2, 6, 8, -6, -8, 1, -14, 16, 8, -15, 5, 20, -8, 9, 2, -23, 24, 7, -5,
            -10, 1, 5, 7, 16, -14, 16, -16, 24, 8, -6, -8, 5, -8, 4, 5, 3, 5, 14, 7, -12, 2, -4, 8, -10, 1, 9, 10, -4,
            -1, 12, 9, -35, 22, 15, -5, -2, 1, -14, 5, 11, 1, 8, -4, -27, 30, 0, 7, 1, 4, 15, 7, -9, 9, 1, -10, 1, 5, 7,
            16, -14, 16, 18, -10, -1, 22, -12, 2, 4, 1, 12, 0, 8, -6, 2, 4, 2, -8, 5, 1, -14, 16, 8, -15, 5, 20, -8, 9,
            2, -34, 30, -4, 4, 17, -11, 12, -7, 4, 16, -10, 15, -5, -4, 9, -2, 9, -15, 8, 0, 2, -10, 1, 5, 7, 16, -14,
            16, -37, 34, -2, -2, 11, 6, 4, -16, 22, 4, 1, 15, -8, 4, 9, 1, 12, 9, -18, 18, 10, -5, -8, 6, 16, 0, 8, 0,
            4, 17, -13, 18, -6, 10, 7, -8, 9, 2, -8, 14, -5, -4, -8, 10, 6, 5, -14, 15, -8, 4, 13, -17, 17, -9, 16, 14,
            -9, -2, -10, 1, 9, 10, -4, -1, 12, 9, -48, 37, 3, 15, 9, -4, 9, 9, -7, 13, -12, 13, -5, 22, 15, 5, 9, -4, 9,
            5, -15, 3, 5, 17, 3, 1, -14, 16, 8, -15, 5, 20, -8, 9, 2, -24, 36, -16, 22, 4, 1, -2, -9, 12, -4, 21, -8,
            -8, 12, -7, 8, 8, -4, -2, -1, -3, 12, 1, -14, 16, 8, -15, 5, 20, -8, 9, 2, -23, 40, -6, -8, -10, 11, 5, 10,
            -14, 2, -11, -2, 19, -9, -10, 1, 9, 10, -4, -1, 12, 9, -11, 12, -7, 4, 16, -37, 34, -2, -10, 1, 9, 10, -4,
            -1, 12, 9, -46, 47, -8, 4, 5, 3, 15, 9, -4, 9};
    /**
     * Declared before the static block, so it holds 175 when the block derives run offsets from
     * it, such as key & 0x70 and key + 2, because static initializers run in textual order.
     * Reassigning it after initialization does not affect the table that has already been built.
     */
    private static int key = 175;
    /**
     * Index-to-string table, written only in the static block; all later access is read-only.
     */
    private static final String[] strings;
    
    static {
        // The slots are filled in no particular order, but all 52 are assigned below. A lookup
        // within range therefore never returns null, which Gson's JsonWriter.name would reject
        // with NullPointerException.
        final String[] strings2 = new String[52];
        // Each call passes a seed for the first byte, a length selector and a run offset. decode
        // produces b2 + 2 bytes starting from 119 - b and reads from position n + 4, so a literal
        // offset such as 61 reads from position 65 onward.
        strings2[49] = decode((byte)StringTableWriter.encodedStrings[312], StringTableWriter.encodedStrings[10], StringTableWriter.encodedStrings[4]);
        strings2[41] = decode((byte)StringTableWriter.encodedStrings[5], StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[8]);
        strings2[32] = decode((byte)StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[90], StringTableWriter.encodedStrings[48]);
        strings2[13] = decode((byte)StringTableWriter.encodedStrings[17], StringTableWriter.encodedStrings[36], StringTableWriter.encodedStrings[312]);
        strings2[20] = decode((byte)StringTableWriter.encodedStrings[27], StringTableWriter.encodedStrings[48], StringTableWriter.encodedStrings[278]);
        strings2[6] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[10], (short)(StringTableWriter.encodedStrings[95] - 1));
        // The run offset here depends on key, not only on the table.
        strings2[28] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[20], StringTableWriter.key & 0x70);
        strings2[40] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[90], (short)(-StringTableWriter.encodedStrings[338]));
        strings2[38] = decode((byte)StringTableWriter.encodedStrings[77], StringTableWriter.encodedStrings[10], StringTableWriter.encodedStrings[10] | 0x38);
        strings2[42] = decode((byte)54, StringTableWriter.encodedStrings[7], 61);
        strings2[16] = decode((byte)StringTableWriter.encodedStrings[48], StringTableWriter.encodedStrings[36], 68);
        strings2[8] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[90], 70);
        strings2[9] = decode((byte)StringTableWriter.encodedStrings[27], StringTableWriter.encodedStrings[4], StringTableWriter.encodedStrings[4] | 0x52);
        strings2[18] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[25], 83);
        strings2[19] = decode((byte)StringTableWriter.encodedStrings[84], StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[9] | 0x58);
        strings2[2] = decode((byte)StringTableWriter.encodedStrings[27], StringTableWriter.encodedStrings[8], 97);
        strings2[21] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[7], (short)(StringTableWriter.encodedStrings[3] + 1));
        strings2[3] = decode((byte)StringTableWriter.encodedStrings[42], StringTableWriter.encodedStrings[41], 108);
        strings2[48] = decode((byte)51, StringTableWriter.encodedStrings[7], 114);
        strings2[22] = decode((byte)StringTableWriter.encodedStrings[18], StringTableWriter.encodedStrings[8], 121);
        strings2[29] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[90], 125);
        strings2[15] = decode((byte)StringTableWriter.encodedStrings[90], StringTableWriter.encodedStrings[10], StringTableWriter.key & 0x3D9);
        strings2[1] = decode((byte)StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[9] | 0x88);
        strings2[46] = decode((byte)StringTableWriter.encodedStrings[18], StringTableWriter.encodedStrings[10], 145);
        strings2[51] = decode((byte)StringTableWriter.encodedStrings[168], StringTableWriter.encodedStrings[48], 148);
        strings2[4] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[18], 156);
        strings2[23] = decode((byte)49, StringTableWriter.encodedStrings[10], StringTableWriter.encodedStrings[10] | 0xA4);
        strings2[10] = decode((byte)StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[9], StringTableWriter.key & 0x3F9);
        strings2[31] = decode((byte)StringTableWriter.encodedStrings[42], StringTableWriter.encodedStrings[10], StringTableWriter.encodedStrings[10] | 0xAC);
        strings2[14] = decode((byte)StringTableWriter.encodedStrings[5], StringTableWriter.encodedStrings[77], StringTableWriter.key + 2);
        strings2[24] = decode((byte)StringTableWriter.encodedStrings[90], StringTableWriter.encodedStrings[10], 188);
        strings2[44] = decode((byte)StringTableWriter.encodedStrings[312], StringTableWriter.encodedStrings[18], StringTableWriter.encodedStrings[18] | 0xB6);
        strings2[25] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[8], 201);
        strings2[17] = decode((byte)StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[48], 205);
        strings2[7] = decode((byte)StringTableWriter.encodedStrings[27], StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[41] | 0xD0);
        strings2[27] = decode((byte)StringTableWriter.encodedStrings[10], StringTableWriter.encodedStrings[36], StringTableWriter.encodedStrings[36] | 0xDA);
        strings2[34] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[27], 221);
        strings2[0] = decode((byte)StringTableWriter.encodedStrings[77], StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[9] | 0xE8);
        strings2[35] = decode((byte)StringTableWriter.encodedStrings[27], StringTableWriter.encodedStrings[36], StringTableWriter.encodedStrings[36] | 0xF0);
        strings2[33] = decode((byte)StringTableWriter.encodedStrings[5], StringTableWriter.encodedStrings[9], 243);
        strings2[5] = decode((byte)StringTableWriter.encodedStrings[269], StringTableWriter.encodedStrings[41], 248);
        strings2[50] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[84], 254);
        strings2[26] = decode((byte)StringTableWriter.encodedStrings[48], StringTableWriter.encodedStrings[41], 270);
        strings2[30] = decode((byte)StringTableWriter.encodedStrings[0], StringTableWriter.encodedStrings[41], 276);
        strings2[47] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[8], 282);
        strings2[37] = decode((byte)StringTableWriter.encodedStrings[8], StringTableWriter.encodedStrings[20], 286);
        strings2[43] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[41], 300);
        strings2[11] = decode((byte)StringTableWriter.encodedStrings[4], StringTableWriter.encodedStrings[8], 306);
        strings2[36] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[48], 310);
        strings2[45] = decode((byte)StringTableWriter.encodedStrings[9], StringTableWriter.encodedStrings[48], 318);
        strings2[12] = decode((byte)StringTableWriter.encodedStrings[41], StringTableWriter.encodedStrings[90], 326);
        strings2[39] = decode((byte)StringTableWriter.encodedStrings[5], StringTableWriter.encodedStrings[41], 338);
        // Assigned last, so the static final field refers to the table only after every slot is
        // filled. Class initialization makes the filled table visible to every thread that uses
        // the class.
        strings = strings2;
    }
    
    /**
     * Writes strings[n] as the next property name. Any n outside 0 to 51, including
     * KeyIndexReader's -1, throws ArrayIndexOutOfBoundsException before anything is written. Gson
     * also throws IllegalStateException unless the writer is inside an object with no pending
     * name.
     */
    @Override
    public final void writeName(final JsonWriter jsonWriter, final int n) throws IOException {
        jsonWriter.name(StringTableWriter.strings[n]);
    }
    
    /**
     * Writes strings[n] as a JSON string value, escaped by JsonWriter. It accepts the same index
     * range as writeName.
     */
    @Override
    public final void writeValue(final JsonWriter jsonWriter, final int n) throws IOException {
        jsonWriter.value(StringTableWriter.strings[n]);
    }
    
    // Rebuilds a string from the delta-encoded byte table
    private static String decode(final byte b, final byte b2, final int n) {
        // Produces b2 + 2 bytes. The first is 119 - b, and each later byte is the previous one
        // plus the current table entry minus 3, reading consecutive entries from n + 4 because n4
        // is read before it is incremented. For b = 9, b2 = 1 and n = 20 it builds 3 bytes: 110,
        // then 110 + encodedStrings[24] - 3, then that value + encodedStrings[25] - 3.
        final byte[] bytes = StringTableWriter.encodedStrings;
        // b2 must be at least -1. A value of -1 gives a one-byte string with no table reads. A
        // value of -2 gives an empty array, and the first store then throws
        // ArrayIndexOutOfBoundsException; anything lower throws NegativeArraySizeException.
        final byte[] bytes2 = new byte[b2 + 2];
        final int n2 = bytes2.length - 1;
        int n3 = 119 - b;
        // The last entry read is n + 4 + b2, which must stay inside encodedStrings.
        int n4 = n + 4;
        int n5 = 0;
        // Each byte is stored before the end test, so exactly bytes2.length bytes are written and
        // one fewer entries are read.
        while (true) {
            // The cast keeps only the low 8 bits, so values outside the byte range wrap around.
            bytes2[n5] = (byte)n3;
            if (n5 == n2) {
                break;
            }
            final int n6 = n3 + bytes[n4];
            ++n4;
            n3 = n6 - 3;
            ++n5;
        }
        // With hibyte 0, each byte becomes the char with its unsigned value, with no charset
        // decoding.
        return new String(bytes2, 0);
    }
}
