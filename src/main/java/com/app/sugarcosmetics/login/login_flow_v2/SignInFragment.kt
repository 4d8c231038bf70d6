/*
 * Lets a user who has verified a phone number pick one customer account, listed by email, to link
 * to that number, and then completes sign-in. onActivityCreated reads the phone, transaction id,
 * optional signature and otp, and the candidate list from the arguments, fills the RecyclerView
 * and wires the buttons. Tapping a row stores the chosen CustomerData on the done button's tag.
 * Tapping done reads it back and sends a V1 or V2 mapping request through OtpLoginViewModel. A
 * successful response becomes a UserObject and SecurityToken that are passed to the host
 * OTPActivity.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login.OtpLoginViewModel
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.razorpay.VerticalDividerDecoration2
import com.app.sugarcosmetics.session.SecurityToken
import com.app.sugarcosmetics.session.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SignInFragment : Fragment(), View.OnClickListener{

    /**
     * Created lazily on first use, scoped to this fragment, so both mapping calls share one
     * instance.
     */
    val viewModel: OtpLoginViewModel by lazy {
        ViewModelProviders.of(this).get(OtpLoginViewModel::class.java)
    }

    /**
     * A null or empty list leaves the RecyclerView without an adapter, so the selection code in
     * onClick finds no EmailAdapter and does nothing.
     */
    private fun showCustomerEmails(customerEmails: ArrayList<CustomerData>?){
        if(customerEmails != null && customerEmails.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_emails).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_emails).addItemDecoration(VerticalDividerDecoration2(activity as AppCompatActivity))
            // The fragment itself is the row listener, so row taps arrive in onClick under the
            // row's id.
            requireView().findViewById<RecyclerView>(R.id.rv_emails).adapter = EmailAdapter(customerEmails, this)
        }
    }

    private fun setClickListeners(){
        requireView().findViewById<Button>(R.id.button_i_am_done).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_write_us).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_terms_and_condtions).setOnClickListener(this)
    }

    /**
     * Sends the mapping request that carries no signature or otp; customerId may be null when no
     * row was picked.
     */
    private fun mapUserWithPhoneNo(phone: String?,customerId: String?,transactionId: String?){
        val mapUserWithPhoneNo = MapUserWithPhoneNo(phone,transactionId,customerId)
        val sugarHttpHandler = object: SugarHttpHandler(requireActivity()){
            override fun execute() {
                // The LiveData is observed with this fragment as lifecycle owner; if the view
                // model returns null, no request is observed and nothing follows.
                viewModel.requestMapUserWithPhoneNo(mapUserWithPhoneNo)?.observe(this@SignInFragment,
                        object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                                super.responseIsOkWithSuccessFromSugarServer(body)
                                // The id goes through toString(), so a missing id becomes the text
                                // "null" rather than a null value.
                                val userObject = UserObject(
                                        body?.resbody?.email,
                                        null,
                                        null,
                                        body?.resbody?.first_name,
                                        body?.resbody?.last_name,
                                        Constants.LoginType.NORMAL,
                                        null,
                                        body?.resbody?.id.toString(),
                                        body?.resbody?.phone
                                )
                                // The login result goes to the host through a cast, so this
                                // fragment must be hosted by OTPActivity or a ClassCastException
                                // is thrown here.
                                val token = SecurityToken(body?.resbody?.token, body?.resbody?.refresh_token)
                                (activity as OTPActivity).onLoginSuccess(
                                        userObject = userObject,
                                        securityToken = token)
                            }
                        }
                )
            }
        }
        // The request is only issued from execute, which this call hands to the handler.
        sugarHttpHandler.start()
    }

    /**
     * Same flow as mapUserWithPhoneNo, but the request also carries the signature and otp.
     */
    private fun mapUserWithPhoneNoV2(phone: String?,customerId: String?,transactionId: String?,signature: String?,otp: String?){
        val mapUserWithPhoneNoV2 = MapUserWithPhoneNoV2(phone,transactionId,customerId,signature,otp)
        val sugarHttpHandler = object: SugarHttpHandler(requireActivity()){
            override fun execute() {
                viewModel.requestMapUserWithPhoneNoV2(mapUserWithPhoneNoV2)?.observe(this@SignInFragment,
                    object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                            super.responseIsOkWithSuccessFromSugarServer(body)
                            val userObject = UserObject(
                                    body?.resbody?.email,
                                    null,
                                    null,
                                    body?.resbody?.first_name,
                                    body?.resbody?.last_name,
                                    Constants.LoginType.NORMAL,
                                    null,
                                    body?.resbody?.id.toString(),
                                    body?.resbody?.phone
                            )
                            val token = SecurityToken(body?.resbody?.token, body?.resbody?.refresh_token)
                            (activity as OTPActivity).onLoginSuccess(
                                    userObject = userObject,
                                    securityToken = token)
                        }
                    }
                )
            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Filled from the arguments in onActivityCreated and read only when the done button is tapped.
     */
    private var phoneNumber: String? = null
    private var transactionId: String?= null
    private var signature:String? = null
    private var otp:String? = null

    /**
     * Needs a non-null arguments bundle, because the signature and otp checks use arguments!! and
     * throw otherwise.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        // Required so that onPrepareOptionsMenu runs and can hide the skip item.
        setHasOptionsMenu(true)
        val customerEmails = arguments?.getParcelableArrayList<CustomerData>(Constants.Bundle.customerEmails)
        transactionId = arguments?.getString(Constants.Bundle.transactionId)
        phoneNumber = arguments?.getString(Constants.Bundle.phone_Number)
        // An empty signature leaves the field null; onClick treats null and empty alike, so both
        // count as absent.
        if (!arguments!!.getString(Constants.Bundle.signature).isNullOrEmpty()){
            signature = arguments?.getString(Constants.Bundle.signature)
        }
        if (!arguments!!.getString(Constants.Bundle.otp).isNullOrEmpty()){
            otp = arguments?.getString(Constants.Bundle.otp)
        }
        showCustomerEmails(customerEmails)
        setClickListeners()
    }

    /**
     * Handles row taps and the three buttons wired in setClickListeners; any other view id is
     * ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layout_email -> {
                // Reads the tag set in EmailAdapter.onBindViewHolder.
                val customerData = v.getTag(R.string.tag_email) as CustomerData?
                (requireView().findViewById<RecyclerView>(R.id.rv_emails).adapter as EmailAdapter?)?.setSelectedId(customerData?.id)
                // The done button keeps the choice so that its own click can read it; tapping
                // another row overwrites it.
                requireView().findViewById<Button>(R.id.button_i_am_done).setTag(R.string.tag_email,customerData)
                (requireView().findViewById<RecyclerView>(R.id.rv_emails).adapter as EmailAdapter?)?.notifyDataSetChanged()
            }
            R.id.button_i_am_done -> {
                // If no row was tapped, the tag is null and a null customer id is sent.
                val customerData = v.getTag(R.string.tag_email) as CustomerData?
                when {
                    // Only when both signature and otp are empty does the V1 call run; for
                    // example, a null signature with a non-empty otp, or a non-empty signature
                    // with a null otp, both go to V2.
                    signature.isNullOrEmpty() -> if (otp.isNullOrEmpty()) mapUserWithPhoneNo(phoneNumber,customerData?.id,transactionId) else mapUserWithPhoneNoV2(phoneNumber,customerData?.id,transactionId,signature,otp)
                    else ->                      mapUserWithPhoneNoV2(phoneNumber,customerData?.id,transactionId,signature,otp)
                }
            }
            R.id.textview_write_us -> {
                // ACTION_SENDTO with a mailto URI opens an email app addressed to the support
                // mailbox.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:hello@shop.example")
                startActivity(intent)
            }
            R.id.textview_terms_and_condtions -> {
                val bundle = Bundle()
                // The first Menu argument is left null, and only the title and page URL are filled
                // in for the web view.
                val menu = Menu(
                        null,
                        "Terms & Conditions",
                        "https://in.shop.example/pages/terms-conditions"
                )
                bundle.putParcelable(Constants.Intent.menu,menu)
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_in_new,container,false)
    }
    /**
     * findItem returns null when the menu has no skip item, and the safe call then skips the
     * change.
     */
    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        menu.findItem(R.id.navigation_skip)?.isVisible = false
    }
}
