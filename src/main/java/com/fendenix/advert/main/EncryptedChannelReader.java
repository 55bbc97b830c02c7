/*
 * Reads a short text value stored at the end of a file, normally the app's own package, and
 * decrypts it with DES when it is flagged as encrypted. getChannelOrDefault finds the package path
 * by reflection and hands the file to readEncryptedText. readEncryptedText turns the bytes from
 * readEncryptedPayload into UTF-8 text. readEncryptedPayload reads backward from the end:
 * readFooter checks the "MCPT" magic and reads a length-prefixed version string, then the payload
 * reader takes a flag byte, a 2-byte little-endian length and the data. Reading and decrypting
 * exceptions are caught in readEncryptedText and become null.
 */
package com.fendenix.advert.main;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptedChannelReader {

    /**
     * Fixed 8-byte IV used for every CBC decryption; DES in CBC mode needs exactly 8 bytes, and
     * decryption only works if the data was encrypted with the same IV.
     */
    private static final byte[] desIv = new byte[] { 0x01, 0x03, 0x01, 0x04, 0x05, 0x02, 0x00, 0x01 };

    /**
     * Returns null when the footer is absent or has another version. In that case the payload is
     * null and the String constructor throws, and the catch below turns that into null, as it does
     * for I/O and cipher errors.
     */
    public static String readEncryptedText(File file, String password) {
        String retStr = null;
        try{
            byte[] retBuffer = readEncryptedPayload(file, password);
            retStr = new String(retBuffer, "UTF-8");
        }catch(Exception e){
            return null;
        }
        return retStr;
    }

    /**
     * Looks up getPackageCodePath by reflection, so context may be any object with a public
     * no-argument method of that name. Returns null if the method is missing or the call fails.
     */
    private static String getApkPath(Object context) {
        String path = null;
        try{
            Method getPakacageCodePath = context.getClass().getMethod("getPackageCodePath");
            path = (String) getPakacageCodePath.invoke(context);
        }catch(Exception e){
            return null;
        }
        return path;
    }

    /**
     * 读取APK包中的渠道号
     * 
     * @param context
     *            上下文
     * @param key
     *            密钥
     * @param defVal
     *            默认值
     * @return 渠道号
     */
    public static String getChannelOrDefault(Object context, String key, String defVal) {
        String retStr = null;
        File file = new File(getApkPath(context));
        retStr = readEncryptedText(file, key);
        // An empty decoded value is treated like a failed read, so both fall back to defVal.
        if((retStr == null) || (retStr.length() == 0)){
            return defVal;
        }
        return retStr;
    }

    /**
     * Combines two bytes low byte first: {0x10, 0x00} gives 16 and {0x00, 0x01} gives 256. The
     * result is a signed short.
     */
    private static short readShortLE(byte[] buffer, int offset) {
        short retShort = 0;
        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(buffer[offset]);
        byteBuffer.put(buffer[offset + 1]);
        retShort = byteBuffer.getShort(0);
        return retShort;
    }

    private static void readFullyAt(RandomAccessFile raf, long offset, byte[] buffer) throws IOException {
        raf.seek(offset);
        // readFully throws EOFException if the file holds fewer bytes than the buffer from this
        // offset on.
        raf.readFully(buffer);
    }

    private static byte[] desCipher(int cipherMode, String key, byte[] data)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // DESKeySpec uses the first 8 bytes of the key's UTF-8 form and throws InvalidKeyException
        // when there are fewer than 8.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        // With PKCS5Padding the input must be a multiple of 8 bytes, and the padding is stripped
        // from the result; a wrong key usually shows up as BadPaddingException.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(cipherMode, secretKey, new IvParameterSpec(desIv));
        byte[] retBuffer = cipher.doFinal(data);
        return retBuffer;
    }

    private static byte[] decryptDes(String key, byte[] data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] retBuffer = desCipher(Cipher.DECRYPT_MODE, key, data);
        return retBuffer;
    }

    /**
     * Returns {offset, footer}. The offset is boxed as a Long, which the cast in
     * readEncryptedPayload relies on. When the magic matches, the offset is the first byte of the
     * footer string, which is where the payload fields end. Example: for a 1000-byte file the
     * magic is at 996, the length at 994, a 3-byte "1.1" at 991, and 991 is returned. Without the
     * magic, footer is null.
     */
    private static Object[] readFooter(RandomAccessFile raf) throws IOException {
        String footer = null;
        byte[] magic = "MCPT".getBytes("UTF-8");
        byte[] buffer = new byte[magic.length];
        long offset = raf.length() - buffer.length;
        readFullyAt(raf, offset, buffer);
        boolean equT = Arrays.equals(buffer, magic);
        if(equT){
            buffer = new byte[2];
            offset -= buffer.length;
            readFullyAt(raf, offset, buffer);
            // The footer length sits just before the magic and tells how many bytes of footer text
            // precede it.
            short footerLen = readShortLE(buffer, 0);
            buffer = new byte[footerLen];
            offset -= buffer.length;
            readFullyAt(raf, offset, buffer);
            footer = new String(buffer, "UTF-8");
        }
        return new Object[] { offset, footer };
    }

    private static byte[] readEncryptedPayload(File file, String key)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] retBuffer = null;
        // Only the footer version "1.1" is read; any other version, or no footer, leaves retBuffer
        // null.
        final String VERSION_FOOTER = "1.1";
        byte[] buffer = new byte["MCPT".getBytes("UTF-8").length];
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        Object[] footer = readFooter(raf);
        long offset = (Long) footer[0];
        String version = (String) footer[1];
        boolean equT = VERSION_FOOTER.equals(version);
        if(equT){
            boolean isEncrypted = false;
            buffer = new byte[1];
            offset -= buffer.length;
            readFullyAt(raf, offset, buffer);
            // Only the exact byte 0x01 marks the data as encrypted; any other value means plain
            // bytes.
            isEncrypted = (buffer[0] == 0x01);
            buffer = new byte[2];
            offset -= buffer.length;
            readFullyAt(raf, offset, buffer);
            // Continuing the example, with offset 991 the flag is at 990 and the length at 988. A
            // length of 16 puts the data at 972 through 987.
            short dataLength = readShortLE(buffer, 0);
            buffer = new byte[dataLength];
            offset -= buffer.length;
            readFullyAt(raf, offset, buffer);
            // A null or empty key returns the raw bytes even when the flag says encrypted.
            if(!isEncrypted || (key == null) || (key.length() <= 0)){
                retBuffer = buffer;
            }else{
                retBuffer = decryptDes(key, buffer);
            }
        }
        raf.close();
        return retBuffer;
    }
}
