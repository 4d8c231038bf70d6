/*
 * Shows a customer's referral rewards: once the activity exists, it wires click listeners, reads a
 * ReferralCodeResponseBody from the arguments, hides the reward sections and starts
 * ReferralFetchHandler. On success ReferralFetchObserver calls showCredits, showReferredCustomers
 * and showReferralCode in that order, which reveal the sections again. showReferralCode stores the
 * body as a tag on both share buttons, and onClick reads it back from there to build the share
 * message. The UPI field can be tapped only while it is empty; the UPI screen's result returns
 * through onActivityResult and is rendered by showUpi.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponseResbody
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class RewardsFragment : androidx.fragment.app.Fragment(), android.view.View.OnClickListener {
    /**
     * Set only by loadArguments; it stays null when there are no arguments or the key is absent,
     * and both showCredits and the observer read it.
     */
    var referralCodeBody: ReferralCodeResponseBody? = null
        private set
    /**
     * Created on first access and scoped to this fragment; ReferralFetchHandler.execute reaches it
     * first.
     */
    val referralViewModel: ReferralViewModel by lazy { ViewModelProviders.of(this).get(ReferralViewModel::class.java) }
    /**
     * Set only in onActivityResult, and only to RESULT_OK.
     */
    var upiResultCode: Int? = null
        private set

    override
    fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        // Inflated without attaching; every later method finds its views through requireView, so
        // they need this view to exist.
        return inflater.inflate(R.layout.fragment_rewards, container, false)
    }

    private fun loadArguments() {
        val args = arguments
        referralCodeBody = args?.getParcelable(Constants.Bundle.referralCodeResponseBody)
    }

    private fun initApiCall() {
        // Resets the amount field to the currency title plus a space, because showCredits appends
        // the amount rather than replacing the text.
        requireView().findViewById<TextView>(R.id.text_view_credit_rewards).text = "${resources.getString(R.string.title_inr)} "
        // All three sections stay hidden until a successful fetch makes the observer reveal them.
        requireView().findViewById<View>(R.id.content_rewards).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).visibility = View.GONE
        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.GONE
        val params = FetchReferralRequest()
        ReferralFetchHandler(fragment = this, activity = activity, params = params).start()
    }


    private fun setupClickListeners() {
        // The UPI field is not wired here; showUpi gives it a listener only while no UPI is set.
        requireView().findViewById<TextView>(R.id.text_view_need_help).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).setOnClickListener(this)
    }


    /**
     * called from ReferralFetchObserver
     */
    internal fun showCredits(resbody: FetchReferralResponseResbody?) {
        requireView().findViewById<View>(R.id.content_rewards).visibility = View.VISIBLE
        // Appends to the prefix written by initApiCall; a null amount appends nothing, leaving
        // only the prefix.
        requireView().findViewById<TextView>(R.id.text_view_credit_rewards).append(resbody?.totalAmount ?: "")
        // The UPI shown comes from the arguments body, not from the fetch response.
        showUpi(referralCodeBody?.upi)
    }

    /**
     * called from ReferralFetchObserver
     * @param resbody server response
     */
    internal fun showReferredCustomers(resbody: FetchReferralResponseResbody?) {
        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0; a null or empty
        // list leaves the recycler hidden, as initApiCall set it.
        if (resbody?.referredCustomers != null && resbody.referredCustomers?.size ?: 0 > 0) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).adapter = ReferralAdapter(resbody?.referredCustomers)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_credits_reward).addItemDecoration(ReferralItemDecoration(requireContext()))
        }
    }

    internal fun showReferralCode(body: ReferralCodeResponseBody?) {
        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.VISIBLE
        val referralCode = body?.referralCode
        val referralUrl = body?.referralUrl

        // Only when both values are null is the grey locked state shown. If just one is present,
        // for example code "ABC" with a null URL, the share buttons appear, but onClick only
        // shares when the URL is non-blank.
        if (referralCode == null && referralUrl == null) {
            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_view_referral_code).background = resources.getDrawable(R.drawable.drawable_referral_code_grayscale)
            requireView().findViewById<TextView>(R.id.text_view_referral_code).text = ""
        } else {
            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility = View.VISIBLE
            // The tag keeps this exact body on each button, so onClick shares what is on screen;
            // setTag with a key needs a resource id, which the string id provides.
            requireView().findViewById<LinearLayout>(R.id.image_view_share).setTag(R.string.tag_share_referral_code, body)
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).setTag(R.string.tag_share_referral_code, body)
            requireView().findViewById<TextView>(R.id.text_view_referral_code).background = resources.getDrawable(R.drawable.drawable_referral_unlocked)
            requireView().findViewById<TextView>(R.id.text_view_referral_code).text = referralCode
        }
    }

    override fun onClick(view: View?) {

        // Dispatches on view id; ids without a branch are ignored.
        when (view?.id) {
            R.id.textview_customer_deatil_two -> {
                AnalyticsEvents.trackVpaInputTapped(requireContext())
                // The request code must match the one checked in onActivityResult, or the entered
                // UPI is never shown.
                Navigator.openUpiReferralFromFragment(this, Constants.RequestCode.UPIRequestCode)
            }

            R.id.image_view_share -> {
                // These analytics calls run before the URL check, so they fire even when nothing
                // is shared.
                AnalyticsEvents.trackReferralShared(activity as Context)
                val body = requireView().findViewById<LinearLayout>(R.id.image_view_share).getTag(R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                WebEngageTracker.trackReferShare(activity as AppCompatActivity, "Social Media", "${body?.referralCode}")
                AnalyticsEvents.trackOrderStatus(activity as AppCompatActivity, "Social Media", "${body?.referralCode}")
                val url = body?.referralUrl
                // The message is the config message, a newline, then the URL; for example "Join
                // us" and "u" give "Join us\nu". A null config or message puts the text "null"
                // into the template.
                if (!url.isNullOrBlank()) {
                    val message = "${body?.config?.message}\n${body?.referralUrl}"
                    Navigator.inviteFriends(message = message, context = activity as AppCompatActivity, subject = activity?.resources?.getString(R.string.title_subject_referral_flow))
                    // The customer flag is stored only when a session token exists, after the
                    // share has been launched.
                    SessionManager.getSessionToken()?.let {
                        SessionPrefs.setCustomerFlag(activity as AppCompatActivity, it)
                    }
                }
            }

            R.id.image_view_share_whatsapp -> {
                val body = requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).getTag(R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                if (!body?.referralUrl.isNullOrBlank()) {
                    AnalyticsEvents.trackReferralWhatsappShare(activity as Context)
                    AnalyticsEvents.trackOrderStatus(activity as AppCompatActivity, "Whatsapp", "${body?.referralCode}")
                    WebEngageTracker.trackReferShare(activity as AppCompatActivity, "Whatsapp", "${body?.referralCode}")
                    // WhatsApp is used directly only when its package is found; otherwise the same
                    // message goes to the generic invite share.
                    if (this@RewardsFragment.isPkgInstall(requireContext(), "com.whatsapp")) {
                        val message = "${body?.config?.message}\n${body?.referralUrl}"
                        Navigator.shareToWhatsApp(message, activity as AppCompatActivity)
                    } else {
                        val message = "${body?.config?.message}\n${body?.referralUrl}"
                        Navigator.inviteFriends(message = message, context = activity as AppCompatActivity, subject = activity?.resources?.getString(R.string.title_subject_referral_flow))

                    }
                    SessionManager.getSessionToken()?.let {
                        SessionPrefs.setCustomerFlag(activity as AppCompatActivity, it)
                    }
                }
            }

            R.id.text_view_need_help -> {
                AnalyticsEvents.trackReferralHelpTapped(requireContext())
                FreshChatApi.openOrderListChat(activity as AppCompatActivity, Constants.ScreenName.rewards)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so requireView works. loadArguments runs before
        // initApiCall so that referralCodeBody is already set when the observer's callbacks read
        // it.
        setupClickListeners()
        loadArguments()
        initApiCall()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or another request code leaves the UPI field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.UPIRequestCode) {
            upiResultCode = Activity.RESULT_OK
            // A missing extra gives null, which showUpi renders as the empty, tappable prompt.
            val upi = data?.getStringExtra(Constants.Intent.UPI)
            showUpi(upi)
        }
    }


    private fun showUpi(upi: String?) {
        // Blank input counts as empty, so "  " trims to "" and shows the grey prompt with a click
        // listener; any other value is shown underlined and the listener is removed.
        if (upi == null || upi.trim().isEmpty()) {
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).backgroundColor = resources.getColor(R.color.colorGrayScale)
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text = resources.getString(R.string.title_upi_or_vpa)
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).textColor = resources.getColor(R.color.colorAppBackGround)
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).setOnClickListener(this)

        } else {
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).backgroundColor = resources.getColor(R.color.colorPrimaryDark)
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).textColor = resources.getColor(R.color.colorWhite)
            val content = SpannableString(upi)
            // The underline spans the whole UPI, from index 0 to its length.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text = content
            // With the listener removed, a UPI that is already set cannot be tapped to open the
            // entry screen again.
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).setOnClickListener(null)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Returns true when the package manager finds the package and false on NameNotFoundException;
     * a null packageName throws at !!, and that exception is not caught.
     */
    fun isPkgInstall(context: Context, packageName: String?) =
            try {
                context.packageManager.getApplicationInfo(packageName!!, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

}
