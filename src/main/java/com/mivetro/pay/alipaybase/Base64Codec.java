/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A-Z, a-z, 0-9, + and /
 * with '=' padding. The static block fills ENCODE_TABLE, which maps an index to a char, and
 * DECODE_TABLE, which maps an ASCII code to an index or to -1. encode and decode both read these
 * shared tables. decode strips whitespace with compactWhitespace, reads the full quartets, then
 * handles the last, possibly padded, quartet. Malformed input gives null rather than an exception.
 * encode turns each 3 bytes into 4 chars and pads a 1- or 2-byte tail.
 */
package com.mivetro.pay.alipaybase;

public final class Base64Codec {
    private static final int ASCII_SIZE = 128;
    private static final int ALPHABET_SIZE = 64;

    private static final int GROUP_BITS = 24;
    private static final int BYTE_BITS = 8;
    private static final int HALF_GROUP_BITS = 16;
    private static final int QUARTET_BITS = 4;

    /**
     * Cast to byte this is 0x80, so b & (byte) SIGN_BIT is nonzero exactly when b is negative,
     * picking the branch that undoes sign extension.
     */
    private static final int SIGN_BIT = 0xFFFFFF80; // fill the top 25 bits with the sign bit.

    private static char PAD_CHAR = '=';
    private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        // -1 marks every ASCII code outside the alphabet, which is what isBase64Char tests.
        for (int i = 0; i < ASCII_SIZE; i++) {
            DECODE_TABLE[i] = -1;
        }

