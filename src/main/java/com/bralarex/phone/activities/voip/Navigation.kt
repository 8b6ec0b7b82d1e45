/*
 * Navigation helpers for the phone screens: extension functions on HomeActivity and individual
 * fragments that fire navigation actions on a NavController. Each fragment helper first checks
 * that the controller's current destination is the caller's own screen, so it navigates only from
 * where the action is expected. Every navigate call gets its options from popupTo, which clears
 * the back stack down to the target entry and launches it single-top. getFragment looks up a live
 * fragment inside the activity's nav host.
 */
package com.bralarex.phone.activities.voip

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.bralarex.phone.HomeActivity
import com.bralarex.phone.R
import com.bralarex.phone.ui.CallFragment
import com.bralarex.phone.ui.FaceFragment
import com.bralarex.phone.ui.HomeFragment
import com.bralarex.phone.ui.LoginFragment
import com.bralarex.phone.ui.SettingFragment
import com.bralarex.phone.ui.VerifyFragment

/**
 * 文件描述: 这里是用来管理路由跳转的
 */

fun Fragment.findMasterNavController(): NavController {
    // Uses the controller reached from the grandparent fragment, for fragments nested two levels
    // below a nav host; if either parent is null, it falls back to this fragment's own controller.
    return (this.parentFragment?.parentFragment?.findNavController()
        ?: findNavController())
}

fun popupTo(
    popUpTo: Int = -1,
    popUpInclusive: Boolean = false,
    singleTop: Boolean = true
): NavOptions {
    // For example, popupTo(R.id.callFragment, true) removes any existing callFragment entry and
    // everything above it before the new one is pushed, so the target appears at most once.
    return NavOptions.Builder().setPopUpTo(
        popUpTo,
        popUpInclusive
    ).setLaunchSingleTop(singleTop).build()
}


fun HomeActivity.navigateToDialer(args: Bundle? = null) {
    // Unlike the fragment helpers, the activity helpers do not check the current destination. The
    // action must therefore be valid from whatever screen the host is showing.
    findNavController(R.id.nav_host_fragment)
        .navigate(R.id.action_home_to_call, args, popupTo(R.id.callFragment, true))
}


fun HomeActivity.navigateToContacts() {
    findNavController(R.id.nav_host_fragment)
        .navigate(R.id.action_home_to_contacts, null, popupTo(R.id.contactsFragment, true))
}

fun FaceFragment.navigateToContacts() {
    // The takeIf guard makes the call a no-op when the controller has a null current destination
    // or has already left faceFragment, such as after a repeated tap.
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.faceFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_home_to_contacts, null, popupTo(R.id.contactsFragment, true))
        }
}

fun HomeActivity.navigateToSetting() {
    findNavController(R.id.nav_host_fragment)
        .navigate(R.id.action_home_to_setting, null, popupTo(R.id.settingFragment, true))
}

fun HomeActivity.navigateToWeak() {
    findNavController(R.id.nav_host_fragment)
        .navigate(R.id.action_home_weak, null, popupTo(R.id.weakFragment, true))
}

fun SettingFragment.navigateToSip() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.settingFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_setting_to_sip, null, popupTo(R.id.sipFragment, true))
        }
}

fun HomeFragment.navigateToLogin() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.homeFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_home_to_login, null, popupTo(R.id.loginFragment, true))
        }
}

fun HomeFragment.navigateToCall() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.homeFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_home_to_call, null, popupTo(R.id.callFragment, true))
        }
}


fun HomeFragment.navigateToContacts() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.homeFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_home_to_contacts, null, popupTo(R.id.contactsFragment, true))
        }
}

fun VerifyFragment.navigateToSetting() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.verifyFragment
        }?.also {
            // Fires the same action id that HomeActivity.navigateToSetting uses, but only after
            // confirming that the current destination is verifyFragment.
            findNavController()
                .navigate(R.id.action_home_to_setting, null, popupTo(R.id.settingFragment, true))
        }
}

fun HomeFragment.navigateToVerify() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.homeFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_home_to_verify, null, popupTo(R.id.verifyFragment, true))
        }
}

fun LoginFragment.navigateToVerify() {
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.loginFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_login_to_verify, null, popupTo(R.id.verifyFragment, true))
        }
}

fun HomeFragment.navigateToFace(){
    findNavController()
        .currentDestination?.takeIf { destination ->
            destination.id == R.id.homeFragment
        }?.also {
            findNavController()
                .navigate(R.id.action_home_to_face, null, popupTo(R.id.faceFragment, true))
        }

}

fun CallFragment.navigateToHome(){
    // With inclusive false, homeFragment stays and everything above it is popped. The Boolean
    // result, which is false when homeFragment is not on the stack, is ignored.
    findNavController()
        .popBackStack(R.id.homeFragment, false)
}

fun <F : Fragment> AppCompatActivity.getFragment(fragmentClass: Class<F>): F? {
    // Requires the first fragment in the activity's manager to be the NavHostFragment. first()
    // throws on an empty list, and the cast throws for any other type.
    val navHostFragment = this.supportFragmentManager.fragments.first() as NavHostFragment
    // isAssignableFrom also matches subclasses of fragmentClass. The first matching child is
    // returned, or null when none is attached.
    return navHostFragment.childFragmentManager.fragments.find { fragmentClass.isAssignableFrom(it::class.java)  } as F?
}
