// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The job API cipher: AES/CBC with PKCS#7 (= PKCS#5 for AES) padding, a zero IV and the key
 * "key" of stubs/aes.properties (the value the native library gives the app), Base64 outside.
 */
class JobCipher {

    private final SecretKeySpec key;

    JobCipher(String key) {
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** The settings file: env TALENTJNI_CONF (as the native library), else stubs/aes.properties. */
    static Path settingsFile() {
        String conf = System.getenv("TALENTJNI_CONF");
        return Path.of(conf != null && !conf.isEmpty() ? conf : "stubs/aes.properties");
    }

    static JobCipher fromSettings() throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(settingsFile(), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        return new JobCipher(settings.getProperty("key", "").trim());
    }

    /** Base64 (line breaks and spaces tolerated) of the cipher text to the UTF-8 plain text. */
    String decrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
    }

    /** UTF-8 plain text to one line of Base64. */
    String encrypt(String plain) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
