/*
 * Hashes a string with SHA-256 and returns the digest as a 64-character lowercase hex string.
 */
package io.dcloud.H566B75B0.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 {

    /**
     * SHA-256 of the UTF-8 bytes of str, as lowercase hex.
     */
    public static String Encrypt(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // "%02x" pads each byte to two digits, so 0x0a gives "0a". A negative byte is
                // printed unsigned, so -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch only wraps a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
