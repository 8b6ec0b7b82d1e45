/*
 * Shows the device settings screen and runs its actions: a daily automatic power on/off schedule,
 * blocking incoming calls, turning log recording on or off, clearing and exporting logs, checking
 * for updates, logging out, opening the SIP screen and opening policy web pages. The schedule is
 * read from TimestampUtils.powerOnOff() into the two edit fields. Save and reset write it back
 * under the SPUtils key "powerOnOff" as "h:m:s:interval" and pass it to
 * PhApiManager.schedulePowerOnOff2. The update-check callback is registered in onResume and
 * removed in onPause, and the helper is cleared in onDestroyView. Most handlers first hide the
 * keyboard, and several refuse to act until sharedMainViewModel.userLogged is true.
 */
package com.bralarex.phone.ui

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.SPUtils
import com.ixdavo.api.manager.PhApiManager
import com.bralarex.phone.FamilyPhoneApplication
import com.bralarex.phone.R
import com.bralarex.phone.activities.voip.navigateToSip
import com.bralarex.phone.databinding.FragmentSettingBinding
import com.bralarex.phone.net.AppConfig
import com.bralarex.phone.utils.AppUpdateHelper
import com.bralarex.phone.utils.DeviceUtils
import com.bralarex.phone.utils.L
import com.bralarex.phone.utils.LogRecordUtils
import com.bralarex.phone.utils.TimestampUtils

class SettingFragment : BaseFragment<FragmentSettingBinding>() {
    /**
     * Holds the schedule start time typed as H:MM:SS or HH:MM:SS; it must match TIME_REGEX to be
     * saved.
     */
    private lateinit var etStart: EditText
    /**
     * Holds the interval in whole seconds; save accepts only integers of at least 60.
     */
    private lateinit var etEnd: EditText
    private lateinit var btnDisableIncoming: Button
    private lateinit var btnSave: Button
    private lateinit var btnReset: Button
    private lateinit var btnLog: Button
    private lateinit var btnClear: Button
    private lateinit var btnExport: Button
    /**
     * Seeded from LogRecordUtils.isLogEnabled() in initView and then only flipped locally by the
     * log button, so it is not re-read from LogRecordUtils after that.
     */
    var openLog = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * Ends on homeFragment when logged in and on loginFragment otherwise; popBackStack returns
     * false when the target is not on the back stack, and both branches then navigate to
     * loginFragment instead.
     */
    override fun goBack() {
        // Hide keyboard before navigating
        WindowCompat.getInsetsController(requireActivity().window, etStart)
            ?.hide(WindowInsetsCompat.Type.ime())
        if (sharedMainViewModel.userLogged) {
            if (!findNavController().popBackStack(R.id.homeFragment, false)){
                findNavController().navigate(R.id.loginFragment)
            }
        } else {
            if (!findNavController().popBackStack(R.id.loginFragment,false)) {
                findNavController().navigate(R.id.loginFragment)
            }
        }
    }

