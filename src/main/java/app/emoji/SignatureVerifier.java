/*
 * Stateless and static: callers pass the key in on every check, and nothing is kept between calls.
 */
package app.emoji;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed with the private key belonging to the app's public key.
 */
final class SignatureVerifier {

	/**
	 * SHA1withRSA check of signedData against the Base64 signature, with the Base64 X.509 public
	 * key. A missing key, data or signature, and any failure, give false.
	 */
	static boolean verify(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// UTF-8 is fixed here, so data signed as bytes in any other encoding will not verify.
			sig.update(signedData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e) {
			// Bad Base64, a malformed key or an unknown algorithm lands here and is logged under
			// the IabHelper tag. A mismatched signature instead returns false from verify without
			// logging.
			Log.e("IabHelper", "Signature verification failed: " + e);
			return false;
		}
	}
}
