/*
 * Stand-in for com.azhon.appupdate.manager.DownloadManager (the app-update library that
 * AppUpdateHelper uses). It really downloads: download() fetches apkUrl over HTTP on a background
 * thread into the activity's external cache folder under apkName and reports
 * downloading(max, progress) to the listener on the main thread, at most once per percent, the
 * last report (progress equal to max) after the file is complete and closed. The library's own
 * dialog, notification and toasts are not part of the stand-in: the Builder takes their options
 * and they have no effect.
 */
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.azhon.appupdate.listener.OnDownloadListenerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Builder copies its options into a manager whose fields never change. download() picks the
 * target file in the external cache folder on the calling thread, then a new thread streams the
 * response in 8 KB chunks and posts each progress report through a main-looper Handler. A non-200
 * response or an I/O error is only logged, and only when logging is on; the listener gets no call
 * for it, and a null listener gets no reports at all.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final int TIMEOUT = 30 * 1000;

    private final Activity activity;
    private final String apkUrl;
    private final String apkName;
    private final boolean enableLog;
    private final OnDownloadListenerAdapter onDownloadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager(Builder builder) {
        activity = builder.activity;
        apkUrl = builder.apkUrl;
        apkName = builder.apkName;
        enableLog = builder.enableLog;
        onDownloadListener = builder.onDownloadListener;
    }

    public void download() {
        final File file = new File(activity.getExternalCacheDir(), apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadTo(file);
            }
        }, "appupdate-download").start();
    }

    private void downloadTo(File file) {
        log("download " + apkUrl + " to " + file.getPath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            int max = connection.getContentLength();
            int progress = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    // A chunk that reaches max is not reported here, so that the one report with
                    // progress equal to max comes after the file is closed.
                    if (max > 0 && progress < max) {
                        int percent = (int) (progress * 100L / max);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            report(max, progress);
                        }
                    }
                }
            }
            log("downloaded " + progress + " bytes");
            // Without a Content-Length the size is known only now.
            report(max > 0 ? max : progress, progress);
        } catch (IOException e) {
            log("download failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(final int max, final int progress) {
        if (onDownloadListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadListener.downloading(max, progress);
            }
        });
    }

    private void log(String msg) {
        if (enableLog) {
            Log.d(TAG, msg);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private boolean enableLog;
        private OnDownloadListenerAdapter onDownloadListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder onDownloadListener(OnDownloadListenerAdapter onDownloadListener) {
            this.onDownloadListener = onDownloadListener;
            return this;
        }

        // Options of the library's dialog, notification and toasts: no effect here.

        public Builder smallIcon(int smallIcon) {
            return this;
        }

        public Builder showNewerToast(boolean showNewerToast) {
            return this;
        }

        public Builder apkSize(String apkSize) {
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            return this;
        }

        public Builder jumpInstallPage(boolean jumpInstallPage) {
            return this;
        }

        public Builder dialogButtonTextColor(int dialogButtonTextColor) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder showBgdToast(boolean showBgdToast) {
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
