/*
 * Swaps login and referral screens into a caller-chosen container using the activity's support
 * fragment manager. Each method attaches the given bundle as the fragment's arguments, then
 * replaces whatever fills the container and tags the new fragment with its simple class name. The
 * sign-in, sign-up and OTP-receive screens slide in with animations and join the back stack, so
 * Back returns to the previous screen. The OTP, referral and rewards screens replace the container
 * without animation or a back-stack entry.
 */
package com.app.sugarcosmetics.login2

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.login.login_flow_v2.OTPFragment
import com.app.sugarcosmetics.login.login_flow_v2.OtpRecFragment
import com.app.sugarcosmetics.login.login_flow_v2.SignInFragment
import com.app.sugarcosmetics.login.login_flow_v2.SignUpFragment
import com.app.sugarcosmetics.referral.ReferralFragment
import com.app.sugarcosmetics.referral.RewardsFragment

object FragmentNavigator {
    fun showSignInFragment(
        activity: AppCompatActivity,
        containerId: Int,
        signInFragment: SignInFragment,
        bundle: Bundle?
    ) {
        // Arguments are set before the commit below, and a null bundle leaves the fragment with no
        // arguments.
        signInFragment.arguments = bundle
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        // The first two animations play on forward navigation, and the last two play in reverse
        // when Back pops this entry.
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        // The tag is the simple class name, for example "SignInFragment", so findFragmentByTag can
        // locate the fragment later.
        transaction.replace(containerId, signInFragment, signInFragment.javaClass.simpleName)
        // Recording the transaction lets Back undo the replace and restore the previous fragment.
        transaction.addToBackStack(signInFragment.javaClass.simpleName)
        // commit schedules the change asynchronously and throws if it is called after the activity
        // has saved its state.
        transaction.commit()
    }

    fun showSignUpFragment(
        activity: AppCompatActivity,
        containerId: Int,
        signUpFragment: SignUpFragment,
        bundle: Bundle?
    ) {
        signUpFragment.arguments = bundle
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        transaction.replace(containerId, signUpFragment, signUpFragment.javaClass.simpleName)
        transaction.addToBackStack(signUpFragment.javaClass.simpleName)
        transaction.commit()
    }

    fun showOtpFragment(
        activity: AppCompatActivity,
        containerId: Int,
        otpFragment: OTPFragment,
        bundle: Bundle?
    ) {
        otpFragment.arguments = bundle
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        // Without a back-stack entry, Back does not return to the fragment this one replaces.
        transaction.replace(containerId, otpFragment, otpFragment.javaClass.simpleName)
        transaction.commit()
    }

    fun showOtpRecFragment(
        activity: AppCompatActivity,
        containerId: Int,
        otpFragment: OtpRecFragment,
        bundle: Bundle?
    ) {
        otpFragment.arguments = bundle
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
        transaction.replace(containerId, otpFragment, otpFragment.javaClass.simpleName)
        transaction.addToBackStack(otpFragment.javaClass.simpleName)
        transaction.commit()
    }

    fun showReferralFragment(
        activity: AppCompatActivity,
        containerId: Int,
        referralFragment: ReferralFragment,
        bundle: Bundle?
    ) {
        referralFragment.arguments = bundle
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        // This uses the same replace as the OTP screen, with no animation and no back-stack entry.
        transaction.replace(containerId, referralFragment, referralFragment.javaClass.simpleName)
        transaction.commit()
    }

    fun showRewardsFragment(
        activity: AppCompatActivity,
        containerId: Int,
        rewardsFragment: RewardsFragment,
        bundle: Bundle?
    ) {
        rewardsFragment.arguments = bundle
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(containerId, rewardsFragment, rewardsFragment.javaClass.simpleName)
        transaction.commit()
    }
}
