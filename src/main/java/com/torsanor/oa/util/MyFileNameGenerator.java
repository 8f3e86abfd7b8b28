/*
 * generate() is called by the video cache with a URL. extension() strips any query and fragment,
 * takes the last path segment and keeps a short extension from it. md5() hashes the whole URL,
 * query included, so URLs that differ only in their query still get different cache files.
 */
package com.torsanor.oa.util;

import com.danikula.videocache.file.FileNameGenerator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a video's cache file: the MD5 of its URL in hex, plus the URL's file extension (if its
 * last path segment has one), e.g. ".mp4".
 */
public class MyFileNameGenerator implements FileNameGenerator {
    /**
     * "mp4", "mpeg" and "rmvb" are kept; a five-character extension such as "3gpp2" gives no
     * extension.
     */
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = extension(url);
        return md5(url) + (extension.isEmpty() ? "" : "." + extension);
    }

    private static String extension(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String segment = path.substring(path.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        // A segment with no dot, a trailing dot such as "clip.", or an over-long extension yields
        // "".
        if (dot < 0 || dot == segment.length() - 1
                || segment.length() - dot - 1 > MAX_EXTENSION_LENGTH) {
            return "";
        }
        return segment.substring(dot + 1);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xff turns a negative byte into 0–255, so each of the 16 digest bytes
                // prints as exactly two hex digits, 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
