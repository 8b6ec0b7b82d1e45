/*
 * Shows a progress dialog at 88% of the screen width that ignores touches outside it. The bar and
 * text views are looked up only in show, so setPercent and setProgress must be called after show
 * has run.
 */
package com.bralarex.phone.ui

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.bralarex.phone.R

class ProgressDialog(context: Context) : Dialog(context) {
    private lateinit var progressBar: ProgressBar
    private  lateinit var percent: TextView
    init {
        setContentView(R.layout.dialog_progress)
        // The width goes into fresh LayoutParams copied from the window's. On a 1080 px wide
        // screen, 1080 * 0.88 = 950.4, which truncates to 950 px.
        val width = getContext().getResources().getDisplayMetrics().widthPixels
        val newWidth = width * 0.88
        val window: Window? = getWindow()
        val lp: WindowManager.LayoutParams? = window?.getAttributes()
        val newLp = WindowManager.LayoutParams()
        newLp.copyFrom(lp)
        newLp.width = newWidth.toInt()
        window?.setAttributes(newLp)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        progressBar = findViewById<ProgressBar>(R.id.progress)
        // The bar runs from 0 to 100, so setProgress takes a percentage.
        progressBar.max = 100
        percent = findViewById<TextView>(R.id.tv_percent)
    }

    fun setPercent(text: String) {
        this.percent.text = text
    }

    fun setProgress(progress: Int) {
        progressBar.setProgress(progress)
    }

}
