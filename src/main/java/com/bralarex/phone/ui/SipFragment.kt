/*
 * Binds the SIP configuration from the shared view model into the layout, with a tap toggle that
 * shows or hides the password.
 */
package com.bralarex.phone.ui

import android.view.View
import android.widget.Button
import android.widget.Toast
import com.bralarex.phone.R
import com.bralarex.phone.databinding.FragmentSipBinding

class SipFragment :BaseFragment<FragmentSipBinding>(){
    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        // The password starts hidden. The listener flips the flag with ?.not(), so each tap
        // alternates it between false and true.
        binding.showPwd = false;
        title.text = "SIP服务"
        val btnUpdate = root.findViewById<Button>(R.id.btn_update)
        sharedMainViewModel.sipConfig.observe(viewLifecycleOwner){config ->
            binding.sipConfig = config
        }
        btnUpdate.setOnClickListener {
            // This button only shows a toast and does not reload the configuration.
            Toast.makeText(requireActivity(), "已经是最新的配置啦！", Toast.LENGTH_SHORT).show()
        }
        binding.showHidePwdClickListener = View.OnClickListener {
            binding.showPwd = binding.showPwd?.not();
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sip

    /**
     * Left empty, so this screen defines no action for the base class's click.
     */
    override fun click() {

    }
}
