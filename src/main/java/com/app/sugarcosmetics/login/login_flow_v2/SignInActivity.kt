/*
 * Shows the customer email accounts passed in the intent and lets the user pick one to submit with
 * the phone number and transaction id. onCreate reads the skip flag, transaction id, phone number
 * and email list, then sets up the toolbar, the list and the click listeners. A single onClick
 * handles clicks by view id. Tapping a layout_email row stores the chosen CustomerData as a tag on
 * the done button, and the done button reads that tag back. Other targets open an email app or the
 * terms page, and the skip menu item is shown only when the flag is true.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.razorpay.VerticalDividerDecoration2
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.fragment_sign_in_new.*

class SignInActivity : SugarActivity(), View.OnClickListener {


    // Null when the intent has no extras; false when the key is absent.
    private var skipButtonEnabled: Boolean? = null
    private var phoneNumber: String? = null
    private var transactionId: String? = null


    // Created lazily on first access and scoped to this activity through ViewModelProviders.
    private val viewModel: OtpLoginViewModel by lazy {
        ViewModelProviders.of(this).get(
            OtpLoginViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sign_in_new)
        intent.extras?.apply {
            skipButtonEnabled = getBoolean(Constants.Bundle.SKIP_BUTTON)
        }
        intent.getStringExtra(Constants.Activity.proceedToPreviousScreenAfterLogin)

        setSupportActionBar(toolbar)
        // The Up arrow appears only when skip is off or unset; with skip on, the skip item is the
        // way out instead.
        if(skipButtonEnabled == null || skipButtonEnabled == false) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // May be null if the extra is missing; populateEmails guards against that.
        val customerEmails =
            intent.getParcelableArrayListExtra<CustomerData>(Constants.Bundle.customerEmails)
        transactionId = intent.getStringExtra(Constants.Bundle.transactionId)
        phoneNumber = intent.getStringExtra(Constants.Bundle.phone_Number)
        populateEmails(customerEmails)
        setClickListeners()
    }

    private fun populateEmails(customerEmails: java.util.ArrayList<CustomerData>?) {
        // For a null or empty list, rv_emails gets no layout manager or adapter, so no email rows
        // exist to click.
        if(customerEmails != null && customerEmails.size > 0) {
            rv_emails.layoutManager = LinearLayoutManager(this,
                RecyclerView.VERTICAL, false)
            rv_emails.addItemDecoration(
                VerticalDividerDecoration2(this)
            )
            // The adapter is given this activity, and clicks on layout_email views arrive in
            // onClick below.
            rv_emails.adapter = EmailAdapter(customerEmails, this)
        }
    }

    private fun setClickListeners() {
        button_i_am_done.setOnClickListener(this)
        textview_write_us.setOnClickListener(this)
        textview_terms_and_condtions.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view has a null id, so no branch runs.
        when(view?.id) {
            R.id.layout_email->{
                // Remember the chosen account on the done button
                val customerData = view.getTag(R.string.tag_email) as CustomerData?
                val emailAdapter : EmailAdapter? = rv_emails.adapter as EmailAdapter?
                emailAdapter?.setSelectedId(customerData?.id)
                // The selection is stored under the R.string.tag_email key, and the done-button
                // branch reads it back from that key. Until a row is tapped, the tag is null and a
                // null id is passed on.
                button_i_am_done.setTag(R.string.tag_email, customerData)
                // Every row is rebound so that each can reflect the new selected id.
                emailAdapter?.notifyDataSetChanged()
            }

            R.id.button_i_am_done->{
                // The CustomerData id, not an address, is passed as the email argument.
                val customerData : CustomerData? = view.getTag(R.string.tag_email) as CustomerData?
                submitCustomerSelection(phoneNumber,customerData?.id, transactionId)
            }

            R.id.textview_write_us->{
                // ACTION_SENDTO with a mailto URI targets only email apps; startActivity throws
                // ActivityNotFoundException if none is installed.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:hello@store.example")
                }
                startActivity(intent)
            }

            R.id.textview_terms_and_condtions->{
                val args = Bundle()
                // The first argument is null, the second is the title and the third is the page
                // address for the web view.
                val menu = Menu(
                    null,
                    "Terms & Conditions",
                    "https://store.example/pages/terms-conditions"
                )
                // The Menu is passed as a Parcelable under Constants.Intent.menu for the web view
                // screen to read.
                args.putParcelable(Constants.Intent.menu, menu)
                Navigator.openSugarWebView(this, args)
            }
        }
    }

    private fun submitCustomerSelection(phoneNumber: String?, email: String?, transactionId: String?) {
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_skip, menu)
        val skip = menu.findItem(R.id.navigation_skip)
        // Only a flag of exactly true shows skip; null or false hides it.
        skip.isVisible = skipButtonEnabled == true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
            }
            R.id.navigation_skip -> {
                // Skipping increments the stored skip count, logs an event, then opens home and
                // finishes this activity.
                SessionPrefs.incrementUserSkipCount(this)
                AnalyticsEvents.trackCustomEvent(this,"opt_login_skipped")
                Navigator.openHomeAndFinish(this)
            }
            else -> return true
        }
        // Every item, including unknown ones through the else branch, is reported as consumed.
        return true
    }
}
