/*
 * Runs the OTP entry screen of the login flow. On activity creation it shows the phone number from
 * the SendOtp argument, asks for SMS User Consent and sends the OTP through SendOtpSugarHandler.
 * The send and resend handlers start a 30-second countdown, and a visible titleText is the flag
 * that blocks any further send until the countdown ends. Their observers store transactionId here.
 * verifyOtp then starts VerifyOtpSugarHandler, whose observer calls back into one of the
 * navigation or login methods. A consented SMS is parsed and verified without a tap.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.OtpReceiveBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.network.util.toTwoDigits
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.UserObject
import com.google.android.gms.auth.api.phone.SmsRetriever

class OtpRecFragment : Fragment(),View.OnClickListener {
    private var binding: OtpReceiveBinding? = null
    /**
     * The handlers reach this same instance through fragment.viewModel, and onClick reads
     * loginStatus from it as the entered code.
     */
    val viewModel by lazy { ViewModelProviders.of(this).get(OtpLoginViewModel::class.java) }
    private var validator: Validator? = null
    private var sendOtpData: SendOtp? = null
  /**
   * Written by the send and resend observers and by verifyOtp, then read by VerifyOtpSugarHandler
   * and by the navigate methods.
   */
  internal  var transactionId:String? = null
  internal  var phoneNumber:String? = null
    private var otpCode:String? = null
    /**
     * Assigned in onStart, so the unregister call in onStop depends on onStart having run first.
     */
    lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    private val intentFilter = IntentFilter().apply {
    }
    private var countDownTimer: CountDownTimer? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OtpReceiveBinding.inflate(inflater,container,false)
        binding?.clickListener = this
        binding?.setViewModel(viewModel)
        return binding?.root
    }
    /**
     * Does nothing while a countdown shows, so a repeat call is ignored. Construction makes
     * titleText visible, and onFinish hides it again, which re-enables both send paths.
     */
    internal fun startResendTimer(){
        if(binding?.titleText?.visibility==View.GONE) {
            countDownTimer = object : CountDownTimer(30000, 1000) {
                override fun onFinish() {
                    binding?.titleText?.visibility = View.GONE
                    binding?.resendText?.text =
                        binding?.resendText?.resources?.getString(R.string.title_resend_now)
                }

                init {
                    if (binding?.titleText?.visibility != View.VISIBLE)
                        binding?.titleText?.visibility = View.VISIBLE
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the fraction, so 29400 ms left gives 29, which is
                    // shown after 00:.
                    val seconds=toTwoDigits(millisUntilFinished / 1000)
                    binding?.titleText?.text="\t00:${seconds}"
                }
            }.apply {
                start()
            }
        }
    }
    /**
     * Returns the first run of six digits, or an empty string when there is none. For example,
     * 12345678 yields 123456.
     */
    private fun extractOtp(message: String): String {
        val pattern = "(\\d{6})"
        return Regex(pattern).find(message)?.value ?: ""
    }
    private fun setClickListeners() {

        binding?.submitButton?.setOnClickListener(this)
        binding?.resendText?.setOnClickListener(this)
    }
    private fun showPhoneNumber(otpData: SendOtp?) {
        binding?.subtitleText?.apply {
            append("\t${otpData?.phone_no?.trim()}")
        }


    }
  internal  fun navigateToSignUp(response: VerifyOTPResponse?){
        var bundle= Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otpCode)
        (activity as OTPActivity).showSignUpStep(bundle)
    }
    /**
     * The phone value comes from resbody.phone, which VerifyOtpResponseObserver overwrote with
     * phoneNumber before calling this method.
     */
    internal fun handleLoginSuccess(response: VerifyOTPResponse?){
        AnalyticsEvents.trackPushPermission(requireActivity() as AppCompatActivity,false)

        val data= response?.resbody
        var userObj= UserObject(
                data?.email,
                null,
                null,
                data?.first_name,
                data?.last_name,
                Constants.LoginType.NORMAL,
                null,
                data?.id.toString(),
                data?.phone )

        var token= SecurityToken(  data?.token,  data?.refresh_token)
        (activity as OTPActivity).onLoginSuccess(userObj,token)
    }
    /**
     * startSmsRetriever runs before sendOtpCall, so consent listening is already requested when
     * the OTP request goes out.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true);
            supportActionBar?.setDisplayShowHomeEnabled(true);
            supportActionBar?.setDisplayShowTitleEnabled(false)

        }
        setHasOptionsMenu(true)
        validator = Validator(binding)
        setClickListeners()
        sendOtpData = arguments?.getParcelable(Constants.Bundle.sendOTP)
        showPhoneNumber(sendOtpData)
        startSmsRetriever()
        sendOtpCall(sendOtpData)
    }
    /**
     * The consent intent is launched with request code 100, which onActivityResult matches.
     * SEND_PERMISSION limits which senders can deliver the broadcast.
     */
    private fun registerSmsRetriever() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver.setIntentResultListener(object : IntentResultListener {
            override fun onFailure() {}
            override fun onIntentReceived(intent: Intent?) {
                intent?.let {
                    startActivityForResult(it, 100)

                }
            }
        })
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }
    /**
     * Needs a hidden titleText and non-null data, and otherwise drops the call silently. The
     * handler's constructor starts the countdown.
     */
    internal  fun resendOtpCall(otpData: SendOtp?){
        if (binding?.titleText?.visibility==View.GONE && otpData!= null)
            ResendOtpSugarHandler(this, otpData,requireActivity()).start()
    }
    private fun sendOtpCall(otpData: SendOtp?){
        if (binding?.titleText?.visibility==View.GONE && otpData!= null)
            SendOtpSugarHandler(this, otpData,requireActivity()).start()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A declined prompt, or a message without six digits, leaves the field untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

            val otp = message?.let { extractOtp(it) }
            if (!otp.isNullOrEmpty()){
                fillOtp(otp)
            }

        }
    }
    private fun startSmsRetriever() {
        val task = SmsRetriever.getClient(activity as AppCompatActivity).startSmsUserConsent(null)
        task.addOnSuccessListener {
        }
        task.addOnFailureListener {
        }
    }

   /**
    * Used when the server reports several accounts for the number. The customer list is sent along
    * with the same three values.
    */
   internal fun navigateToOtpStep(emailList:ArrayList<CustomerData>?){
        var bundle=Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otpCode)
        bundle.putParcelableArrayList(Constants.Bundle.customerEmails,
            emailList)
        (activity as OTPActivity).showOtpStep(bundle)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.navigation_skip)?.isVisible = false
    }

    /**
     * Submit verifies only when the validator passes and loginStatus has a value.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_validate_this -> {
                if (validator?.validate() == true) {

                    viewModel.loginStatus.value?.let { verifyOtp(it) }
                }
            }
            R.id.resend_text -> {
                resendOtpCall(sendOtpData)
            }
        }

    }


    override fun onStart() {
        super.onStart()
        registerSmsRetriever()
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
    }

    /**
     * Both values are set before the handler starts, because the handler and the navigate methods
     * read them from the fragment.
     */
    fun verifyOtp(otp: String) {
        AnalyticsEvents.trackSubmitOtp(activity as Context)
        phoneNumber= sendOtpData?.phone_no
        otpCode= viewModel.loginStatus.value
        VerifyOtpSugarHandler(this,otp, requireActivity()).start()
    }

    /**
     * Used for the SMS code, which is verified at once without a validator check.
     */
    fun fillOtp(otp: String) {
        binding?.otpInput?.setText(otp)
        verifyOtp(otp)
    }
}
