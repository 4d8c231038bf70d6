/*
 * Shows a bottom sheet where a guest shopper enters a one-time code for checkout, and hands that
 * code to an outside listener. When the activity is created, it reads the guest details and cart
 * from its arguments, requests a code for the guest's phone and starts a 30-second resend
 * countdown. A successful send or resend response stores the server's transactionId. Submit only
 * passes the typed code on once validation passes and that id exists. The listener and the reused
 * sheet instance are held in the companion object, so every sheet shares them.
 */
package com.app.sugarcosmetics.guest_checkout

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.OtpPaymentDialogBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.network.util.toTwoDigits
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import br.com.ilhasoft.support.validation.Validator

class OtpBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener{
    /**
     * Set in onCreateView; nullable because it does not exist before the view is inflated.
     */
    private var binding: OtpPaymentDialogBinding? = null
    private var timer: CountDownTimer? = null
    private var validator: Validator? = null
    /**
     * Stays null until a send or resend call succeeds, and submit is ignored until then.
     */
    private var transactionId: String? = null
    private var guestUserDetails: GuestUserDetails? = null
    private var cart : Cart? = null
    private var totalAmount: Double? = null
    private var discountAmount: Double? = null
    val viewModel: OtpLoginViewModel by lazy {
        ViewModelProviders.of(this).get(OtpLoginViewModel::class.java)
    }
    private fun startResendTimer() {
            // The countdown label being GONE means no countdown is running, so a second tap while
            // one is running does not start another timer.
            if (requireView().findViewById<TextView>(R.id.text_view_count).visibility == View.GONE) {
                // Runs for 30 s with a tick every second; onFinish hides the label again, which
                // lets the next resend start a fresh timer.
                timer = object : CountDownTimer(30000, 1000) {
                    init {
                        if (requireView().findViewById<TextView>(R.id.text_view_count).visibility != View.VISIBLE) {
                            requireView().findViewById<TextView>(R.id.text_view_count).visibility = View.VISIBLE
                        }
                    }

                    override fun onFinish() {
                        if (requireView().findViewById<TextView>(R.id.text_view_count).visibility != View.GONE) {
                            requireView().findViewById<TextView>(R.id.text_view_count).visibility = View.GONE
                        }
                        requireView().findViewById<TextView>(R.id.textview_resend_now).apply {
                            text = resources.getString(R.string.title_resend_now)
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division drops the fraction, so 27400 ms left becomes 27 before
                        // toTwoDigits formats it for the "00:" label.
                        val timeLeft = toTwoDigits(millisUntilFinished / 1000)
                        requireView().findViewById<TextView>(R.id.text_view_count).apply {
                            text = "\t00:$timeLeft"
                        }
                    }
                }
                timer?.start()
            }
        }


        private fun setClickListeners() {
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_cross).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_resend_now).setOnClickListener(this)
    }

    /**
     * Wraps the request in SugarHttpHandler and observes the LiveData returned by
     * viewModel.sendOtp, tied to this fragment's lifecycle; only a success reply from the server
     * records the transactionId and sends the cash-on-delivery analytics event with the current
     * totals.
     */
    fun sendOtp(otpToSend: SendOtp) {
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                viewModel.sendOtp(otpToSend)
                    ?.observe(this@OtpBottomSheetDialogFragment, object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(null, activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(body: SendOtpResponseBody?) {
                            super.responseIsOkWithSuccessFromSugarServer(body)
                            setTransactionId(body?.resbody?.transactionId)
                            WebEngageTracker.trackCodRequestOtp((activity as AppCompatActivity),"cod", "new" ,getTotalAmount(), getDiscountAmount())
                        }
                    })
            }
        }.start()
    }

    /**
     * Does nothing unless the binding's titleText is GONE and a request object is given; otherwise
     * it restarts the countdown during handler construction, logs the resend event and uses the
     * legacy send call. On success, it replaces transactionId, so a later submit pairs the code
     * with the newest request.
     */
    private fun resendOtp(otpToSend: SendOtp?) {
        if (binding?.titleText?.visibility == View.GONE && otpToSend != null) {
            object : SugarHttpHandler(requireActivity()) {
                init {
                    startResendTimer()
                }
                override fun execute() {
                    AnalyticsEvents.trackResendOtp(requireActivity())
                    viewModel.sendOtpLegacy(otpToSend)
                        ?.observe(this@OtpBottomSheetDialogFragment, object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(null, activity as AppCompatActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(body: SendOtpResponseBody?) {
                                super.responseIsOkWithSuccessFromSugarServer(body)
                                // Replaces the id from the first send, so submit pairs the entered
                                // code with the most recent request.
                                setTransactionId(body?.resbody?.transactionId)
                            }
                        })
                }
            }.start()
        }
    }

    fun setTransactionId(transactionId: String?) {
        this.transactionId = transactionId
    }

    fun getTotalAmount(): Double? {
        return totalAmount
    }

    fun getDiscountAmount(): Double? {
        return discountAmount
    }

    fun showInvalidOtpError() {
        requireView().findViewById<TextView>(R.id.textview_invalid).visibility = View.VISIBLE
    }

    /**
     * The guest, phone and cart are read from the arguments set by newInstance, and the first code
     * request goes out before the cart totals are read. The validator and click listeners are
     * wired afterwards, and the first countdown is started.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            guestUserDetails = arguments?.getParcelable(Constants.Bundle.GUEST_DETAILS)
            // The guest phone is kept in the view model so that a resend can rebuild the same
            // number later.
            viewModel.otpCode.value = guestUserDetails?.phone
            requireView().findViewById<TextView>(R.id.textView_fullName).apply {
                text = guestUserDetails?.fullName
            }
            // Prefixes the stored number, e.g. 9000000000 becomes +919000000000.
            val phone = "+91" + viewModel.otpCode.value
            sendOtp(SendOtp(phone,false, true))

            cart = arguments?.getParcelable(Constants.Bundle.cart)
            // Total and discount come from the cart invoice and are used only for the analytics
            // call after a successful send.
            totalAmount = cart?.invoice?.total?.toDouble()
            cart?.bag_quantity
            discountAmount = cart?.invoice?.discount_price?.toDouble()
        }
        // Validates the fields declared in the bound layout; submit checks it before forwarding
        // the code.
        validator = Validator(binding)
        setClickListeners()
        startResendTimer()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_cross -> {
                dismiss()
            }
            R.id.textview_resend_now -> {
                val phone = "+91" + viewModel.otpCode.value
                resendOtp(SendOtp(phone,false, true))
            }

            R.id.btn_submit -> {
                // Both checks must pass: the input must validate, and a send must already have
                // succeeded; otherwise the tap is silently ignored.
                if (validator?.validate() == true && transactionId != null) {
                    // The listener is static and shared; if setClickListener was never called, a
                    // valid submit has no effect.
                    if (clickListener != null) {
                        clickListener!!.onOtpSubmitted(
                            view,
                            requireView().findViewById<TextInputEditText>(R.id.edittext_otp).text.toString(),
                            transactionId!!
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OtpPaymentDialogBinding.inflate(inflater, container, false)
        // Lets click handlers declared in the layout route to this fragment's onClick.
        binding!!.clickListener = this
        return binding!!.root
    }

    override fun onDetach() {
        super.onDetach()
        // Stops onTick and onFinish from calling requireView once the fragment has left its host.
        timer?.cancel()
    }

    interface OtpSubmitListener {
        fun onOtpSubmitted(view: View?, enteredOtp: String, transactionId:String)
    }

    override fun onResume() {
        super.onResume()
        // Empties the code field every time the sheet returns to the foreground, so an earlier
        // entry is not resubmitted.
        requireView().findViewById<TextInputEditText>(R.id.edittext_otp).text?.clear()
    }

    companion object {
        /**
         * Held in the companion, so it survives instance replacement and is shared by every sheet
         * created through newInstance.
         */
        private var clickListener: OtpSubmitListener? = null
        /**
         * newInstance returns the sheet that is on screen, or a fresh object when none is, and
         * sets its arguments.
         */
        private var instance: OtpBottomSheetDialogFragment = OtpBottomSheetDialogFragment()

        fun newInstance(guestUserDetails: GuestUserDetails?,
                        cart: Cart): OtpBottomSheetDialogFragment {
            val args = Bundle().apply {
                // Both guest details and cart are stored only when guestUserDetails is non-null;
                // otherwise the bundle stays empty.
                if (guestUserDetails != null) {
                    putParcelable(Constants.Bundle.GUEST_DETAILS, guestUserDetails)
                    putParcelable(Constants.Bundle.cart, cart)
                }

            }
            if (!instance.isAdded) {
                instance = OtpBottomSheetDialogFragment()
            }
            // Replaces any earlier arguments on a reused instance.
            instance.arguments = args
            return instance
        }

        fun setClickListener(clickListener: OtpSubmitListener) {
            this.clickListener = clickListener
        }
    }
}
