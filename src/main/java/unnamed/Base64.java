/*
 * Converts between byte arrays and Base64 text using the standard 64-character alphabet with '='
 * padding. encode walks the input in 6-bit steps and looks each value up in alphabet. decode hands
 * the string to decodeInto, which maps each group of four characters back to numbers through
 * charToValue and writes up to three bytes to a stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编解码（Mime方式）
 */
public final class Base64
{

    private final static char[] alphabet =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Inverts the alphabet table by character range. '=' counts as zero so padded groups still
     * combine, and any other character throws.
     */
    private static int charToValue(char c)
    {
        int value;
        if (c >= 'A' && c <= 'Z')
            value = (int) c - 'A';
        else if (c >= 'a' && c <= 'z')
            value = (int) c - 'a' + 26;
        else if (c >= '0' && c <= '9')
            value = (int) c - '0' + 26 + 26;
        else
            switch (c)
            {
                case '+': value = 62; break;
                case '/': value = 63; break;
                case '=': value = 0; break;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }

        return value;
    }

    public static String encode(byte[] in)
    {
        // Example: one byte 0x4D gives 8 bits, so the loop runs at bit 0 and bit 6 and the
        // remainder is 2.
        int bitLength = in.length * 8;
        int remainder = (bitLength) % 6;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bitLength; i += 6)
        {
            int bytePos = i / 8;
            int start = i % 8;
            // The offset within a byte can only be 0, 2, 4 or 6, because steps of 6 bits land on
            // even positions. Each case takes the 6 bits starting there and fills the missing low
            // bits from the next byte, or with zeros at the last byte. For 0x4D, offset 0 gives 19
            // ('T') and offset 6 gives 16 ('Q').
            switch (start)
            {
                case 0:
                    sb.append(alphabet[(in[bytePos] & 0xFC) >> 2]);
                    break;
                case 2:
                    sb.append(alphabet[(in[bytePos] & 0x3F)]);
                    break;
                case 4:
                    if (bytePos == in.length - 1)
                        sb.append(alphabet[(((in[bytePos] & 0x0F) << 2) & 0x3F)]);
                    else
                        sb.append(alphabet[((((in[bytePos] & 0x0F) << 2)
                                             | ((in[bytePos + 1] & 0xC0) >> 6))
                                            & 0x3F)]);
                    break;
                case 6:
                    if (bytePos == in.length - 1)
                        sb.append(alphabet[(((in[bytePos] & 0x03) << 4) & 0x3F)]);
                    else
                        sb.append(alphabet[((((in[bytePos] & 0x03) << 4)
                                             | ((in[bytePos + 1] & 0xF0) >> 4))
                                            & 0x3F)]);
                    break;
                default:// should never reach that
                    break;
            }

        }
        // A leftover of 2 bits means one trailing byte and 4 bits means two, giving "==" or "=",
        // so 0x4D encodes as "TQ==".
        if (remainder == 2)
        {
            sb.append("==");
        }
        else if (remainder == 4)
        {
            sb.append("=");
        }
        return sb.toString();
    }

    private static void decodeInto(String input, OutputStream out) throws IOException
    {
        int pos = 0;
        int len = input.length();

        while (true)
        {
            while (pos < len && input.charAt(pos) <= ' ') pos++;
            if (pos == len) break;

            // Each group must have four characters; a shorter tail makes charAt throw.
            int tri =
            (charToValue(input.charAt(pos + 0)) << 18) +
            (charToValue(input.charAt(pos + 1)) << 12) +
            (charToValue(input.charAt(pos + 2)) << 6) +
            (charToValue(input.charAt(pos + 3)));
            out.write((tri >> 16) & 255);
            // A '=' in the third or fourth place ends decoding, so any text after it is ignored.
            if (input.charAt(pos + 2) == '=') break;
            out.write((tri >> 8) & 255);
            if (input.charAt(pos + 3) == '=') break;
            out.write((tri) & 255);
            pos += 4;
        }
    }

    public static byte[] decode(String in)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            decodeInto(in, out);
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
        byte[] output = out.toByteArray();
        try
        {
            out.close();
        }
        catch (IOException e)
        {
            // should never happen
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return output;
    }


}
