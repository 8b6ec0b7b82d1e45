/*
 * Stand-in for com.azhon.appupdate.listener.OnDownloadListenerAdapter (the app-update library):
 * the download listener whose callbacks a caller overrides as needed. DownloadManager calls
 * downloading(max, progress) on the main thread.
 */
package com.azhon.appupdate.listener;

public abstract class OnDownloadListenerAdapter {

    /**
     * max is the size of the APK in bytes and progress the bytes received so far; the last call
     * has progress equal to max, once the file is complete.
     */
    public void downloading(int max, int progress) {
    }
}