        // capital A, B, ..., Z
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');      // 0 - 25
        }

        // lower case a, b, ..., z
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26); // 26 - 51
        }

        // digit 0, 1, ..., 9
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52); // 52 - 61
        }

        // plus sign +
        DECODE_TABLE['+'] = 62;

        // slash /
        DECODE_TABLE['/'] = 63;

        // encode table
        for (int i = 0; i <= 'Z' - 'A'; i++) {
            ENCODE_TABLE[i] = (char) (i + 'A');  // 0 - 25
        }
        for (int i = 0; i <= 'z' - 'a'; i++) {
            ENCODE_TABLE[i + 26] = (char) (i + 'a'); // 26 - 51
        }
        for (int i = 0; i <= '9' - '0'; i++) {
            ENCODE_TABLE[i + 52] = (char) (i + '0'); // 52 - 61
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isBase64Char(char c) {
        // The range check comes first, so a non-ASCII char never indexes past the 128-entry table.
        return ( (c < ASCII_SIZE) && (DECODE_TABLE[c] != -1) );
    }

    private static boolean isPadChar(char c) {
        return (c == PAD_CHAR);
    }

    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }

        // toCharArray yields a separate array, so compactWhitespace may rewrite it in place
        // without touching the input string.
        char[] chars = base64.toCharArray();

        int charLength = compactWhitespace(chars);
        // The length counts only non-whitespace chars; for example "QQ=" (3 chars) returns null,
        // while "QQ==\n" (4 after compaction) proceeds.
        if (charLength % 4 != 0) {
            return null;
        }

        // Upper bound assuming no padding; the padded branches below rebuild the array with 1 or 2
        // fewer bytes.
        int byteLength = charLength / 4 * 3;
        if (byteLength == 0) {
            return new byte[0];
        }

        byte[] bytes = new byte[byteLength];
        int charCount = 0;
        int byteCount = 0;

        /* 4-char => 3-byte, read all quartets except the last four chars */
        for (int i = 0; i < byteLength / 3 - 1; i++) {
            char c1 = chars[charCount++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[charCount++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = chars[charCount++];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = chars[charCount++];
            if (!isBase64Char(c4)) {
                return null;
            }

            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            // Worked case "TWFu": the indexes are 19, 22, 5 and 46, giving 76|1=77, 96|1=97 and
            // (320|46) cast to byte = 110.
            bytes[byteCount++] = (byte) ( (b1 << 2) | (b2 >> 4) );
            bytes[byteCount++] = (byte) ( ((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F) );
            bytes[byteCount++] = (byte) ( (b3 << 6) | b4 );
        }

        /* read the last four chars, which may end with pad chars. */
        char c1 = chars[charCount++];
        if (!isBase64Char(c1)) {
            return null;
        }
        char c2 = chars[charCount++];
        if (!isBase64Char(c2)) {
            return null;
        }
        char c3 = chars[charCount++];
        char c4 = chars[charCount++];
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            bytes[byteCount++] = (byte) ( (b1 << 2) | (b2 >> 4) );
            bytes[byteCount++] = (byte) ( ((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F) );
            bytes[byteCount++] = (byte) ( (b3 << 6) | b4);
        } else if (isPadChar(c3) && isPadChar(c4)) {
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            // The low 4 bits of the second char are not used by the single output byte, so nonzero
            // bits mean a non-canonical encoding and yield null.
            if ( (b2 & 0x0F) != 0) {
                return null; // last expended 4 bits must be 0.
            }
            byte[] tmp = new byte[byteCount + 1];
            System.arraycopy(bytes, 0, tmp, 0, byteCount);
            bytes = tmp;
            bytes[byteCount++] = (byte) ( (b1 << 2) | (b2 >> 4) );
        } else if (isBase64Char(c3) && isPadChar(c4)) {
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            // With one pad, only the top 4 of b3's 6 bits reach the output, so its low 2 bits must
            // be zero.
            if ( (b3 & 0x03) != 0) {
                return null; // last expended 2 bits must be 0.
            }
            byte[] tmp = new byte[byteCount + 2];
            System.arraycopy(bytes, 0, tmp, 0, byteCount);
            bytes = tmp;
            bytes[byteCount++] = (byte) ( (b1 << 2) | (b2 >> 4) );
            bytes[byteCount++] = (byte) ( ((b2 & 0x0F) << 4) | ((b3 >> 2) & 0x0F) );
        } else {
            return null;
        }

        return bytes;
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int bitLength = bytes.length * BYTE_BITS;
        if (bitLength == 0) {
            return "";
        }

        // left is always 0, 8 or 16. For example, 5 bytes give 40 bits, so base64Length is 1 and
        // left is 16, and an 8-char array is allocated.
        int left = bitLength % GROUP_BITS;
        int base64Length = bitLength / GROUP_BITS;

        char[] base64 = null;
        if (left != 0) {
            base64 = new char[(base64Length + 1) * 4];
        } else {
            base64 = new char[base64Length * 4];
        }

        int bytesCount = 0;
        int charCount = 0;
        for (int i = 0; i < base64Length; i++) {
            char char1, char2, char3, char4;
            byte b1, b2, b3, b4, b5, b6, b7, b8;
            b1 = bytes[bytesCount++];
            b2 = bytes[bytesCount++];
            b3 = bytes[bytesCount++];

            b4 = (byte) (b2 & 0x0F);
            b5 = (byte) (b1 & 0x03);
            // >> sign-extends negative bytes, and XOR clears the copied high bits. For b1 = -1,
            // -1>>2 = -1 and -1 ^ -64 = 63, so the index is valid.
            b6 = (b1 & (byte) SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ( (b1 >> 2) ^ (byte) 0xC0 );
            b7 = (b2 & (byte) SIGN_BIT) == 0 ? (byte) (b2 >> 4) : (byte) ( (b2 >> 4) ^ (byte) 0xF0 );
            b8 = (b3 & (byte) SIGN_BIT) == 0 ? (byte) (b3 >> 6) : (byte) ( (b3 >> 6) ^ (byte) 0xFC );

            char1 = ENCODE_TABLE[b6];
            char2 = ENCODE_TABLE[(b5 << 4) | b7];
            char3 = ENCODE_TABLE[(b4 << 2) | b8];
            // Masking with 0x3F keeps the low 6 bits and also drops the sign, so a negative b3
            // still gives an index from 0 to 63.
            char4 = ENCODE_TABLE[b3 & 0x3F];

            base64[charCount++] = char1;
            base64[charCount++] = char2;
            base64[charCount++] = char3;
            base64[charCount++] = char4;
        }

        // remaining one or two bytes
        switch (left) {
            case BYTE_BITS://one byte left
                byte b1, b5, b6, b7;
                char char1, char2, char3, char4;
                b1 = bytes[bytesCount++];
                b5 = (byte) (b1 & 0x03);
                b6 = ( (b1 & (byte) SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ( (b1 >> 2) ^ (byte) 0xC0 ) );
                // b5 is 0 to 3, so b7 is 0, 16, 32 or 48. For byte 65, b6=16 and b7=16, giving
                // "QQ==".
                b7 = ( (b5 & (byte) SIGN_BIT) == 0 ? (byte) (b5 << 4) : (byte) ( (b5 << 4) ^ (byte) 0xF0 ) );
                char1 = ENCODE_TABLE[b6];
                char2 = ENCODE_TABLE[b7];
                char3 = PAD_CHAR;
                char4 = PAD_CHAR;
                base64[charCount++] = char1;
                base64[charCount++] = char2;
                base64[charCount++] = char3;
                base64[charCount++] = char4;
                break;
            case 2 * BYTE_BITS://two bytes left
                byte b2, b4;
                b1 = bytes[bytesCount++];
                b2 = bytes[bytesCount++];
                b4 = (byte) (b2 & 0x0F);
                b5 = (byte) (b1 & 0x03);
                b6 = (b1 & (byte) SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ( (b1 >> 2) ^ (byte) 0xC0 );
                b7 = (b2 & (byte) SIGN_BIT) == 0 ? (byte) (b2 >> 4) : (byte) ( (b2 >> 4) ^ (byte) 0xF0 );
                char1 = ENCODE_TABLE[b6];
                char2 = ENCODE_TABLE[(b5 << 4 | b7)];
                // b4 << 2 leaves the low 2 bits zero, matching the check decode makes on a
                // single-pad quartet.
                char3 = ENCODE_TABLE[(b4 << 2)];
                char4 = PAD_CHAR;
                base64[charCount++] = char1;
                base64[charCount++] = char2;
                base64[charCount++] = char3;
                base64[charCount++] = char4;
        }

        return new String(base64);
    }

    /**
     remove all the whitespace characters, e.g. blank, line break, etc.
     @param chars the char array with whitespace to be removed.
     @return the length of the result chars after remove.
     */
    private static int compactWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int charLength = chars.length;

        int count = 0;
        for (int i = 0; i < charLength; i++) {
            if (!isWhitespace(chars[i])) {
                // Stable in-place compaction: kept chars keep their order and slide left, and
                // chars past the returned count are leftovers to ignore.
                chars[count++] = chars[i];
            }
        }

        return count;
    }

    /**
     * Test if a char is a whitespace character, it is ' ',
     * '\r', '\n', '\t'.
     * 
     * @param c the char to be checked.
     * @return if the char is a whitespace character.
     */
    private static boolean isWhitespace(char c) {
        // Only these four chars count as whitespace; any other char, such as a form feed, stays
        // and later makes decode return null.
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

}
