/*
 * Encrypts and decrypts strings with AES, using keys and an IV that native methods return as
 * strings. The three-argument encryptString encrypts the data, wraps the Base64 result together
 * with action and Guid into a query-style string, and encrypts that string again with the same key
 * and IV; decryptString removes only one layer. The password-based encrypt and decrypt use the
 * password bytes as the key and an IV of block-size zero bytes, and AES_Encode and AES_Decode
 * supply the native getKey value as that password. The hex helpers convert between bytes and
 * uppercase hex text.
 */
package com.lorderel.function.connect;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptMethod {

    /**
     * Native method; the UTF-8 bytes of the string it returns form the key for encryptString and
     * decryptString.
     */
    public static native String  getAesKey();

    public static native String getAesIv();
	
	private static final String  HEX = "0123456789ABCDEF";
	
	private static String TAG = AesEncryptMethod.class.getSimpleName();
	
	static 
    {
        // The native methods can't resolve until this library is loaded, so loading runs when the
        // class is first initialized, before any key or IV call.
        System.loadLibrary("talentjni");
    }

	/**
	 * @return encrypt String , response Base64.encodeTostring
	 * @throws :action、Data can't be null
	 */
	@SuppressLint("TrulyRandom")
	public static String encryptString(String inputString, String action, String Guid) {
		byte[] encryData = null;
		try {
			// The key and IV are the UTF-8 bytes of the native strings, so their byte lengths must
			// be valid AES sizes (16, 24 or 32 for the key, 16 for the IV); otherwise init throws
			// and the method returns null.
			SecretKeySpec key = new SecretKeySpec(getAesKey().getBytes("UTF-8"), "AES");
			IvParameterSpec iv = new IvParameterSpec(getAesIv().getBytes("UTF-8"));

			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

			c.init(Cipher.ENCRYPT_MODE, key, iv);
			encryData = c.doFinal(inputString.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// DEFAULT flags can insert line breaks into the Base64 text, and the text goes into the
		// outer string unchanged.
		String encryptedData = Base64.encodeToString(encryData, Base64.DEFAULT);
		
		// the whole request string is encrypted once more
		return encryptString("action=" + action + "&Guid=" + Guid + "&Data=" + encryptedData);
	}
	
	/**
	 * Instance wrapper that forwards to the static three-argument encryptString.
	 */
	private String createEncryptString(String inputString, String action, String guid){
		return encryptString(inputString, action, guid);
	}

	/**
	 * @param Data, need encryptString
	 * @return encrypt String , response Base64.encodeTostring
	 * @throws : Data can't be null
	 * */
	private static String encryptString(String Data) {

		byte[] encryData = null;
		try {
			SecretKeySpec key = new SecretKeySpec(getAesKey().getBytes("UTF-8"), "AES");
			IvParameterSpec iv = new IvParameterSpec(getAesIv().getBytes("UTF-8"));

			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

			c.init(Cipher.ENCRYPT_MODE, key, iv);
			encryData = c.doFinal(Data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// The outer ciphertext is also returned as Base64 with DEFAULT flags.
		return Base64.encodeToString(encryData, Base64.DEFAULT);
	}

	/**
	 * @param Data, need encryptString(Base64.encodeToString) 
	 * @return JSONString, response Base64.decode 
	 * */
	public static String decryptString(String Data) {
		String decryString = null;
		try {
			SecretKeySpec key = new SecretKeySpec(getAesKey().getBytes("UTF-8"), "AES");
			IvParameterSpec iv = new IvParameterSpec(getAesIv().getBytes("UTF-8"));

			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key, iv);
			// Data must be Base64 of ciphertext made with the same native key and IV; a wrong key
			// or bad padding throws, and the method then returns null.
			byte[] decode = c.doFinal(Base64.decode(Data.getBytes("UTF-8"),
					Base64.DEFAULT));
			decryString = new String(decode, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return decryString;
	}

	public static String encrypt(String password, String Data)  throws Exception{
		final String key = password;
		// For AES's 16-byte block, PKCS7Padding pads the same way as PKCS5, so blockSize here is
		// 16 and the IV is 16 bytes.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        int blockSize = cipher.getBlockSize();

        // getBytes() uses the platform default charset, UTF-8 on Android, so the password must
        // encode to 16, 24 or 32 bytes.
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivspec = new IvParameterSpec(new byte[blockSize]);
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

        byte[] encrypted = cipher.doFinal(Data.getBytes("UTF-8"));
        // trim drops any leading or trailing whitespace from the encoded text before it is
        // returned.
        return Base64Adapter.encodeToString(encrypted, 0).trim();
	}

	public static String decrypt(String password, String Data)  throws Exception{
		String result = Data;
		// Strips one double quote from each end, so the input "\"abc\"" is decoded as abc; an
		// empty Data makes substring throw.
		if (Data.substring(0,1).equals("\"")) {
			result = Data.substring(1); 
        }
		
		if (result.substring(result.length()-1, result.length()).equals("\"")) {
			result = result.substring(0, result.length()-1); 
        }
		
		Data = result;
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        int blockSize = cipher.getBlockSize();

        SecretKeySpec keyspec = new SecretKeySpec(password.getBytes(), "AES");
        IvParameterSpec ivspec = new IvParameterSpec(new byte[blockSize]);
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        // The plaintext bytes are turned into a string with the platform default charset.
        byte[] original = cipher.doFinal(Base64Adapter.decode(Data, 0));

        return new String(original);
	}
	
	/**
	 * Returns the 16 encoded bytes of a 128-bit key built from the seeded generator.
	 */
	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// SecureRandom是生成安全随机数序列，seed是种子，只要种子相同，序列就一样，所以生成的秘钥就一样。
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}
	
	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// ECB mode takes no IV, so init receives only the key.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);

		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// "AES" alone leaves the mode and padding to the provider's defaults.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}
	
	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	public static byte[] toByte(String hexString) {
		// Reads two hex digits per byte and ignores an odd trailing digit: "ff1" gives one byte,
		// where 255 becomes -1 through byteValue.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
					16).byteValue();

		return result;
	}

	public static String toHex(byte[] buf) {
		if (buf == null) {
			// A null input returns an empty string instead of throwing.
			return "";
		}

		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++)
			appendHex(result, buf[i]);

		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {

		// Writes the high nibble, then the low one; masking with 0x0F removes sign extension, so
		// byte -1 gives "FF".
		sb.append(HEX.charAt(((b >> 4) & 0x0F))).append(HEX.charAt((b & 0x0F)));
	}
	
	public static String AES_Decode(String cr) {
		String dr = null;
		try {
			// On any failure the stack trace is printed and null is returned.
			dr = decrypt(getKey(), cr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dr;
	}
	
	public static String AES_Encode(String cr) {
		String dr = null;
		try {
			// Removing "\n" keeps the encoded result on a single line.
			dr = encrypt(getKey(), cr).replace("\n", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dr;
	}

	public static String AES_DecodeEnc(String cr) {
		String dr = "";
		try {
			// Returns whatever decryptString returns, including null when that method fails.
			dr = decryptString(cr);
		} catch (Exception ex) {
			dr = "error=" + ex.getMessage() ;
			ex.printStackTrace();
		}
		return dr;
	}
	
	/**
	 * Native method; its string is the password that AES_Encode and AES_Decode pass to encrypt and
	 * decrypt.
	 */
	public static native String getKey();
}
