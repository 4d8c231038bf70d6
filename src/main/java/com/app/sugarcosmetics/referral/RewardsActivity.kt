/*
 * Shows the rewards screen. It copies the ReferralCodeResponseBody parcel from the launch intent
 * into a fresh bundle for RewardsFragment, shown in container_rewards. On every exit path (finish,
 * back press and the up arrow) the activity reads the fragment's upiResultCode and reports
 * RESULT_OK to the caller only when that code is RESULT_OK.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.login2.FragmentNavigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity

import kotlinx.android.synthetic.main.activity_rewards.*

class RewardsActivity : SugarActivity() {
    // Kept in a field so the exit methods can read the same instance's upiResultCode after it has
    // been handed to the navigator.
    private val rewardsFragment = RewardsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.title = resources.getString(R.string.title_my_referral)


        // If the extra is absent this is null, and the fragment receives a bundle holding null
        // under that key.
        val referral_code_response_body = intent.getParcelableExtra<ReferralCodeResponseBody>(Constants.Bundle.referralCodeResponseBody)
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.referralCodeResponseBody, referral_code_response_body)

        FragmentNavigator.showRewardsFragment(this, R.id.container_rewards, rewardsFragment, bundle)

    }


    // The result has to be set before super.finish to reach the caller. If upiResultCode is null
    // or any other code, no result is set here, and the caller gets whatever was set earlier,
    // which by default is RESULT_CANCELED.
    override fun finish() {
        var res = rewardsFragment.upiResultCode
        if (res != null && res == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
        }

        super.finish()
    }


    // The same check runs here before the default back handling closes the screen.
    override fun onBackPressed() {
        var res = rewardsFragment.upiResultCode

        if (res != null && res == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
        }

        super.onBackPressed()
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Goes through the overridden finish, so leaving with the up arrow also reports a
                // successful UPI result.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
