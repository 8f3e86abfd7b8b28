/*
 * Downloads run in three stages. download() refuses to start while another download is running,
 * shows the dialog and queues an OkHttp call whose callbacks run off the main thread. save()
 * streams the body into the target file and reports each new whole percent. finish() then returns
 * to the main thread through mMainHandler to clear the running flag and the dialog, and either
 * shows a failure toast or calls install(). postProgress() and finish() both reach the dialog only
 * through mMainHandler posts.
 */
package com.torsanor.oa.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.torsanor.oa.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the app update (an APK) with OkHttp into the Downloads directory, showing a
 * non-cancelable progress dialog, and opens the package installer when it is done.
 * The install uses a file:// URI, which AppOA allows by resetting the StrictMode VM policy.
 */
public class DownLoadUtil {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;
    private boolean mDownloading;

    /**
     * @param context an Activity: the progress dialog is shown on it
     */
    public DownLoadUtil(Context context) {
        mContext = context;
    }

    public void download(String url) {
        // A second call during a download is dropped, not queued; the flag is cleared only inside
        // finish().
        if (mDownloading) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        // The target is fixed before the request starts; an existing file with the same name is
        // overwritten by save().
        final File target = new File(getDownloadDir(), fileName(url));
        mDownloading = true;
        showProgress();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body counts as a failure, and nothing is
                    // written.
                    if (!response.isSuccessful() || body == null) {
                        finish(null);
                        return;
                    }
                    save(body, target);
                    finish(target);
                } catch (IOException e) {
                    // Removes the partly written file, so a truncated APK is not left behind.
                    target.delete();
                    finish(null);
                } finally {
                    // Runs on every path, including the early return for a failed status.
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body, File target) throws IOException {
        // contentLength() is -1 when the server sends no length. In that case no progress is
        // posted and the bar stays at 0 until the end.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // The multiplication is done in long, so large files do not overflow. For
                    // example, 8192 bytes of 2,000,000 gives 0, and 1,000,000 gives 50.
                    int percent = (int) (done * 100 / total);
                    // Posting only when the whole percent changes keeps it to at most 101 posts,
                    // however many buffers are read.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(percent);
                    }
                }
            }
        }
    }

    private void showProgress() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void postProgress(final int percent) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.setProgress(percent);
                }
            }
        });
    }

    /**
     * @param file the downloaded file, or null when the download failed
     */
    private void finish(final File file) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so a later download() call made from the main thread
                // sees the flag cleared.
                mDownloading = false;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Dropping the reference makes the next download() build a fresh dialog.
                mProgressDialog = null;
                if (file == null) {
                    ToastUtil.show("下载失败");
                    return;
                }
                install(file);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
        // NEW_TASK lets startActivity work even when mContext is not an Activity. The grant lets
        // the installer read the file URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /**
     * The public Downloads directory (the caller asks for storage permission first), or the app's
     * own external Downloads directory when the public one cannot be written.
     */
    private File getDownloadDir() {
        // Falls back in order: the public Downloads directory, then the app's external Downloads
        // directory, then internal storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // The result of mkdirs() is not checked. If the directory is missing, FileOutputStream
        // throws an IOException, and the download ends as a failure.
        dir.mkdirs();
        return dir;
    }

    /**
     * The last path segment of url, or "update.apk" when it has none.
     */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL whose path is /files/oa.apk with a query gives "oa.apk", because the query is not
        // part of the path segment.
        return name == null || name.isEmpty() ? "update.apk" : name;
    }
}
