/*
 * Converts byte arrays to base64 text and back. encode picks an alphabet from a flag bit and
 * passes it to encodeWithAlphabet, which turns every three input bytes into four alphabet
 * characters and pads the tail. decode accepts characters from both alphabets in one pass, skips
 * whitespace, and returns null for any other character or for a length that cannot be decoded.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Base642 {
    public static final byte[] standardAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.UTF_8);

    public static final byte[] urlSafeAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.UTF_8);

    // bit 0 of the mask selects the standard alphabet instead of the given one
    public static String encode(byte[] data, byte[] alphabet, int mask, Object unused) {
        if ((mask & 1) != 0) {
            alphabet = standardAlphabet;
        }
        return encodeWithAlphabet(data, alphabet);
    }

    /**
     * кодирует массив байтов в строку base64 на основе указанного алфавита
     */
    public static final String encodeWithAlphabet(byte[] data, byte[] alphabet) {
        // Rounds up to whole four-character groups. For 4 input bytes: (4 + 2) / 3 * 4 = 8 output
        // bytes, with fullLength 3 and one byte left for the tail switch.
        byte[] out = new byte[(((data.length + 2) / 3) * 4)];
        int fullLength = data.length - (data.length % 3);
        int outPos = 0;
        int inPos = 0;
        while (inPos < fullLength) {
            byte first = data[inPos];
            byte second = data[inPos + 1];
            byte third = data[inPos + 2];
            inPos += 3;
            // Masking with 255 stops the sign of a negative byte from spreading into the index
            // before the shift.
            out[outPos] = alphabet[(first & 255) >> 2];
            out[outPos + 1] = alphabet[((first & 3) << 4) | ((second & 255) >> 4)];
            out[outPos + 2] = alphabet[((second & 15) << 2) | ((third & 255) >> 6)];
            out[outPos + 3] = alphabet[third & 63];
            outPos += 4;
        }
        switch (data.length - fullLength) {
            case 1:
                byte single = data[inPos];
                out[outPos] = alphabet[(single & 255) >> 2];
                out[outPos + 1] = alphabet[(single & 3) << 4];
                // One leftover byte fills only two characters, so the last two slots are padding.
                out[outPos + 2] = 61;
                out[outPos + 3] = 61;
                break;
            case 2:
                byte lead = data[inPos];
                byte trail = data[inPos + 1];
                out[outPos] = alphabet[(lead & 255) >> 2];
                outPos++;
                out[outPos] = alphabet[((lead & 3) << 4) | ((trail & 255) >> 4)];
                outPos++;
                out[outPos] = alphabet[(trail & 15) << 2];
                outPos++;
                out[outPos] = 61;
                break;
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    /**
     * декодирует строку в кодировке base64.
     */
    public static final byte[] decode(String receiver) {
        int length = receiver.length();
        char last;
        // Trailing padding and whitespace are dropped first, so an '=' in the middle of the input
        // falls through to the invalid-character branch.
        while (length > 0 && ((last = receiver.charAt(length - 1)) == '=' || last == '\n' || last == '\r' || last == ' ' || last == '\t')) {
            length--;
        }
        // Upper bound on the output size. Whitespace inside the string still counts here, which is
        // why the result may be shortened by copyOf at the end.
        int capacity = (int) ((long) length * 6 / 8);
        byte[] out = new byte[capacity];
        int accumulator = 0;
        int outPos = 0;
        int count = 0;
        for (int pos = 0; pos < length; pos++) {
            int value = receiver.charAt(pos);
            if ('A' <= value && 'Z' >= value) {
                // Maps A-Z to 0..25, a-z to 26..51 and 0-9 to 52..61; '+' and '-' both become 62
                // and '/' and '_' both become 63.
                value -= 65;
            } else if ('a' <= value && 'z' >= value) {
                value -= 71;
            } else if ('0' <= value && '9' >= value) {
                value += 4;
            } else if (value != '+' && value != '-') {
                if (value != '/' && value != '_') {
                    if (value != '\n' && value != '\r' && value != ' ' && value != '\t') {
                        return null;
                    }
                    // whitespace is skipped
                    continue;
                } else {
                    value = '?';
                }
            } else {
                value = '>';
            }
            // Only the low 24 bits are read for each full group, so older bits shifted past them
            // do no harm.
            accumulator = (accumulator << 6) | value;
            count++;
            if (count % 4 == 0) {
                out[outPos] = (byte) (accumulator >> 16);
                out[outPos + 1] = (byte) (accumulator >> 8);
                out[outPos + 2] = (byte) accumulator;
                outPos += 3;
            }
        }
        switch (count % 4) {
            case 1:
                // A single leftover character carries 6 bits, which is less than one byte, so the
                // input is rejected.
                return null;
            case 2:
                // Two characters hold 12 bits; shifting left 12 then right 16 keeps their top 8
                // bits as one byte.
                out[outPos] = (byte) ((accumulator << 12) >> 16);
                outPos++;
                break;
            case 3:
                int shifted = accumulator << 6;
                out[outPos] = (byte) (shifted >> 16);
                out[outPos + 1] = (byte) (shifted >> 8);
                outPos += 2;
                break;
        }
        return outPos == capacity ? out : Arrays.copyOf(out, outPos);
    }
}
