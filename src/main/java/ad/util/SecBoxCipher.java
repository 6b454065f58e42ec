/*
 * Exposes a single process-wide wrapper around the SecBox instance, created lazily by a holder
 * class on the first getInstance call. Encryption, key retrieval and SDK name and version queries
 * all delegate directly to SecBox, and any SecBoxCipherException propagates to the caller.
 */
package ad.util;

import com.vivo.secboxsdk.SecBox;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.Map;

public class SecBoxCipher {

    /**
     * The JVM initialises this holder only on first access, so instance creation is lazy and
     * happens once.
     */
    public static class SingletonHolder {
        static final SecBoxCipher instance = new SecBoxCipher();
    }

    public static SecBoxCipher getInstance() {
        return SingletonHolder.instance;
    }

    private SecBox cipher = null;

    private SecBoxCipher() {
        cipher = SecBox.getInstance();
    }

    public String encrypt(String data, byte[] key) throws SecBoxCipherException {
        return cipher.encrypt(data, key);
    }

    public Map<String, String> encryptMap(Map<String, String> map, byte[] key)
            throws SecBoxCipherException {
        return cipher.encryptMap(map, key);
    }

    public byte[] getKey() throws SecBoxCipherException {
        return cipher.getKey();
    }

    public int getSdkVersion() {
        return SecBox.getSdkVersion();
    }

    public String getSdkName() {
        return SecBox.getSdkName();
    }

}
