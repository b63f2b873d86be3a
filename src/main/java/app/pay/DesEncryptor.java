/*
 * Encrypts a string with DES. The key arrives as Base64 text, is decoded to bytes and turned into
 * a DES SecretKey through a key factory. The text's UTF-8 bytes are then encrypted in one doFinal
 * call and returned as Base64 text. Every call builds its key and cipher afresh, so nothing is
 * kept between calls.
 */
package app.pay;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 使用DES算法加密
 */
public class DesEncryptor {

	/**
	 * 使用DES算法加密
	 * 
	 * @param text
	 *            待加密的字符串
	 * @param key
	 *            密钥
	 * @return 加密后的字符串
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encrypt(String text, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();

		// DESKeySpec reads only the first 8 decoded bytes and throws InvalidKeyException if there
		// are fewer. Cipher.getInstance("DES") leaves the mode and padding to the provider's
		// default.
		byte[] desKey = Base64Codec.decode(key);

		// 创建一个DESKeySpec对象
		DESKeySpec desKeySpec = new DESKeySpec(desKey);

		// 创建一个密匙工厂
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

		// 将DESKeySpec对象转换成SecretKey对象
		SecretKey securekey = keyFactory.generateSecret(desKeySpec);

		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("DES");

		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

		// 正式执行加密操作
		return new String(Base64Codec.encode(cipher.doFinal(text
				.getBytes("UTF8"))));
	}
}
