/*
 * Runs a multi-step login flow inside frame_container: it starts with OTPFragment, and later steps
 * replace it through FragmentNavigator when a fragment calls back through OtpFlowCallback.
 * onCreate reads two values from the launching intent. The skip flag controls back and skip
 * behaviour. The return-target string decides where onLoginSuccess sends the user after the
 * session is saved. The Up button, the skip item and the back key all first check whether
 * OTPFragment is the current fragment. If it is, they leave the activity; on any later step they
 * pop the back stack.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.login2.FragmentNavigator
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_otp.*

class OTPActivity: SugarActivity(), OtpFlowCallback {

    // Stays null when the intent has no extras; it becomes false when extras exist but lack the
    // key.
    var skipButtonEnabled: Boolean? = null
    // onLoginSuccess compares this against two constants to choose where to go after login.
    private  var proceedToPreviousScreen: String? = null

    fun getSkipButtonStatus(): Boolean? {
        return skipButtonEnabled
    }

    override fun finish() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(layout_container?.windowToken, 0)
        // RESULT_OK is set on every finish, including Up from the first step, so a caller gets
        // RESULT_OK however the screen closes.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        intent.extras?.apply {
            // getBoolean falls back to false when the key is missing.
            skipButtonEnabled = getBoolean(Constants.Bundle.SKIP_BUTTON)
        }
        proceedToPreviousScreen = intent.getStringExtra(Constants.Activity.proceedToPreviousScreenAfterLogin)

        setSupportActionBar(toolbar)
        if(skipButtonEnabled == true) AnalyticsEvents.trackCustomEventSent(this, "login_page_view")
        // The first step receives the whole intent extras, so it can read the same skip flag and
        // return target.
        FragmentNavigator.showOtpFragment(
            OTPActivity@ this, R.id.frame_container,
            OTPFragment(), intent.extras
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_skip, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                // Up on the first step closes the activity; on a deeper step it removes only the
                // top fragment.
                if(supportFragmentManager.findFragmentById(R.id.frame_container) is OTPFragment)
                    finish()
                else
                    supportFragmentManager.popBackStack()
            }
            R.id.navigation_skip -> {
                // Skip acts only on the first step; on later steps it behaves like back.
                if(supportFragmentManager.findFragmentById(R.id.frame_container) is OTPFragment) {
                    SessionPrefs.incrementUserSkipCount(this)
                    AnalyticsEvents.trackCustomEvent(this,"opt_login_skipped")
                    Navigator.openHomeAndFinish(this)
                }
                else
                    supportFragmentManager.popBackStack()
            }
            else -> return true
        }
        // Handled items, and also unknown ones through the else branch, report the event as
        // consumed.
        return true
    }

    override fun showSignInStep(arguments: Bundle?) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before OtpRecFragment replaces the current step.
        inputMethodManager.hideSoftInputFromWindow(layout_container?.windowToken, 0)
        FragmentNavigator.showOtpRecFragment(
            OTPActivity@ this, R.id.frame_container,
            OtpRecFragment(), arguments
        )
    }

    override fun showSignUpStep(arguments: Bundle?) {
        FragmentNavigator.showSignUpFragment(
            OTPActivity@ this, R.id.frame_container,
            SignUpFragment(), arguments
        )
    }

    override fun showOtpStep(bundle: Bundle) {
        // This callback shows SignInFragment with the bundle supplied by the calling fragment.
        FragmentNavigator.showSignInFragment(
            OTPActivity@ this, R.id.frame_container,
            SignInFragment(), bundle
        )
    }

    override fun onLoginSuccess(userObject: UserObject, securityToken: SecurityToken) {
        // Kotlin's nullable equals returns false for null. For example, when the extra was absent,
        // both checks fail and the user is sent to saveSessionAndReturnHome.
        if (proceedToPreviousScreen.equals(Constants.Activity.proceedToPreviousScreenAfterLogin)) {
           Navigator.saveSessionAndFinish(this@OTPActivity, userObject,securityToken)
        }
        else if (proceedToPreviousScreen.equals(Constants.Fragment.cartFragment)) {
            Navigator.saveSessionAndOpenHomeTab(this@OTPActivity,
                userObject,securityToken)
        } else  {
            Navigator.saveSessionAndReturnHome(this@OTPActivity, userObject,securityToken)
        }
    }

    override fun onBackPressed() {
        // Any fragment other than OTPFragment uses the default back handling.
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        // On the first step, a skippable login goes straight to home
        if(fragment is OTPFragment) {
            if(skipButtonEnabled == true) Navigator.openHomeAndFinish(this)
            else super.onBackPressed()
        }
        else super.onBackPressed()
    }
}
