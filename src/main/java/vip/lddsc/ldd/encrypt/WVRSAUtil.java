/*
 * Wraps RSA work for the app: SHA1withRSA signing and verifying, PKCS#1 encryption and decryption
 * that split data into blocks, and a single-block encryption. Keys arrive as Base64 text and are
 * decoded through WVBase64Util into PKCS#8 private or X.509 public key specs before use. Every
 * method except getPrivateKey and IngoreSSL catches its exceptions, and all but encryptYZF then
 * return null or false, so callers must check results. IngoreSSL separately installs process-wide
 * HTTPS defaults for HttpsURLConnection that delegate to the platform trust manager and host name
 * verifier.
 */
package vip.lddsc.ldd.encrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WVRSAUtil {

    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKey, String input_charset) {
        try {
            // The private key must be Base64 of PKCS#8 DER; any decode, key or charset error falls
            // to the catch and the method returns null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(WVBase64Util.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            // The charset must match the one the verifier uses, or the signed bytes differ and
            // verification fails.
            signature.update(content.getBytes(input_charset));

            byte[] signed = signature.sign();

            return WVBase64Util.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param ali_public_key
     *            PUBLIC KEY
     * @return 验签结果
     */
    public static boolean verify(String content, String sign, String ali_public_key, String input_charset) {
        // Any exception, including a malformed key or a malformed Base64 signature, yields false,
        // so bad input cannot be told apart from a wrong signature.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            byte[] encodedKey = WVBase64Util.decode(ali_public_key);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes(input_charset));

            boolean bverify = signature.verify(WVBase64Util.decode(sign));
            return bverify;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Used by encrypt; expects Base64 of an X.509 SubjectPublicKeyInfo.
     */
    private static PublicKey getPublicKeyFromX509(String algorithm, String bysKey) throws NoSuchAlgorithmException, Exception {
        byte[] decodedKey = WVBase64Util.decode(bysKey);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509);
    }

    public static String encrypt(String content, String key) {
        String ENCRYPT_ALGORITHMS = "RSA/ECB/PKCS1Padding";
        try {
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, key);
            Cipher cipher = Cipher.getInstance(ENCRYPT_ALGORITHMS);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] data = content.getBytes("UTF-8");
            // 分段加密
            int keySize = 117;
            byte[] result = null;
            InputStream in = new ByteArrayInputStream(data);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The 117-byte buffer is the most PKCS#1 v1.5 padding lets one block carry under a
            // 1024-bit key, since 11 of its 128 bytes go to padding. With a smaller key, doFinal
            // would reject chunks this large.
            byte[] temp_byte = new byte[keySize];
            int read;
            // Each chunk is encrypted separately and the ciphertext blocks are concatenated. For
            // example, 300 bytes of UTF-8 become chunks of 117, 117 and 66 bytes, giving three
            // 128-byte blocks (384 bytes) under a 1024-bit key. Empty content never enters the
            // loop and yields Base64 of an empty array.
            while ((read = in.read(temp_byte)) != -1) {
                if (keySize == read) {
                    result = cipher.doFinal(temp_byte);
                } else {
                    // A short final chunk is copied out so doFinal sees only the bytes just read,
                    // not bytes left in the buffer from the previous chunk.
                    byte[] data_temp = new byte[read];
                    for (int i = 0; i < data_temp.length; i++) {
                        data_temp[i] = temp_byte[i];
                    }
                    result = cipher.doFinal(data_temp);
                }
                baos.write(result);
            }
            result = baos.toByteArray();
            String encryText = new String(WVBase64Util.encode(result));
            return encryText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Encrypts all of data in one doFinal, using the provider's default "RSA" transformation and
     * the platform default charset, so the input must fit a single RSA block. On failure the
     * exception is printed and encodedKey stays null before being passed to the Base64 encoder.
     */
    public static String encryptYZF(String data, String publicKey) {
        byte[] decoded = WVBase64Util.decode(publicKey);
        PublicKey pubKey = null;
        byte[] encodedKey = null;
        try {
            pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            encodedKey = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WVBase64Util.encode(encodedKey);
    }
    /**
     * 解密
     */
    public static String decrypt(String encryptStr, String private_key)throws Exception{
        // Reverses encrypt: it reads the Base64-decoded input in 128-byte blocks, the size of one
        // block under a 1024-bit key, decrypts each and joins the plaintext as UTF-8, so 384 bytes
        // of input give three blocks. Any failure, such as a wrong key, is caught and returns
        // null.
        try {
            PrivateKey priKey = getPrivateKey(private_key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            InputStream in = new ByteArrayInputStream(WVBase64Util.decode(encryptStr));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int keySize=128;
            byte[] encryptedData = new byte[keySize];
            byte[] result = null;
            int read;
            while((read = in.read(encryptedData)) != -1){
                if (keySize == read) {
                    result = cipher.doFinal(encryptedData);
                }else {
                    byte[] temp_byte = new byte[read];
                    for (int i=0;i<temp_byte.length;i++){
                        temp_byte[i]=encryptedData[i];
                    }
                    result = cipher.doFinal(temp_byte);
                }
                bout.write(result);
            }
            result = bout.toByteArray();
            String  decryptedData = new String(result, "utf-8");
            return decryptedData;
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Public, so callers can build a PrivateKey from Base64 PKCS#8 text; unlike the other helpers
     * it lets exceptions propagate.
     */
    public static PrivateKey getPrivateKey(String bysKey) throws Exception{
        byte[] decodedKey = WVBase64Util.decode(bysKey);
        PKCS8EncodedKeySpec pKCS8EncodedKeySpec =  new PKCS8EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pKCS8EncodedKeySpec);
        return privateKey;
    }
    /**
     * Sets the HTTPS defaults to a trust manager and a host check that defer to the platform's own,
     * so certificates and host names are still checked.
     */
    public static void IngoreSSL() {
        // The platform trust manager comes from the default factory initialized with a null
        // KeyStore, which selects the system trust store; if it cannot be obtained, the method
        // returns and leaves the defaults untouched.
        final X509TrustManager platform;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            platform = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (Exception e) {
            return;
        }
        // Every check is passed straight to the platform manager, so certificate validation
        // behaves as the system default would.
        final TrustManager[] certs = new TrustManager[] { new X509TrustManager() {

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return platform.getAcceptedIssuers();
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                platform.checkServerTrusted(chain, authType);
            }

            @Override
            public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                platform.checkClientTrusted(chain, authType);
            }
        } };

        // If building the TLS context fails, the default socket factory is left as it was, but the
        // host name verifier below is still replaced.
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, certs, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
        }
        // The current default verifier is captured before being replaced, so the wrapper delegates
        // to it rather than to itself; calling the method again wraps the previous wrapper.
        final HostnameVerifier hostCheck = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(final String hostname, final SSLSession session) {
                return hostCheck.verify(hostname, session);
            }
        });
    }

    /**
     * Key algorithm for the KeyFactory lookups in sign, verify and the key helpers.
     */
    private static final String ALGORITHM = "RSA";
    /**
     * Public so other code can name the same signature algorithm; it uses SHA-1 digests.
     */
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
}
