package com.bralarex.phone.manager

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.Locale

/**
 * Records one voice message at a time from the microphone, as AAC in an .m4a file under the cache
 * folder. Durations are in milliseconds; listener calls come on the main thread.
 */
class VoiceRecordManager(private val context: Context) {

    interface RecordListener {
        fun onStart()
        fun onProgress(duration: Long)
        fun onStop(filePath: String, duration: Long)
        fun onCancel()
        fun onError(error: String)
    }

    private var recordListener: RecordListener? = null
    private var mediaRecorder: MediaRecorder? = null
    private var recordFile: File? = null
    private var startTime = 0L
    /**
     * Bound to the main looper, so onProgress always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Reports the running duration once a second, from the start until stop or cancel.
    private val progressRunnable = object : Runnable {
        override fun run() {
            recordListener?.onProgress(System.currentTimeMillis() - startTime)
            // Reschedules itself every second. Only removeCallbacks, in stopRecord or discard,
            // ends the loop.
            handler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    fun setRecordListener(listener: RecordListener) {
        recordListener = listener
    }

    /**
     * Does nothing while a recording is running. A recorder that cannot start is released, its
     * file deleted and onError called.
     */
    fun startRecord() {
        // A non-null recorder means a recording is running. It is set only after start() succeeds.
        if (mediaRecorder != null) return
        val file = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        // The Context constructor exists from API 31 (S). Older versions only have the deprecated
        // no-argument one.
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        // Another order throws IllegalStateException, which lands in the catch.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.release()
            file.delete()
            recordListener?.onError("录音失败：${e.message}")
            return
        }
        // These fields are set only after a successful start, so a failed start leaves the manager
        // idle and ready to try again.
        mediaRecorder = recorder
        recordFile = file
        startTime = System.currentTimeMillis()
        recordListener?.onStart()
        // The first progress report (about 0 ms) goes out at once, then one every second.
        handler.post(progressRunnable)
    }

    /**
     * Ends the recording and reports the file with its duration. MediaRecorder refuses to stop a
     * recording that holds no audio yet (a release right after the press); that file is deleted
     * and reported through onError.
     */
    fun stopRecord() {
        val recorder = mediaRecorder ?: return
        val file = recordFile ?: return
        // Wall-clock time from start, for example a stop 75000 ms after start reports 75000.
        val duration = System.currentTimeMillis() - startTime
        handler.removeCallbacks(progressRunnable)
        // Cleared before stop(), so a stop that throws still leaves the manager idle for the next
        // start.
        mediaRecorder = null
        recordFile = null
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            recorder.release()
            file.delete()
            recordListener?.onError("录音时间太短")
            return
        }
        recorder.release()
        recordListener?.onStop(file.absolutePath, duration)
    }

    /**
     * Ends the recording, deletes its file and calls onCancel.
     */
    fun cancelRecord() {
        // Without a running recording, no onCancel is sent.
        if (mediaRecorder == null) return
        discard()
        recordListener?.onCancel()
    }

    /**
     * For the end of the screen: a running recording is discarded without a callback and the
     * listener is dropped.
     */
    fun release() {
        // discard() returns early when idle, so release can be called in any state.
        discard()
        recordListener = null
    }

    /**
     * Milliseconds as mm:ss, for example 75000 gives "01:15".
     */
    fun formatTime(duration: Long): String {
        // Integer division drops partial seconds: 75999 ms still gives "01:15".
        val seconds = duration / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun discard() {
        // Runs before the idle check, so the progress loop is stopped even when no recorder is
        // held.
        handler.removeCallbacks(progressRunnable)
        val recorder = mediaRecorder ?: return
        val file = recordFile
        mediaRecorder = null
        recordFile = null
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // Nothing recorded yet; the file is deleted below either way.
        }
        recorder.release()
        file?.delete()
    }

    companion object {
        private const val PROGRESS_INTERVAL = 1000L
    }
}
