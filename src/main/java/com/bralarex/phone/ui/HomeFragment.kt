/*
 * Runs a home screen that only allows calling once the handset is lifted, and decides each time
 * the view is set up whether the user must go to the login screen. initView wires the buttons and
 * observes the shared view model's earpiece state to set earPickedUp. It then reads AppConfig
 * flags and saved credentials from SPUtils. The face screen is reached either from click after a
 * lift, or straight from the observer while the fragment is resumed. Background login goes through
 * UserLoginHelper, whose failure callback falls back to the login screen.
 */
package com.bralarex.phone.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.navigation.navGraphViewModels
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.FamilyPhoneApplication
import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.navigateToContacts
import com.bralarex.phone.activities.voip.navigateToFace
import com.bralarex.phone.activities.voip.navigateToLogin
import com.bralarex.phone.activities.voip.navigateToVerify
import com.bralarex.phone.activities.voip.viewmodels.ControlsViewModel
import com.bralarex.phone.databinding.FragmentHomeBinding
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.utils.DeviceUtils
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.UserLoginHelper
import org.linphone.core.RegistrationState

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    private val controlsViewModel: ControlsViewModel by navGraphViewModels(R.id.main_nav_graph)
    private var userLoginHelper: UserLoginHelper? = null
    /**
     * Only the earpiece observer sets this; click stops at a toast while it is false, unless
     * DeviceUtils.isTelPoDevice() returns true.
     */
    private var earPickedUp = false
    private var lastEarpieceState = ""
    override fun click() {
        // On a TelPo device the handset check is skipped entirely.
        if (!earPickedUp && !DeviceUtils.isTelPoDevice()) {
            Toast.makeText(requireActivity(), "请先拿起话筒", Toast.LENGTH_SHORT).show()
            return
        }
        this.navigateToFace()
    }

    override fun initView() {
        button?.text = "拿起话筒刷脸拨打电话"
        backImg.visibility = View.GONE
        ivSettings.visibility = View.VISIBLE
        userLoginHelper = UserLoginHelper(sharedMainViewModel)
        ivSettings.setOnClickListener { this.navigateToVerify() }
        root.findViewById<Button>(R.id.setting).setOnClickListener { this.navigateToVerify() }
        root.findViewById<Button>(R.id.contacts).setOnClickListener { this.navigateToContacts() }
        root.findViewById<Button>(R.id.call).setOnClickListener {
            // Dialling needs both SIP registration Ok and a reachable network; the only action
            // taken here is writing dialerUri on the shared view model.
            if (RegistrationState.Ok == sharedMainViewModel.sipStatus.value && FamilyPhoneApplication.coreContext.core.isNetworkReachable) {
                sharedMainViewModel.dialerUri.value = "10000000000"
            } else {
                Toast.makeText(requireActivity(), "sip服务未连接成功", Toast.LENGTH_SHORT).show()
            }
        }
        // If the shared view model is not initialized, no observer is attached and earPickedUp
        // stays false, so click keeps refusing on non-TelPo devices.
        if (isSharedViewModelInitialized) {
            sharedMainViewModel.earpieceState.observe(viewLifecycleOwner) { state: String ->
                if (TextUtils.isEmpty(state)) return@observe
                // Only a change of state counts: lastEarpieceState keeps a repeated "1023" or "15"
                // from acting twice, so one lift gives at most one jump to the face screen. Other
                // values are ignored and leave earPickedUp as it was.
                if (state.trim().equals("1023") && state != lastEarpieceState) {
                    lastEarpieceState = state
                    earPickedUp = true
                    // When the fragment is not resumed, the flag is still set, so a later click
                    // can proceed to the face screen.
                    if (isResumed) {
                        L.logD("home在前台，直接到刷脸界面")
                        this@HomeFragment.navigateToFace()
                    }
                } else if (state.trim().equals("15") && state != lastEarpieceState) {
                    lastEarpieceState = state
                    earPickedUp = false
                }
            }
        }
        val forceOut = AppConfig.userForceOut
        val clickLogin = AppConfig.userClickIn
        val loginForever = SPUtils.getInstance().getBoolean("login_forever", false)
        val user = SPUtils.getInstance().getString("user")
        val pwd = SPUtils.getInstance().getString("pwd")
        val dataOk = !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)
        L.logD("qwert 主页去登录页 loginForever:$loginForever , forceOut：$forceOut , clickLogin:$clickLogin, dataOk:$dataOk")
        // A forced logout wins over everything, then the keep-logged-in setting, then the one-shot
        // click flag.
        if (forceOut) {
            this.navigateToLogin()
        } else if (loginForever) {
            if (dataOk) {
                //保持登录且已保存账号密码，未登录时在后台自动登录
                if (userLoginHelper != null && isSharedViewModelInitialized && !sharedMainViewModel.userLogged) {
                    L.logD("qwert 用户自动登录")
                    userLoginHelper!!.loginWithoutUI(onLoginCallback)
                }
            } else {
                this.navigateToLogin()
            }
        } else {
            if (clickLogin) {
                // userClickIn is reset here, so the next view setup without a fresh click sends
                // the user to login.
                AppConfig.userClickIn = false
            } else {
                this.navigateToLogin()
            }
        }
    }

    private val onLoginCallback: UserLoginHelper.OnLoginCallback = object : UserLoginHelper.OnLoginCallback {
        override fun onSuccess() {
        }

        // A null errorMsg shows no toast, but the user is still sent to the login screen.
        override fun onFailed(errorMsg: String?, buttonVisibility: Int) {
            if (errorMsg != null) {
                Toast.makeText(requireActivity(), errorMsg, Toast.LENGTH_SHORT).show()
            }
            //手动重新登录
            this@HomeFragment.navigateToLogin()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear is called only when the fragment itself is destroyed, not when just its view is.
        userLoginHelper?.clear()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
