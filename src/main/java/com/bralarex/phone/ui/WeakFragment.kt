/*
 * A full-screen standby page that hides the title bar and the `snRoot` view. It shows date and
 * time taken from the shared view model's formatted time string. It leaves by popping the back
 * stack on any tap on its root, or when the earpiece state reads "1023" while the fragment is
 * resumed. On setup it switches off all LEDs and clears the shared loading flag.
 */
package com.bralarex.phone.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController

import com.bralarex.phone.R
import com.bralarex.phone.databinding.FragmentWeakBinding
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.LightUtils

class WeakFragment : BaseFragment<FragmentWeakBinding>() {
    private lateinit var tvTime: TextView
    private lateinit var tvWeakDate: TextView
    override fun initView() {
        cltTitleRoot.visibility = View.GONE
        snRoot.visibility = View.GONE
        val cltRoot = root.findViewById<ConstraintLayout>(R.id.clt_root)
        cltRoot.setOnClickListener {
            findNavController().popBackStack()
        }
        tvTime = root.findViewById<TextView>(R.id.tv_time)
        tvWeakDate = root.findViewById<TextView>(R.id.tv_weak_date)
        if (isSharedViewModelInitialized) {
            // Only a string that splits on spaces into exactly three parts is shown. The first
            // part becomes the date and the second the time; the third is ignored, and any other
            // shape leaves the text unchanged.
            sharedMainViewModel.timeFormatStr.observe(viewLifecycleOwner) { str ->
                if (!TextUtils.isEmpty(str)) {
                    if (str!!.contains(" ")) {
                        val values = str.split(" ")
                        if (values.size == 3) {
                            tvWeakDate.text = values[0]
                            tvTime.text = values[1]
                        }
                    }
                }
            }
        }

        if (isSharedViewModelInitialized) {
            sharedMainViewModel.earpieceState.observe(viewLifecycleOwner) { earpiece ->
                if (!TextUtils.isEmpty(earpiece)) {
                    // LiveData can deliver a value while the fragment is started but not resumed.
                    // The isResumed check pops only when this page is in front; the value is
                    // trimmed before the comparison.
                    if ("1023" == earpiece!!.trim() && isResumed) {
                        L.logD("休眠界面在前台，回到上一个界面")
                        findNavController().popBackStack()
                    }
                }
            }
        }

        requireActivity().runOnUiThread {
            // The application context is passed to the LED helper. If the fragment has no context,
            // the call is skipped.
            context?.let { LightUtils.closeAllLed(it.applicationContext) }
        }
        // Every shared-model use here is gated by isSharedViewModelInitialized, so without it the
        // page neither updates its text nor clears the loading flag.
        if (isSharedViewModelInitialized) {
            sharedMainViewModel.pageLoading.postValue(false)
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_weak

    override fun click() {

    }
}
