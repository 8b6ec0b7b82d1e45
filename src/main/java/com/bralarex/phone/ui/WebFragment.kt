package com.bralarex.phone.ui

import android.os.Bundle
import android.webkit.WebViewClient
import com.bralarex.phone.R
import com.bralarex.phone.databinding.FragmentWebBinding

/**
 * Shows the page of the "url" argument under the "title" argument (terms, privacy and SDK pages).
 * Links open inside the same WebView.
 */
class WebFragment : BaseFragment<FragmentWebBinding>() {
    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        // A missing title argument shows an empty title.
        title.text = arguments?.getString(ARG_TITLE) ?: ""
        // Without a client, tapping a link would hand it to an external browser app.
        binding.webView.webViewClient = WebViewClient()
        // Without a url argument nothing is loaded and the page stays blank.
        arguments?.getString(ARG_URL)?.let { url ->
            binding.webView.loadUrl(url)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun click() {

    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(url: String, title: String): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }
}
