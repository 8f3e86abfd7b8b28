/*
 * Push-to-talk button that records from the microphone while pressed. ACTION_DOWN starts a
 * MediaRecorder writing to a new timestamped file and shows a hint dialog. Moves update the cancel
 * state from the finger's height. ACTION_UP, ACTION_CANCEL and the 60-second timer all end in
 * finishRecord, which stops and releases the recorder, then either deletes the file or passes its
 * path and whole seconds to the listener. A non-null recorder marks a recording in progress, and
 * every path that ends one sets it back to null.
 */
package com.torsanor.oa.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.torsanor.oa.R;
import com.torsanor.oa.view.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话的录音按钮：按下开始用 MediaRecorder 录音（AMR 文件，存在缓存目录的 voice 下），
 * 松开结束并回调 {@link OnFinishedRecordListener#onFinishedRecord(String, int)}；
 * 手指上滑超出按钮一段距离再松开则取消。不足 1 秒不发送，最长 60 秒，到时自动结束。
 * 需要 RECORD_AUDIO 权限。
 */
public class RecordButton extends Button {

    /**
     * Recordings shorter than this, in milliseconds, are deleted with a toast.
     */
    private static final long MIN_DURATION = 1000;
    /**
     * The cap is enforced by the timer and again when the reported length is rounded.
     */
    private static final long MAX_DURATION = 60 * 1000;
    /**
     * 手指移到按钮上沿以上这么多 dp 时算作取消
     */
    private static final int CANCEL_DISTANCE_DP = 50;

    private OnFinishedRecordListener finishedListener;
    private MediaRecorder recorder;
    private String audioPath;
    private long startTime;
    private boolean isCanceling;
    private Dialog recordDialog;
    private TextView tvDialogHint;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted when recording starts and removed in finishRecord, so it fires only if the finger is
     * still down after MAX_DURATION.
     */
    private final Runnable maxDurationRunnable = new Runnable() {
        @Override
        public void run() {
            // 到最长时间自动结束并发送
            isCanceling = false;
            // The later ACTION_UP calls finishRecord again, but that only resets the text and
            // dialog, because recorder is already null.
            finishRecord();
        }
    };

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so extra-finger pointer events match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // getY is relative to the button's top, so values above it are negative; with
                    // density 3, the cancel line sits 150 px above the top edge.
                    float cancelY = -CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    setCanceling(event.getY() < cancelY);
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system cancel, such as a parent taking over the gesture, always discards the
                // recording.
                isCanceling = true;
                finishRecord();
                break;
        }
        // Consumes every event, so the whole gesture arrives here even after the finger leaves the
        // button.
        return true;
    }

    private void startRecord() {
        File dir = new File(getContext().getCacheDir(), "voice");
        // The result is ignored; if the directory is missing, setOutputFile or prepare fails, and
        // the catch below cleans up.
        dir.mkdirs();
        // Millisecond timestamps give each recording its own file name.
        audioPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs source, output format, encoder and output file set in this order
            // before prepare and start; reordering throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // 多半是没有录音权限或麦克风被占用
            e.printStackTrace();
            recorder.release();
            recorder = null;
            // prepare may already have created the file, so it is removed here.
            new File(audioPath).delete();
            ToastUtil.show("录音失败，请检查录音权限");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        isCanceling = false;
        showDialog();
        // Runs after showDialog so the dialog's hint view exists and shows the normal hint.
        setCanceling(false);
        handler.postDelayed(maxDurationRunnable, MAX_DURATION);
    }

    private void setCanceling(boolean canceling) {
        isCanceling = canceling;
        setText(canceling ? "松开手指，取消发送" : "松开 结束");
        if (tvDialogHint != null) {
            tvDialogHint.setText(canceling ? "松开手指，取消发送" : "手指上滑，取消发送");
        }
    }

    private void finishRecord() {
        // Removed first so a pending auto-stop can't end the next recording.
        handler.removeCallbacks(maxDurationRunnable);
        setText("按住 说话");
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
        if (recorder == null) {
            return;
        }
        // Milliseconds from start to release, used for both the minimum check and the reported
        // seconds.
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间极短时 stop 会抛异常，文件无效
            stopped = false;
        }
        recorder.release();
        recorder = null;

        File file = new File(audioPath);
        // A canceled gesture or a failed stop discards the file silently.
        if (isCanceling || !stopped) {
            file.delete();
            return;
        }
        if (duration < MIN_DURATION) {
            file.delete();
            ToastUtil.show("录音时间太短");
            return;
        }
        if (finishedListener != null) {
            // Truncated to whole seconds: 1.9 s is reported as 1, and anything from 60 s up as 60.
            int seconds = (int) (Math.min(MAX_DURATION, duration) / 1000);
            finishedListener.onFinishedRecord(audioPath, seconds);
        }
    }

    private void showDialog() {
        // The dialog and its hint view are built once and reused for later recordings.
        if (recordDialog == null) {
            recordDialog = new Dialog(getContext(), R.style.CustomDialog);
            recordDialog.setContentView(R.layout.dialog_record);
            // Not cancelable, so the back key can't dismiss it while recording.
            recordDialog.setCancelable(false);
            tvDialogHint = recordDialog.findViewById(R.id.views_record_hint);
        }
        recordDialog.show();
    }

    public interface OnFinishedRecordListener {
        /**
         * @param audioPath 录音文件路径
         * @param time      录音时长，秒
         */
        void onFinishedRecord(String audioPath, int time);
    }
}
