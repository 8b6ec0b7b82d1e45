/*
 * Drives the login screen. initView wires the views, mirrors the shared view model's error state
 * into the binding, and fills in saved credentials when the remember box was left checked. A click
 * checks connectivity, then login validates the fields and passes them to a UserLoginHelper built
 * on the same shared view model, which answers through onLoginCallback. On success the app pops
 * back to the home destination; on failure it applies the button visibility the helper supplies
 * and toasts the message. The retry button clears the page error and either repeats the login or
 * reloads device info, depending on the helper's isBindError flag.
 */
package com.bralarex.phone.ui

import android.text.TextUtils
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.navigateToVerify
import com.bralarex.phone.databinding.FragmentLoginBinding
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.UserLoginHelper

class LoginFragment : BaseFragment<FragmentLoginBinding>() {

    /**
     * Created in initView and cleared in onDestroy; it is nullable, so calls made through it are
     * skipped while it is absent.
     */
    private var userLoginHelper: UserLoginHelper? = null

    private lateinit var etUsername:EditText
    private lateinit var etPassword:EditText
    private lateinit var cbRecord:CheckBox
    private lateinit var tvSN:TextView

    /**
     * The click sound plays before the connectivity check, so an offline tap still gives audible
     * feedback; when offline it shows a toast and never reaches login.
     */
    override fun click() {
        root.playSoundEffect(SoundEffectConstants.CLICK)
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(requireActivity(), "请连接网络之后再重试", Toast.LENGTH_SHORT).show()
            return
        }
        login()
    }

    override fun initView() {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.showLogin = true
        button?.text = "绑定设备"
        button?.visibility = View.VISIBLE
        backImg.visibility = View.GONE
        title.text = "登录"
        cbRecord = binding.root.findViewById(R.id.cb_record)
        tvSN = binding.root.findViewById(R.id.tv_device_sn)
        etUsername = binding.root.findViewById(R.id.ed_username)
        etPassword = binding.root.findViewById(R.id.ed_password)
        tvSN.text = AppConfig.SN
        userLoginHelper = UserLoginHelper(sharedMainViewModel)
        sharedMainViewModel.errorMsg.observe(viewLifecycleOwner) { errorMsg ->
            binding.errorMsg = errorMsg
        }
        sharedMainViewModel.pageError.observe(viewLifecycleOwner) { showError ->
            binding.pageError = showError
        }
        binding.root.findViewById<Button>(R.id.btn_exit).setOnClickListener {
            requireActivity().finish()
        }
        // Hides the error page first, then repeats the step that failed: a bind error reruns the
        // whole login with the current field values, and anything else only reloads device info.
        binding.root.findViewById<Button>(R.id.btn_retry).setOnClickListener {
            sharedMainViewModel.pageError.value = false
            userLoginHelper?.let {
                if(it.isBindError){
                    login()
                }else{
                    it.loadDeviceInfo()
                }
            }
        }
        sn.visibility = View.GONE
        ivStatus.visibility = View.GONE
        ivSettings.visibility = View.VISIBLE
        ivSettings.setOnClickListener {
            this@LoginFragment.navigateToVerify()
        }
        // The checkbox state is written under login_forever on every toggle, so it persists
        // whether or not a login later succeeds.
        val record =
            SPUtils.getInstance().getBoolean("login_forever", false)
        cbRecord.isChecked = record
        cbRecord.setOnCheckedChangeListener { button, check ->
            SPUtils.getInstance().put("login_forever", check)
        }
        // Prefill the saved credentials when "remember" is enabled
        if (record) {
            val user = SPUtils.getInstance().getString("user")
            val pwd = SPUtils.getInstance().getString("pwd")
            // Neither field is filled unless both stored values are non-empty; the return ends
            // initView, and nothing follows this block.
            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                return
            }
            etUsername.setText(user)
            etPassword.setText(pwd)
            // Puts the cursor after the prefilled username.
            etUsername.setSelection(user.length)
        }

    }

    override fun onResume() {
        super.onResume()

    }


    private fun login() {
        // Both fields are trimmed before the checks, so surrounding spaces neither count toward
        // the length nor reach the helper.
        val username = etUsername.text.toString().trim()
        val pwd = etPassword.text.toString().trim()
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(requireActivity(), "账号密码都是必填的哦！", Toast.LENGTH_SHORT).show()
            return
        }
        // Both values need at least five characters after trimming. For example, "abcd" is
        // rejected with a toast whatever the password is, while "  abcde " becomes "abcde" and
        // passes.
        if(username.length >= 5 && pwd.length>=5){
            userLoginHelper?.doLogin(pwd = pwd,username = username,onLoginCallback = onLoginCallback)
        }else{
            Toast.makeText(requireActivity(), "账号或密码格式不符合要求！", Toast.LENGTH_SHORT).show()
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_login

    /**
     * Navigation and view changes are wrapped in runOnUiThread, so they run on the main thread
     * whichever thread invokes the callback.
     */
    private val onLoginCallback = object:UserLoginHelper.OnLoginCallback{
        override fun onSuccess() {
            L.logD("登录成功，去主页")
            // Clears the forced-out flag and marks the entry as user-initiated before navigating.
            AppConfig.userForceOut = false
            AppConfig.userClickIn = true
            requireActivity().runOnUiThread {
                val currentDestination = findNavController().currentDestination
                L.logD("登录成功，去主页, id:${currentDestination?.label}")
                // With inclusive set to false, this pops every destination above homeFragment and
                // leaves homeFragment itself on top.
                findNavController().popBackStack(R.id.homeFragment,false)
            }

        }

        override fun onFailed(errorMsg: String?, buttonVisibility: Int) {
            L.logD("登录失败，$errorMsg , $buttonVisibility")
            requireActivity().runOnUiThread {
                // buttonVisibility is a View visibility constant chosen by the helper, which
                // decides whether the action button shows again.
                button?.visibility = buttonVisibility
                errorMsg?.let {
                    Toast.makeText(requireActivity(),it, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whatever the helper holds once the fragment itself is destroyed.
        userLoginHelper?.clear()
    }

}
