package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AndroidVideoCache (not served here): no local proxy server runs and nothing is
 * downloaded. A URL whose file (named by the FileNameGenerator) is in the cache directory plays
 * from that file; any other URL plays as it is. Each hit marks its file as used and trims the
 * least recently used other files to the size and count limits.
 */
public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.maxCacheSize = builder.maxCacheSize;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    /** file:// URI of the cached copy of url, or url itself when it is not cached. */
    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = new File(cacheRoot, fileNameGenerator.generate(url));
        if (!cached.isFile()) {
            return url;
        }
        cached.setLastModified(System.currentTimeMillis());
        trim(cached);
        return Uri.fromFile(cached).toString();
    }

    private synchronized void trim(File keep) {
        File[] files = cacheRoot.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>();
        Collections.addAll(list, files);
        list.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File f : list) {
            size += f.length();
        }
        int count = list.size();
        for (File f : list) {
            if (size <= maxCacheSize && count <= maxCacheFilesCount) {
                break;
            }
            if (!f.equals(keep)) {
                long length = f.length();
                if (f.delete()) {
                    size -= length;
                    count--;
                }
            }
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private FileNameGenerator fileNameGenerator = url -> String.valueOf(url.hashCode());
        private long maxCacheSize = 512L * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        /** Caches in the app's cache directory, under video-cache. */
        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            this.maxCacheSize = bytes;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(this);
        }
    }
}
