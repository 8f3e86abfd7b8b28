package com.torsanor.oa.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption with a private key kept as a PKCS#8 PEM file
 * ("-----BEGIN PRIVATE KEY-----").
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Reads a PKCS#8 PEM private key from in and closes the stream.
     */
    public static PrivateKey loadPrivateKey(InputStream in) throws IOException, GeneralSecurityException {
        String pem;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            pem = new String(out.toByteArray(), StandardCharsets.US_ASCII);
        } finally {
            in.close();
        }
        // Only the base64 body between the header and footer lines is the key.
        StringBuilder body = new StringBuilder();
        for (String line : pem.split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("-----")) {
                continue;
            }
            body.append(line);
        }
        byte[] der = Base64.decode(body.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /**
     * Decrypts data block by block: each block is as long as the key's modulus (256 bytes for a
     * 2048-bit key), so payloads encrypted in several blocks are joined back together.
     */
    public static byte[] decryptData(byte[] data, PrivateKey privateKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int blockSize = (((RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            int len = Math.min(blockSize, data.length - offset);
            byte[] plain = cipher.doFinal(data, offset, len);
            out.write(plain, 0, plain.length);
        }
        return out.toByteArray();
    }
}