    /**
     * Handles the header button, which initView labels as exit, by asking for confirmation before
     * closing the activity.
     */
    override fun click() {
        AlertDialog.Builder(requireContext())
            .setTitle("退出校园电话")
            .setMessage("是否退出校园电话吗？")
            .setCancelable(true)
            .setPositiveButton("退出") { dialog, _ ->
                if (DeviceUtils.is3568Device()) {
                    // Only on devices where DeviceUtils.is3568Device() is true does this daemon
                    // call run, and it runs before finish(); other devices just finish.
                    PhApiManager.getInstance(requireActivity().applicationContext).sys_setDaemonsActivity(false, requireActivity().packageName, 60)
                }
                dialog.dismiss()
                requireActivity().finish()
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun initView() {
        binding.lifecycleOwner = this@SettingFragment.viewLifecycleOwner
        button?.text = "退出"
        title.text = "话机设置"
        val btnSip = root.findViewById<Button>(R.id.btn_sip)
        btnDisableIncoming = root.findViewById<Button>(R.id.btn_disable_incoming)
        // The version label is a fixed string, not read from the package info.
        root.findViewById<TextView>(R.id.tv_ver).text = "V 1.29.0.0"
        val btnUpdate = root.findViewById<Button>(R.id.btn_update)
        val btLogOut = root.findViewById<Button>(R.id.btn_user_out)
        btnLog = root.findViewById<Button>(R.id.btn_log)
        btnClear = root.findViewById<Button>(R.id.btn_clear)
        btnExport = root.findViewById<Button>(R.id.btn_export)
        btnReset = root.findViewById<Button>(R.id.btn_time_reset)
        btnSave = root.findViewById<Button>(R.id.btn_time_save)

        etStart = root.findViewById(R.id.et_shut_time)
        etEnd = root.findViewById(R.id.et_open_time)
        // 示例默认值
        etEnd.hint = DEFAULT_END.toString()
        // Hints show the defaults: a clock time for the start field and a count of seconds for the
        // interval field.
        etStart.hint = DEFAULT_START

        val powerOnOff = TimestampUtils.powerOnOff()
        // The start field is built from the first three stored fields and the interval from the
        // fourth, so the stored string must keep that order.
        // Minutes and seconds are stored unpadded, so they are padded to the two digits the save
        // pattern asks for.
        etStart.setText("${powerOnOff[0]}:${powerOnOff[1].padStart(2, '0')}:${powerOnOff[2].padStart(2, '0')}")
        etEnd.setText("${powerOnOff[3]}")
        // Does nothing but hide the keyboard unless is3568Device() is true, and it does not
        // refresh the two edit fields after writing the default.
        btnReset.setOnClickListener {
            // hide keyboard
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            if (DeviceUtils.is3568Device()) {
                // Stores the unpadded form "23:59:1:18000", which matches the format the save
                // handler writes and the padding on load expects.
                SPUtils.getInstance().put("powerOnOff","23:59:1:$DEFAULT_END")
                // Calendar.getInstance() holds the current date and time, so only the time of day
                // changes; the millisecond field keeps its current value.
                val cal = java.util.Calendar.getInstance()
                cal.set(java.util.Calendar.HOUR_OF_DAY, 23)
                cal.set(java.util.Calendar.MINUTE, 59)
                cal.set(java.util.Calendar.SECOND, 1)
                // The value is epoch milliseconds for today at 23:59:01.
                val powerOnMSecond = cal.time.time
                L.logD("设置自动开关机 powerOnOff $powerOnMSecond s ")
                PhApiManager.getInstance(requireContext().applicationContext)
                    .schedulePowerOnOff2(true, powerOnMSecond, DEFAULT_END.toLong())
                Toast.makeText(requireActivity(), "自动开关机时间已重置为默认时间", Toast.LENGTH_SHORT).show()
            }

        }
        // Validation runs in this order: both fields non-empty, start matches TIME_REGEX, interval
        // parses as an Int of at least 60, and not the single pair 00:00:00 with 60. For example,
        // "7:05:00" with "120" passes and is stored as "7:5:0:120"; "24:00:00" fails the regex.
        btnSave.setOnClickListener {
            val sTime = etStart.text.toString().trim()
            val interval = etEnd.text.toString().trim()
            if (TextUtils.isEmpty(sTime)) {
                Toast.makeText(requireActivity(), "时间设置有误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(interval)) {
                Toast.makeText(requireActivity(), "时间设置有误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 24小时制（00:00:00-23:59:59）
            val match = TIME_REGEX.matchEntire(sTime)
            if (match != null) {
                val (hh, mm, ss) = match.destructured
                L.logD("解析的时间 $hh:$mm:$ss")
                val h = hh.toIntOrNull()
                val m = mm.toIntOrNull()
                val s = ss.toIntOrNull()
                if (h == null || m == null || s == null) {
                    Toast.makeText(requireActivity(), "时间设置有误", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val intervalSec = interval.toIntOrNull()
                if (intervalSec != null) {
                    // 60 itself passes, so 60 is the smallest interval accepted.
                    if (intervalSec < 60) {
                        Toast.makeText(requireActivity(), "间隔时间要大于60秒", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                } else {
                    Toast.makeText(requireActivity(), "时间设置有误", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Rejects only this exact pair; 00:00:00 with an interval of 61 is accepted.
                if (h == 0 && m == 0 && s == 0 && intervalSec == 60) {
                    Toast.makeText(requireActivity(), "时间设置有误", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // hide keyboard
                WindowCompat.getInsetsController(requireActivity().window, etStart)
                    ?.hide(WindowInsetsCompat.Type.ime())
                val cal = java.util.Calendar.getInstance()
                cal.set(java.util.Calendar.HOUR_OF_DAY, h)
                cal.set(java.util.Calendar.MINUTE, m)
                cal.set(java.util.Calendar.SECOND, s)
                val powerOnMSecond = cal.time.time
                L.logD("手动设置自动开关机 powerOnOff $powerOnMSecond s ")
                // Parsed ints are stored, so leading zeros are dropped ("05" becomes 5); the load
                // path pads them back.
                SPUtils.getInstance().put("powerOnOff","$h:$m:$s:$intervalSec")
                PhApiManager.getInstance(requireContext().applicationContext)
                    .schedulePowerOnOff2(true, powerOnMSecond, intervalSec.toLong())
                Toast.makeText(requireActivity(), "已设置成功", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                Toast.makeText(requireActivity(), "时间设置有误", Toast.LENGTH_SHORT).show()
            }
        }
        btnSip.setOnClickListener {
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            if (sharedMainViewModel.userLogged) {
                this.navigateToSip()
            } else {
                Toast.makeText(requireActivity(), "请先登录再使用此功能", Toast.LENGTH_SHORT).show()
            }
        }
        // The result of checkVersion arrives through callback, which is registered only while the
        // fragment is resumed.
        btnUpdate.setOnClickListener {
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            if (!sharedMainViewModel.userLogged) {
                Toast.makeText(requireActivity(), "请先登录再使用此功能", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            AppUpdateHelper.get().checkVersion()
        }
        // Logging out clears the stored authorization and sets userForceOut, then pops back to
        // homeFragment; if homeFragment is not on the back stack, the pop does nothing.
        btLogOut.setOnClickListener {
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            if (!sharedMainViewModel.userLogged) {
                Toast.makeText(requireActivity(), "请先登录再使用此功能", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            AppConfig.setAuthorization("")
            AppConfig.userForceOut = true
            findNavController().popBackStack(R.id.homeFragment, false)
        }

        // 禁用来电按钮初始化和点击事件
        updateDisableIncomingCallsButtonText()
        // Reads the stored flag, inverts it, writes it back, then refreshes the label from the
        // stored value.
        btnDisableIncoming.setOnClickListener {
            // hide keyboard
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            val newSetting = !FamilyPhoneApplication.corePreferences.disableIncomingCalls
            FamilyPhoneApplication.corePreferences.disableIncomingCalls = newSetting
            updateDisableIncomingCallsButtonText()

            // 显示用户提示
            Toast.makeText(requireActivity(), if (newSetting) "已禁用来电" else "已启用来电", Toast.LENGTH_SHORT).show()
            L.logD("禁用来电设置已更改为: $newSetting")
        }

        openLog = LogRecordUtils.isLogEnabled()
        L.logD("日志 $openLog")
        btnLog.text = if (openLog) "关闭日志记录" else "开启日志记录"
        // Flips openLog first, then the label, LogRecordUtils state and toast all follow the new
        // value.
        btnLog.setOnClickListener {
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            openLog = !openLog
            L.logD("日志 $openLog")
            // Click listeners already run on the main thread, where Activity.runOnUiThread runs
            // the block at once.
            requireActivity().runOnUiThread {
                btnLog.text = if (openLog) "关闭日志记录" else "开启日志记录"
                btnLog.postInvalidate()
            }
            if (openLog) {
                LogRecordUtils.enableLog()
            } else {
                LogRecordUtils.disableLog()
            }
            Toast.makeText(requireActivity(), if (openLog) "已开启日志记录" else "已关闭日志记录", Toast.LENGTH_SHORT).show()
        }
        btnClear.setOnClickListener {
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            LogRecordUtils.clearLogs()
            Toast.makeText(requireActivity(), "已清除日志", Toast.LENGTH_SHORT).show()
        }
        btnExport.setOnClickListener {
            WindowCompat.getInsetsController(requireActivity().window, etStart)
                ?.hide(WindowInsetsCompat.Type.ime())
            // exportLogFiles() returning false is reported as logging not being enabled.
            if (LogRecordUtils.exportLogFiles()){
                Toast.makeText(requireActivity(), "正在导出日志", Toast.LENGTH_SHORT).show()
            }else{
                Toast.makeText(requireActivity(), "请先开启日志记录", Toast.LENGTH_SHORT).show()
            }
        }
        // Give the bottom buttons a 10dp bottom margin and a 10dp top padding
        val buttonRoot = root.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.button_root)
        (buttonRoot.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
            // Converts 10dp to pixels by the screen density; on a density of 2.0 that is 20 px.
            bottomMargin = (10 * resources.displayMetrics.density).toInt()
        }
        buttonRoot.setPadding(
            0,
            (10 * resources.displayMetrics.density).toInt(),
            0,
            0
        )
        // 链接点击
        val tvPrivacy = root.findViewById<TextView>(R.id.tv_privacy)
        val tvItems = root.findViewById<TextView>(R.id.tv_items)
        val tvSdk = root.findViewById<TextView>(R.id.tv_sdks)
        tvPrivacy.setOnClickListener {
            val base = extractBaseUrlDomain("https://portal.example/app/")
            val url = constructUrl(base, AppConfig.PRIVACY)
            val b = Bundle().apply {
                putString("url", url)
                putString("title", "隐私协议")
            }
            // The web destination receives the URL and page title under the Bundle keys "url" and
            // "title".
            findNavController().navigate(R.id.action_setting_to_web, b)
        }
        tvItems.setOnClickListener {
            val base = extractBaseUrlDomain("https://portal.example/app/")
            val url = constructUrl(base, AppConfig.TERMS)
            val b = Bundle().apply {
                putString("url", url)
                putString("title", "用户服务协议")
            }
            findNavController().navigate(R.id.action_setting_to_web, b)
        }
        tvSdk.setOnClickListener {
            val base = extractBaseUrlDomain("https://portal.example/app/")
            val url = constructUrl(base, AppConfig.SDK)
            val b = Bundle().apply {
                putString("url", url)
                putString("title", "第三方SDK说明")
            }
            findNavController().navigate(R.id.action_setting_to_web, b)
        }
    }
    private fun constructUrl(baseUrl: String, path: String): String {
        // 规范化 baseUrl，移除末尾的 "/"
        val normalizedBaseUrl = if (baseUrl.endsWith("/")) baseUrl.substring(0, baseUrl.length - 1) else baseUrl
        // 规范化 path，移除开头的 "/"（如果存在）
        val normalizedPath = if (path.startsWith("/")) path.substring(1) else path
        // 拼接完整的 URL
        return "$normalizedBaseUrl/$normalizedPath"
    }
    /**
     * 提取基础 URL 中的域名部分
     *
     * @param fullUrl 完整的 URL
     * @return 协议加域名部分
     */
    private fun extractBaseUrlDomain(fullUrl: String): String {
        // The port, path, query and fragment are dropped; if parsing throws, the input is returned
        // unchanged.
        return try {
            val uri = Uri.parse(fullUrl)
            "${uri.scheme}://${uri.host}"
        } catch (e: Exception) {
            // 解析失败时返回原字符串
            fullUrl
        }
    }

    /**
     * Pairs with onPause so update results are only delivered while this screen is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        AppUpdateHelper.get().addListener(callback)
    }

    override fun onPause() {
        super.onPause()
        AppUpdateHelper.get().removeListener(callback)
    }

    /**
     * Clears AppUpdateHelper state when the view is destroyed, after the listener has already been
     * removed in onPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppUpdateHelper.get().clear()
    }

    /**
     * With a new version and a non-empty apkUrl, the URL is posted to the shared view model;
     * postValue can be called from any thread. Without a new version, a non-null apkUrl is shown
     * as toast text.
     */
    private val callback = object : AppUpdateHelper.OnVersionCallback {
        override fun checkFinished(hasNewVersion: Boolean, apkUrl: String?) {
            L.logD("hasNewVersion:$hasNewVersion apkUrl:$apkUrl")
            if (hasNewVersion) {
                if (!TextUtils.isEmpty(apkUrl))
                sharedMainViewModel.downloadApkUrl.postValue(apkUrl)
            } else {
                apkUrl?.let {
                    Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
                }

            }
        }
    }
    /**
     * 更新禁用来电按钮的文本
     */
    private fun updateDisableIncomingCallsButtonText() {
        // The label always reflects the stored preference, not a local copy.
        val isDisabled = FamilyPhoneApplication.corePreferences.disableIncomingCalls
        btnDisableIncoming.text = if (isDisabled) "禁用来电: 开启" else "禁用来电: 关闭"
    }

    companion object {
        /**
         * Hours 0 to 23 may have one or two digits ("7" or "07"), while minutes and seconds need
         * exactly two; matchEntire requires the whole string to match.
         */
        val TIME_REGEX = Regex("([0-1]?[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])")
        /**
         * Used only as the start-field hint; it is the same time that the reset handler stores and
         * schedules.
         */
        const val DEFAULT_START = "23:59:01"
        /**
         * Serves as both the interval hint and the reset interval; 18000 seconds is five hours.
         */
        const val DEFAULT_END = 18000 // 秒

    }
}
