package pl.renteria.cerber.android.service;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing for the offline login and the keyed decoding of scanned label digits.
 */
public class CryptoService {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters, e.g. "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public String cryptWithMD5(final String password) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns the digits of a label into the item's QR code: the number XOR the key's hash (sign bit
     * cleared). Labels are made the inverse way, digits = String.valueOf(qrcode ^ k). Null, empty,
     * malformed or too large digits throw NumberFormatException.
     */
    public int decrypt(final String digits, final String key) {
        final int k = key.hashCode() & 0x7FFFFFFF;
        return Integer.parseInt(digits) ^ k;
    }
}
