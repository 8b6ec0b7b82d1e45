/*
 * Covers the first start of HomeActivity. It checks the privacy consent dialog and its linked
 * pages, then binding on the login screen with good, bad and offline accounts. It also checks the
 * error page after a failed backend step and that the session token never reaches either log.
 * launchAgreed sets consent beforehand so that no dialog covers the form. bind fills both fields
 * and taps the bind button, sleeping a real second before any repeat tap on the same activity to
 * get past the button's 1 s guard.
 */
package com.bralarex.phone

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bralarex.phone.net.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import java.util.logging.StreamHandler

/** Start and privacy consent, binding the device on the login screen. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest : AppTest() {

    /**
     * Activities whose bind button has been tapped; add returns false for an activity already in
     * the set, and that triggers the sleep.
     */
    private val tapped = HashSet<HomeActivity>()

    /** Types the account and taps "bind device" (which ignores a tap within 1 s of the last). */
    private fun HomeActivity.bind(user: String, pwd: String) {
        findViewById<EditText>(R.id.ed_username).setText(user)
        findViewById<EditText>(R.id.ed_password).setText(pwd)
        if (!tapped.add(this)) Thread.sleep(1000)
        click(R.id.btn_include, 2)
    }

    private fun launchAgreed(): HomeActivity {
        FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy = true
        return launch().get()
    }

    @Test
    fun firstStartAsksConsentOnceAndStoresIt() {
        val activity = launch().get()
        // The window must carry FLAG_FULLSCREEN, and RECORD_AUDIO must be among the permissions
        // requested at start.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals(R.id.loginFragment, activity.at())
        val dialog = shownDialogs().single()
        val agree = dialog.findViewById<View>(R.id.agree_btn)
        // The agree button stays disabled until the checkbox is ticked.
        assertFalse(agree.isEnabled)
        dialog.findViewById<View>(R.id.agreement_checkbox).performClick()
        assertTrue(agree.isEnabled)
        agree.performClick()
        assertFalse(dialog.isShowing)
        // A second launch after agreeing shows no dialog, which proves consent was stored.
        launch()
        assertTrue(shownDialogs().isEmpty())
    }

    @Test
    fun underlinedWordsOpenTheirPagesAndDisagreeCloses() {
        for ((word, page) in listOf("用户服务协议" to "terms.html", "隐私政策" to "privacy.html")) {
            val activity = launch().get()
            val text = shownDialogs().single().findViewById<TextView>(R.id.full_agreement_text)
            val spanned = text.text as Spanned
            // Finds the single ClickableSpan whose covered text is exactly the word and clicks it
            // as a user would.
            spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .single { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == word }
                .onClick(text)
            idle()
            assertEquals(R.id.webFragment, activity.at())
            assertEquals(word, activity.text(R.id.tv_title))
            // Only the page name at the end of the loaded URL is checked, not its host.
            assertTrue(shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("/$page"))
        }
        val activity = launch().get()
        // Disagreeing finishes the activity and leaves consent unset.
        shownDialogs().single().findViewById<View>(R.id.disagree_btn).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(FamilyPhoneApplication.corePreferences.readAndAgreeTermsAndPrivacy)
    }

    @Test
    fun goodAccountBindsTheDeviceAndIsRemembered() {
        val activity = launchAgreed()
        // cb_record turns on "remember", which is why the user name is found in SPUtils
        // afterwards.
        activity.click(R.id.cb_record)
        activity.bind("phone02", "654321")
        assertEquals(R.id.homeFragment, activity.at())
        assertEquals("二号楼走廊话机", activity.text(R.id.tv_subTitle))
        // phone02's device data supplies the subtitle, the dial prefix 9 and the SIP username
        // 8002, and the status icon switches to bg_sip_ok.
        assertEquals("9", AppConfig.getPhonePrefix())
        assertEquals(R.drawable.bg_sip_ok, shadowOf(activity.findViewById<View>(R.id.iv_status).background).createdFromResId)
        assertEquals("8002", FamilyPhoneApplication.coreContext.core.defaultAccount.params.identityAddress.username)
        assertEquals("phone02", SPUtils.getInstance().getString("user"))
    }

    @Test
    fun theSessionTokenStaysOutOfTheLogs() {
        // Here the HTTP client logs through java.util.logging, the app through android.util.Log.
        val http = ByteArrayOutputStream()
        // A handler on the root java.util.logging logger copies all HTTP client log records into
        // the buffer.
        val handler = StreamHandler(http, SimpleFormatter()).also { Logger.getLogger("").addHandler(it) }
        launchAgreed().bind("phone01", "123456")
        waitFor { AppConfig.getAuthorization().isNotEmpty() }
        // flush runs before removal so that buffered records reach the stream before it is
        // searched.
        Logger.getLogger("").removeHandler(handler.apply { flush() })
        val token = AppConfig.getAuthorization()
        assertFalse(token in http.toString())
        // ShadowLog holds what went through android.util.Log, so both log paths are checked for
        // the token.
        assertFalse(ShadowLog.getLogs().any { token in it.msg })
    }

    @Test
    fun loginRefusesEmptyShortWrongAndOfflineAccounts() {
        val activity = launchAgreed()
        // A refusal without a request leaves its own message as the last one shown.
        for ((user, pwd, message) in listOf(
            Triple("", "123456", "账号密码都是必填的哦！"),
            Triple("abcd", "123456", "账号或密码格式不符合要求！"),
            Triple("phone01", "999999", "账号或密码错误"),
        )) {
            activity.bind(user, pwd)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Offline, even the right account is refused: the screen stays on login and no
        // authorization is stored.
        network(false)
        activity.bind("phone01", "123456")
        assertEquals("请连接网络之后再重试", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, activity.at())
        assertEquals("", AppConfig.getAuthorization())
    }

    @Test
    fun errorPageRetryRepeatsTheFailedStepAndExitCloses() {
        for (step in listOf("login", "device/info")) {
            val activity = launchAgreed()
            // breakNext makes the next request to this step fail, and the error page then shows
            // HTTP 500.
            backend.breakNext(step)
            activity.bind("phone01", "123456")
            assertTrue(activity.findViewById<View>(R.id.flt_page_error).isShown)
            assertEquals("HTTP 500 Internal Server Error", activity.text(R.id.tv_error_msg))
            val auth = AppConfig.getAuthorization()
            // In both cases, retry reaches home.
            activity.click(R.id.btn_retry, 2)
            assertEquals(R.id.homeFragment, activity.at())
            // Only a failed login is repeated as a login (which hands out a new authorization).
            assertEquals(step == "device/info", auth == AppConfig.getAuthorization())
        }
        val activity = launchAgreed()
        backend.breakNext("login")
        activity.bind("phone01", "123456")
        // Exit on the error page finishes the activity.
        activity.click(R.id.btn_exit)
        assertTrue(activity.isFinishing)
    }
}
