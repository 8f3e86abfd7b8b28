package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache (not served here): names the cache file of a URL.
 */
public interface FileNameGenerator {
    String generate(String url);
}
