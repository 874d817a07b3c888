/*
 * Stand-in for the Windows registry access class at.jta.Regor. This server has no Windows
 * registry: the stand-in sees an empty one, in which no key can be opened (handle 0) and every
 * listing and value is null.
 */
package at.jta;

import java.util.List;

public class Regor {

    /** Returns the handle of the sub key, or 0 when it does not exist. */
    public int openKey(int key, String subKey) {
        return 0;
    }

    /** Closes the key handle; the empty registry holds nothing to release. */
    public void closeKey(int key) {
    }

    /** Names of the sub keys of the key, or null when the key is not open. */
    public List listKeys(int key) {
        return null;
    }

    /** Names of the values of the key, or null when the key is not open. */
    public List listValueNames(int key) {
        return null;
    }

    /** Raw bytes of the value, or null when there is none. */
    public byte[] readValue(int key, String valueName) {
        return null;
    }

    /** The string held in raw value bytes, up to the first zero byte. */
    public static String parseValue(byte[] buf) {
        if (buf == null) {
            return null;
        }
        int len = 0;
        while (len < buf.length && buf[len] != 0) {
            len++;
        }
        return new String(buf, 0, len);
    }
}
