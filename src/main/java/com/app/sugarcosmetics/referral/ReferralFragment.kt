/*
 * Shows the referral screen and picks one of two flows from SessionManager's callback. When a
 * session token is reported, onSessionTokenReady fetches the user's referral code:
 * bindReferralData fills the banners and amount, then updateReferralViews fills the code and share
 * buttons. When only a device id is reported, onDeviceIdReady calls createReferral and shows the
 * banners plus a get-started block. Share and terms clicks read their data back from view tags set
 * during binding. A logout chain runs from a dialog through logOutByLoginType and a provider
 * sign-out to logOutUser, which needs googleApiClient built in onActivityCreated and connected in
 * onStart.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.login.AccountViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarBottomSheetFragment
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

class ReferralFragment : Fragment(), View.OnClickListener, SessionCallback {

    /**
     * Scoped to this fragment and created on first access; it serves both the code fetch in
     * initApiCall and createReferral in onDeviceIdReady.
     */
    val referralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }

    /**
     * Separate view model used only by logOutUser for the server logout request.
     */
    private val loginLogOutViewModel by lazy {
        ViewModelProviders.of(this).get(AccountViewModel::class.java)
    }

    /**
     * Set by bindReferralData and stays null until a fetch succeeds. The coupon click passes it as
     * a Parcelable to the rewards screen, even when null.
     */
    private var referralCodeBody: ReferralCodeResponseBody? = null
    /**
     * Created in onActivityCreated, connected in onStart and disconnected in onDestroy;
     * logOutGoogle passes it to the sign-out call.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Checked together with status 0 in updateReferralViews; the shown code only reads it, so the
     * dialog opens on every such update.
     */
    private var shouldShowVerifyDialog = true
    /**
     * Hides all referral views first, so nothing from a previous bind shows while loading. The
     * handler is tied to R.id.content_referral, and the result is observed with
     * viewLifecycleOwner, so the observer ends with the fragment's view.
     */
    private fun initApiCall() {
        hideReferralViews()
        val referralCodeRequest = ReferralCodeRequest()
        val sugarHttpHandler = object : SugarHttpHandler(activity, R.id.content_referral) {
            override fun execute() {
                val referralCodeResponse = referralViewModel.fetchReferralCode(referralCodeRequest)
                // A null LiveData means nothing is observed, and the views stay hidden as
                // hideReferralViews left them.
                if (referralCodeResponse != null) {
                    referralCodeResponse.observe(viewLifecycleOwner, object : SugarNonBlockingUiNetworkObserver<ReferralCodeResponse, RefreshTokenMainRespone>(
                        this@ReferralFragment.requireView().findViewById(R.id.progressBar),
                        this@ReferralFragment.activity as AppCompatActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: ReferralCodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // The status is turned into a string label once and reused for both
                            // trackers.
                            val referralStatus =
                                Constants.ReferralStatus.getReferralInStringValue(response?.resbody?.status)
                            Constants.ReferralStatus.codeStatus(response?.resbody?.referralCode)
                            response?.resbody?.config?.banner_Referral_Status
                            // Defaults to "banner" and switches only when the fragment argument
                            // equals "my accounts" exactly. For example, "My Accounts" stays
                            // "banner" because the comparison is case-sensitive.
                            var source: String? = "banner"
                            if ((arguments?.getString(Constants.source_Screen_Name)) == "my accounts") {
                                source = "my accounts"
                            }
                            WebEngageTracker.trackReferView(
                                appCompatActivity,
                                referralStatus,
                                source
                            )
                            AnalyticsEvents.trackCouponApplied(
                                appCompatActivity,
                                referralStatus,
                                source
                            )
                            // Runs last, after tracking, and stores the body and reveals the views
                            // that initApiCall hid.
                            bindReferralData(response?.resbody)
                        }
                    })
                }
            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Every lookup is null-safe, so a layout without one of these ids simply gets no listener for
     * it; all clicks route to onClick.
     */
    private fun setClickListeners() {
        requireView().findViewById<AppCompatImageView?>(R.id.image_view_step_referral)
            ?.setOnClickListener(this)
        requireView().findViewById<View?>(R.id.content_referral_coupon)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.image_view_share)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.image_view_share_whatsapp)
            ?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layoutNoLoginUser)?.setOnClickListener(this)
    }

    /**
     * If both the code and the URL are null, the share buttons are hidden, the code box goes
     * grayscale and its text is cleared. Otherwise both buttons show and carry the whole body as a
     * tag. The else branch also runs when only one field is present, for example a URL with no
     * code.
     */
    private fun updateReferralViews(referralCodeResponse: ReferralCodeResponseBody?) {
        requireView().findViewById<View?>(R.id.content_referral_code)?.visibility = View.VISIBLE
        val referralCode = referralCodeResponse?.referralCode
        val referralUrl = referralCodeResponse?.referralUrl
        if (referralCode == null && referralUrl == null) {
            requireView().findViewById<LinearLayout?>(R.id.image_view_share)?.visibility = View.GONE
            requireView().findViewById<LinearLayout?>(R.id.image_view_share_whatsapp)?.visibility =
                View.GONE
            requireView().findViewById<TextView?>(R.id.text_view_referral_code)?.background =
                resources.getDrawable(R.drawable.drawable_referral_code_grayscale)
            requireView().findViewById<TextView?>(R.id.text_view_referral_code)?.text = ""
        } else {
            requireView().findViewById<LinearLayout?>(R.id.image_view_share)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout?>(R.id.image_view_share_whatsapp)?.visibility =
                View.VISIBLE
            // The body is stored on each share button under tag_share_referral_code, and onClick
            // reads it back from the clicked button instead of from referralCodeBody.
            requireView().findViewById<LinearLayout?>(R.id.image_view_share)?.setTag(
                R.string.tag_share_referral_code,
                referralCodeResponse
            )
            requireView().findViewById<LinearLayout?>(R.id.image_view_share_whatsapp)?.setTag(
                R.string.tag_share_referral_code,
                referralCodeResponse
            )
            requireView().findViewById<TextView?>(R.id.text_view_referral_code)?.background =
                resources.getDrawable(R.drawable.drawable_referral_unlocked)
            requireView().findViewById<TextView?>(R.id.text_view_referral_code)?.text = referralCode
        }
        // Only status 0 counts as unverified; a null body gives a null status, which is not 0, so
        // no dialog opens.
        val shouldVerify = referralCodeResponse?.status == 0
        if (shouldVerify && shouldShowVerifyDialog) {
            // The dialog's OK action logs the user out by login type, and Later only dismisses it.
            AlertDialogFragment.show(
                activity as AppCompatActivity,
                resources.getString(R.string.title_mobile_no_not_verified)
            )
            AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                override fun onClick(dialogView: View?) {
                    AlertDialogFragment.dismiss()
                    // The cast needs a stored UserObject; a null or different object makes it
                    // throw before logOutByLoginType runs.
                    val userObject = SessionPrefs.getUserObject(activity as Context) as UserObject
                    logOutByLoginType(userObject)
                }
            }, resources.getString(R.string.title_validated_now))
            AlertDialogFragment.showCancel(LaterDismissListener(),resources.getString(R.string.title_later))
        }
    }

    /**
     * Cancel action for the verification dialog; it only closes the dialog and leaves the session
     * as is.
     */
    private class LaterDismissListener : AlertDialogFragment.ClickListener {
        override fun onClick(dialogView: View?) {
            AlertDialogFragment.dismiss()
        }
    }

    /**
     * Sizes the two images from the screen width: the banner is half the width and the instruction
     * image about five sixths, truncated by toInt. On a 720 px wide screen that gives 360 px and
     * about 600 px. Then it loads the URLs from config, fills the amount and the terms tag, and
     * hands off to updateReferralViews.
     */
    private fun bindReferralData(referallCodeRespBody: ReferralCodeResponseBody?) {
        this.referralCodeBody = referallCodeRespBody
        val config = referallCodeRespBody?.config
        val displayMetrics = this.requireContext().resources?.displayMetrics
        val imageHeight = displayMetrics?.let { (0.5f.times(it.widthPixels)).toInt() }
        // displayMetrics is reached through safe calls, so a null gives no height and the layout
        // keeps its own.
        if (imageHeight != null) {
            requireView().findViewById<AppCompatImageView?>(R.id.image_view_referral)?.layoutParams?.height =
                imageHeight
        }

        // skipMemoryCache makes each bind bypass Glide's memory cache. With a null URL, the
        // placeholder is what stays shown.
        Glide.with(requireContext())
            .load(config?.banner_Referral_Status).skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(requireView().findViewById<AppCompatImageView>(R.id.image_view_referral))
        requireView().findViewById<AppCompatImageView?>(R.id.image_view_referral)?.visibility =
            View.VISIBLE

        // Written only when totalBenefits is non-null: the INR title and a space, then the value
        // appended. Otherwise the bare prefix from hideReferralViews remains.
        referallCodeRespBody?.totalBenefits?.let {
            requireView().findViewById<TextView>(R.id.text_view_amount)?.text =
                "${resources.getString(R.string.title_inr)} "
            requireView().findViewById<TextView?>(R.id.text_view_amount)
                ?.append(referallCodeRespBody.totalBenefits)
        }
        requireView().findViewById<View?>(R.id.content_referral_coupon)?.visibility =
            View.VISIBLE
        val instructionImageHeight = displayMetrics?.let { (0.8333333f.times(it.widthPixels)).toInt() }
        if (instructionImageHeight != null) {
            requireView().findViewById<AppCompatImageView?>(R.id.image_view_step_referral)?.layoutParams?.height =
                instructionImageHeight
        }
        val referralInstructionImageview =
            requireView().findViewById<AppCompatImageView?>(R.id.image_view_step_referral)
        val imageUrl = config?.banner_Referral_Instruction
        Glide.with(requireContext())
            .load(imageUrl).skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(referralInstructionImageview)
        requireView().findViewById<AppCompatImageView?>(R.id.image_view_step_referral)?.visibility =
            View.VISIBLE
        // The terms text rides on the instruction image as tag_tnc; the image's click opens a
        // bottom sheet with it.
        requireView().findViewById<AppCompatImageView?>(R.id.image_view_step_referral)?.setTag(
            R.string.tag_tnc,
            config?.termsAndConditions
        )
        // Called last, so the code section and any verification dialog appear after the banners
        // are in place.
        updateReferralViews(referallCodeRespBody)
    }

    /**
     * Resets the screen to its loading state. Setting the amount back to the bare currency prefix
     * keeps an earlier amount from showing if the next response has no totalBenefits.
     */
    private fun hideReferralViews() {
        requireView().findViewById<AppCompatImageView?>(R.id.image_view_referral)?.visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.text_view_amount)?.text =
            "${resources.getString(R.string.title_inr)} "
        requireView().findViewById<View>(R.id.content_referral_coupon)?.visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral)?.visibility =
            View.GONE
        requireView().findViewById<View>(R.id.content_referral_code)?.visibility =
            View.GONE
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_referral, container, false)
    }

    /**
     * notifySessionState may start either data flow, and both use requireView, which is safe here
     * because the view already exists from onCreateView. The Google client is built before it, so
     * a later logout can use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AnalyticsEvents.trackReferralViewed(activity as Context)
        googleApiClient = GoogleApiClient.Builder(activity as AppCompatActivity).addApi(Auth.GOOGLE_SIGN_IN_API).build()

        SessionManager.notifySessionState(activity as AppCompatActivity, this)
        setClickListeners()
    }

    /**
     * Dispatches by view id; clicks from ids without a branch do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.content_referral_coupon -> {
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.referralCodeResponseBody, referralCodeBody)
                Navigator.openRewardsFromFragment(
                    this,
                    Constants.RequestCode.UPIRequestCode,
                    bundle
                )
            }

            // The shared event and both trackers fire before the URL check, so a click is tracked
            // even when nothing is shared. Sharing happens only for a non-blank referralUrl, with
            // the config message and the URL joined by a newline.
            R.id.image_view_share -> {
                AnalyticsEvents.trackReferralShared(activity as Context)
                val referralCodeResponse: ReferralCodeResponseBody? =
                    requireView().findViewById<LinearLayout?>(R.id.image_view_share)
                        ?.getTag(R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                WebEngageTracker.trackReferShare(
                    activity as AppCompatActivity,
                    "Social Media",
                    referralCodeResponse?.referralCode.toString()
                )
                AnalyticsEvents.trackOrderStatus(
                    activity as AppCompatActivity,
                    "Social Media", referralCodeResponse?.referralCode.toString())
                referralCodeResponse?.referralUrl?.let {
                    if (it.trim().isNotEmpty()) {
                        AnalyticsEvents.trackReferralShared(activity as AppCompatActivity)
                        val message =  referralCodeResponse.config?.message + '\n' + referralCodeResponse.referralUrl
                        Navigator.inviteFriends(message, activity as AppCompatActivity,
                            activity?.resources?.getString(R.string.title_subject_referral_flow)
                        )
                        // After sharing, the customer flag is saved against the current session
                        // token, but only when one exists.
                        val sessionToken = SessionManager.getSessionToken()
                        if (sessionToken != null) {
                            SessionPrefs.setCustomerFlag(activity as AppCompatActivity, sessionToken)
                        }
                    }
                }
            }

            // Needs a non-blank URL just like the generic share. If the package "com.whatsapp" is
            // installed, the message goes straight to it; otherwise the same message falls back to
            // the generic invite with the referral subject.
            R.id.image_view_share_whatsapp -> {
                AnalyticsEvents.trackReferralWhatsappShare(activity as Context)
                val referralCodeResponse: ReferralCodeResponseBody? =
                    requireView().findViewById<LinearLayout?>(R.id.image_view_share_whatsapp)
                        ?.getTag(R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                referralCodeResponse?.referralUrl?.let {
                    if (it.trim().isNotEmpty()) {
                        AnalyticsEvents.trackReferralWhatsappShare(activity as AppCompatActivity)
                        WebEngageTracker.trackReferShare(
                            activity as AppCompatActivity,
                            "Whatsapp",
                            referralCodeResponse.referralCode.toString()
                        )

                        if (isPackageInstalled(requireContext(), "com.whatsapp")) {
                            AnalyticsEvents.trackOrderStatus(
                                activity as AppCompatActivity,
                                "Whatsapp",
                                referralCodeResponse.referralCode.toString()
                            )
                            val message =  referralCodeResponse.config?.message + '\n' + referralCodeResponse.referralUrl
                            Navigator.shareToWhatsApp(message, activity as AppCompatActivity)
                        } else {
                            val message =  referralCodeResponse.config?.message + '\n' + referralCodeResponse.referralUrl
                            Navigator.inviteFriends(message, activity as AppCompatActivity,
                                activity?.resources?.getString(R.string.title_subject_referral_flow))
                        }
                        val sessionToken = SessionManager.getSessionToken()
                        if (sessionToken != null) {
                            SessionPrefs.setCustomerFlag(activity as AppCompatActivity, sessionToken)
                        }
                    }
                }

            }
            // Acts only when the text is exactly "Try now", case-sensitive; it then asks for
            // confirmation before logging out by login type.
            R.id.text_view_referral -> {
                if (requireView().findViewById<TextView?>(R.id.text_view_referral)?.text.toString()
                        .equals("Try now")
                ) {
                    AlertDialogFragment.show(
                        activity as AppCompatActivity,
                        resources.getString(R.string.title_log_out)
                    )
                    AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                        override fun onClick(dialogView: View?) {
                            AlertDialogFragment.dismiss()
                            val userObject = SessionPrefs.getUserObject(activity as Context) as UserObject
                            logOutByLoginType(userObject)
                        }
                    })
                    AlertDialogFragment.showCancel(LogOutDismissListener())
                }
            }

            // Reads the terms from the clicked view's tag_tnc, set by bindReferralData or
            // onDeviceIdReady; if neither has run, the bottom sheet receives null.
            R.id.image_view_step_referral -> {
                AnalyticsEvents.trackReferralTncViewed(requireContext())
                val sugarBottomSheetFragment = SugarBottomSheetFragment().apply {
                    Bundle().let {
                        it.putString(
                            Constants.Bundle.terms_Conditions, v?.getTag(R.string.tag_tnc)
                                    as String?
                        )
                        arguments = it
                    }
                }
                // Shown only while an activity is attached; otherwise the click does nothing
                // beyond the analytics event.
                activity?.supportFragmentManager?.let {
                    sugarBottomSheetFragment.show(it, SugarBottomSheetFragment::class.java.name)
                }
            }

            // The guest-only layout opens the OTP login screen.
            R.id.layoutNoLoginUser -> {
                openLoginForResult()
            }
        }
    }

    private class LogOutDismissListener : AlertDialogFragment.ClickListener {
        override fun onClick(dialogView: View?) {
            AlertDialogFragment.dismiss()
        }
    }

    /**
     * Only NORMAL, GOOGLE and FACEBOOK are handled; any other login type leaves the session
     * untouched.
     */
    private fun logOutByLoginType(userObject: UserObject) {
        when (userObject.loginType) {
            Constants.LoginType.NORMAL -> {

                logOutUser()
            }
            Constants.LoginType.GOOGLE -> {

                logOutGoogle()
            }
            Constants.LoginType.FACEBOOK -> {
                logOutFacebook()
            }
        }
    }

    /**
     * Logs out through the Facebook LoginManager. The tracker's callback would call logOutUser
     * only once the current token has become null.
     */
    private fun logOutFacebook() {
        val accessTokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(
                oldAccessToken: AccessToken?,
                currentAccessToken: AccessToken?
            ) {
                if (currentAccessToken == null) logOutUser()
            }
        }
        accessTokenTracker.stopTracking()
        LoginManager.getInstance().logOut()
    }

    private fun logOutGoogle() {
        try {
            // logOutUser runs only when the returned status code equals that of Status.RESULT_SUCCESS. Any
            // exception from the sign-out call is printed and swallowed, and the session is kept.
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(object : ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (status.statusCode == Status.RESULT_SUCCESS.statusCode) logOutUser()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the stored security token and caches the session ids before the request, so they are
     * saved before a successful response clears the session. It observes with the fragment itself
     * as lifecycle owner and a blocking-UI observer. On success it clears the session and opens
     * home tagged with the referral activity; on failure it only defers to the base observer.
     */
    fun logOutUser() {
        val token: SecurityToken? = SessionPrefs.getSecurityToken(activity as AppCompatActivity)
        SessionManager.cacheSessionIds(activity as AppCompatActivity)
        val logOutRequest: LogOutRequest = LogOutRequest(
            token?.token.toString(),
            token?.refreshToken.toString()
        )
        val httpHandler = object : SugarHttpHandler() {

            override fun execute() {
                val logOutResponseLiveData = loginLogOutViewModel.logOut(logOutRequest)
                logOutResponseLiveData?.observe(
                    this@ReferralFragment,
                    object : SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>(
                        (this@ReferralFragment.activity as AppCompatActivity),
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: LogOutResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            SessionManager.clearSessionFromActivity(this@ReferralFragment.activity as AppCompatActivity)
                            Navigator.openHomeWithActivityName(
                                this@ReferralFragment.activity as AppCompatActivity,
                                Constants.Activity.referralActivity
                            )
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: LogOutResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                        }

                    })
            }
        }
        httpHandler.start()
    }

    /**
     * Logged-in path. The coupon container is made visible here, but initApiCall's
     * hideReferralViews hides it again until bindReferralData shows it.
     */
    override fun onSessionTokenReady(token: String?) {
        requireView().findViewById<View?>(R.id.content_referral_coupon)?.visibility =
            View.VISIBLE
        initApiCall()
    }

    /**
     * Guest path: the coupon and code sections stay hidden, and createReferral supplies only
     * banner URLs and terms. The get-started block and both images are shown, and the terms tag is
     * set so the instruction image's click works here too.
     */
    override fun onDeviceIdReady(deviceId: String?) {
        requireView().findViewById<View?>(R.id.content_referral_coupon)?.visibility =
            View.GONE
        val referralRequest = ReferralRequest()
        val sugarHttpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                val referralResponse = referralViewModel.createReferral(referralRequest)
                if (referralResponse != null) {
                    referralResponse.observe(viewLifecycleOwner, object : SugarNonBlockingUiNetworkObserver<ReferralCodeResponse, RefreshTokenMainRespone>(
                        this@ReferralFragment.requireView().findViewById(R.id.progressBar),
                        this@ReferralFragment.activity as AppCompatActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: ReferralCodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            requireView().findViewById<View?>(R.id.content_referral_coupon)?.visibility =
                                View.GONE
                            requireView().findViewById<View?>(R.id.content_referral_code)?.visibility =
                                View.GONE
                            val bannerReferralStatus =
                                response?.resbody?.config?.banner_Referral_Status
                            val bannerReferralInstruction =
                                response?.resbody?.config?.banner_Referral_Instruction
                            val bannerReferralGetStarted =
                                response?.resbody?.config?.banner_Referral_GetStarted
                            requireView().findViewById<AppCompatImageView?>(R.id.image_view_referral)?.visibility =
                                View.VISIBLE
                            requireView().findViewById<AppCompatImageView?>(R.id.image_view_step_referral)?.visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout?>(R.id.layoutGetStarted)?.visibility =
                                View.VISIBLE
                            val referralInstructionImageview =
                                requireView().findViewById<ImageView?>(R.id.image_view_step_referral)
                            referralInstructionImageview?.setTag(
                                R.string.tag_tnc,
                                response?.resbody?.config?.termsAndConditions
                            )
                            // All three images load with the activity as Glide's context, skip the
                            // memory cache and show the placeholder until loaded.
                            Glide.with(this@ReferralFragment.activity as AppCompatActivity)
                                .load(bannerReferralStatus).skipMemoryCache(true)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(requireView().findViewById<AppCompatImageView>(R.id.image_view_referral))
                            Glide.with(this@ReferralFragment.activity as AppCompatActivity)
                                .load(bannerReferralInstruction).skipMemoryCache(true)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral))
                            Glide.with(this@ReferralFragment.activity as AppCompatActivity)
                                .load(bannerReferralGetStarted).skipMemoryCache(true)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(requireView().findViewById<ImageView>(R.id.image_view_get_started))

                        }
                    })
                }
            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Connecting here means the client is ready by the time a logout dialog can be confirmed.
     */
    override fun onStart() {
        super.onStart()
        googleApiClient?.connect()
    }

    /**
     * Disconnects before the superclass teardown.
     */
    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()

    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * maps to false. packageName must be non-null, because the !! throws otherwise and that
     * exception is not caught.
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        try {
            context.packageManager.getApplicationInfo(packageName!!, 0)
            return true
        } catch (ex: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * Starts the OTP screen with source "Referral Screen" and loginScreenRequestCode, so the login
     * result returns to the host activity under that code.
     */
    private fun openLoginForResult() {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "Referral Screen")
        Navigator.startOtpWithRequestCode(
            (activity as AppCompatActivity),
            Constants.RequestCode.loginScreenRequestCode,
            bundle
        )
    }

}
