/*
 * Checks the MainActivity test screen against the shared SIP core of FamilyPhoneApplication, so
 * the account and call it inspects are the ones the screen's buttons create. It also checks two
 * helpers. PhoneNumberUtils is tested for conversions between contact label types and vCard
 * parameter strings, weak number comparison and dial-plan lookup. PatternClickableSpan is tested
 * for building clickable spans from regex matches and handing each clicked text to its listener.
 */
package com.bralarex.phone

import android.Manifest
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telephony.TelephonyManager
import android.text.Spanned
import android.widget.TextView
import com.bralarex.phone.utils.PatternClickableSpan
import com.bralarex.phone.utils.PhoneNumberUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.RegistrationState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.regex.Pattern

/** The test screen MainActivity, PhoneNumberUtils and PatternClickableSpan. */
@RunWith(RobolectricTestRunner::class)
class TestScreenAndHelpersTest : AppTest() {

    @Test
    fun testScreenConnectsOnceCallsHangsUpAndGoesHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val core = FamilyPhoneApplication.coreContext.core
        val asked = shadowOf(activity).lastRequestedPermission
        activity.click(R.id.btn_call)
        // Without RECORD_AUDIO granted, a call tap only asks for that permission; a new request
        // object shows that the request was made.
        assertNotSame(asked, shadowOf(activity).lastRequestedPermission)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        activity.click(R.id.btn_connect)
        val account = core.defaultAccount
        assertEquals(RegistrationState.Ok, account.state)
        // A second connect tap must reuse the registered account, leaving exactly one in the list.
        activity.click(R.id.btn_connect)
        assertSame(account, core.accountList.single())
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.click(R.id.btn_call)
        // With the permission granted, the call goes to the fixed test address.
        assertEquals("sip:5550100@203.0.113.10", core.currentCall.remoteAddress.asStringUriOnly())
        activity.click(R.id.btn_exit)
        assertNull(core.currentCall)
        activity.click(R.id.btn_home)
        // The home button starts HomeActivity through an intent.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun phoneNumberUtilsMapLabelsBothWaysCompareWeaklyAndFindDialPlans() {
        val app = RuntimeEnvironment.getApplication()
        // Each type must round-trip: type to vCard string, and back to the platform's own label
        // text.
        for (type in listOf(Phone.TYPE_MOBILE, Phone.TYPE_FAX_WORK, Phone.TYPE_COMPANY_MAIN, Phone.TYPE_TTY_TDD)) {
            val vcard = PhoneNumberUtils.addressBookLabelTypeToVcardParamString(type, null)
            assertEquals(Phone.getTypeLabel(app.resources, type, null).toString(),
                PhoneNumberUtils.vcardParamStringToAddressBookLabel(app.resources, vcard))
        }
        // An unknown type number comes back as its digits, and an unknown vCard string is returned
        // unchanged.
        assertEquals("42", PhoneNumberUtils.addressBookLabelTypeToVcardParamString(42, null))
        assertEquals("fax,work", PhoneNumberUtils.vcardParamStringToAddressBookLabel(app.resources, "fax,work"))
        // Brackets, spaces and dashes are ignored, so "(01) 23-45" matches "012345"; "+86" and
        // "0086" are not treated as the same prefix.
        assertTrue(PhoneNumberUtils.arePhoneNumberWeakEqual("(01) 23-45", "012345"))
        assertFalse(PhoneNumberUtils.arePhoneNumberWeakEqual("+86123", "0086123"))
        assertEquals("CN", PhoneNumberUtils.getDialPlanFromCountryCallingPrefix("86")?.isoCountryCode)
        // The lookup expects the prefix without a plus sign; "+86" finds nothing.
        assertNull(PhoneNumberUtils.getDialPlanFromCountryCallingPrefix("+86"))
        // The current-country plan follows the network country ISO, so "fr" gives calling code 33.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("fr")
        assertEquals("33", PhoneNumberUtils.getDialPlanForCurrentCountry(app)?.countryCallingCode)
    }

    @Test
    fun patternClickableSpanMarksEveryMatchAndHandsOnTheClickedText() {
        val clicked = ArrayList<String>()
        val text = PatternClickableSpan().add(Pattern.compile("\\d+"), object : PatternClickableSpan.SpannableClickedListener {
            override fun onSpanClicked(text: String) { clicked.add(text) }
        }).build("call 110 or 120")
        val view = TextView(RuntimeEnvironment.getApplication()).apply { setText(text, TextView.BufferType.SPANNABLE) }
        val shown = view.text as Spanned
        shown.getSpans(0, shown.length, PatternClickableSpan.StyledClickableSpan::class.java)
            .sortedBy { shown.getSpanStart(it) }.forEach { it.onClick(view) }
        assertEquals(listOf("110", "120"), clicked)
    }
}
