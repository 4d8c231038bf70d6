/*
 * Lets the user enter a UPI id, validates it, confirms it in a dialog, and sends it to
 * ReferralViewModel.updateUpi with the stored user's name, email and phone. The UPI text is read
 * from viewModel.referralCodeLiveData, and the view model is handed to the layout binding. On a
 * success response the observer stores the response, sets upiUpdated and finishes the activity.
 * finish and onBackPressed then return the saved UPI to the caller as RESULT_OK.
 */
package com.app.sugarcosmetics.referral

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.ReferralFragmentBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class UPIReferralActivity : SugarActivity(), View.OnClickListener {
    /**
     * Created lazily on first access and scoped to this activity through ViewModelProviders. The
     * nested handler reaches the same instance through the activity, and that instance survives
     * configuration changes.
     */
    val viewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }

    /**
     * Set only by the success observer, then read by finish and onBackPressed to build the result.
     */
    private var updateResponse: UpdateUpiResponse? = null
    private var binding: ReferralFragmentBinding? = null
    /**
     * Becomes true only after a successful update. While it is false, leaving the activity sets no
     * result.
     */
    var upiUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout, sets it as content and returns the generated binding in one step.
        binding = DataBindingUtil.setContentView(
            this@UPIReferralActivity, R.layout.activity_upi_referral
        )
        binding?.setViewModel(viewModel)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowHomeEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar).title = resources.getString(R.string.title_add_upi_id)
        setupViews()
    }

    private fun setupViews() {
        binding?.submitButton?.setOnClickListener(this)
        // Built from the binding, so validate() checks the validation rules declared on the bound
        // views. It is created in onCreate, before any click can reach onClick.
        validator = Validator(binding)
    }

    private var validator: Validator? = null
    /**
     * The listener is registered on binding.submitButton, but only a view whose id is
     * button_save_upi is acted on.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.button_save_upi) {
            // The confirm dialog opens only when validator?.validate() returns true. Otherwise the click
            // does nothing.
            if (validator?.validate() == true) {
                // Confirmation Dialog
                AlertDialogFragment.show(
                    this@UPIReferralActivity, resources.getString(
                        R.string.title_confirm_or_edit_upi, viewModel.referralCodeLiveData.value
                    )
                )
                // The Confirm button builds the request from the current referralCodeLiveData
                // value and the session user. Every profile field is null when no user object is
                // stored.
                AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                    override fun onClick(v: View?) {
                        AlertDialogFragment.dismiss()
                        val accountData = SessionPrefs.getUserObject(this@UPIReferralActivity)
                        val updateUpiRequest: UpdateUpiRequest = UpdateUpiRequest(
                            viewModel.referralCodeLiveData.value,
                            accountData?.firstName, accountData?.lastName,
                            accountData?.email, accountData?.phoneNumber
                        )
                        // The request goes to a SugarHttpHandler subclass whose execute override
                        // calls updateUpi and observes the result with this activity as the
                        // lifecycle owner.
                        UpdateUpiHandler(this@UPIReferralActivity, updateUpiRequest).start()
                    }
                }, resources.getString(R.string.title_confirm))
                // Edit only closes the dialog, so the entered UPI stays in place for changes.
                AlertDialogFragment.showCancel(
                    DialogDismissListener(),
                    resources.getString(R.string.title_edit)
                )
            }
        }
    }

    /**
     * Closes the dialog and does nothing else.
     */
    private class DialogDismissListener : AlertDialogFragment.ClickListener {
        override fun onClick(view: View?) {
            AlertDialogFragment.dismiss()
        }
    }

    private class UpdateUpiHandler(
        private val upiActivity: UPIReferralActivity,
        private val request: UpdateUpiRequest
    ) : SugarHttpHandler(upiActivity) {
        override fun execute() {
            val data = upiActivity.viewModel.updateUpi(request)
            // With the activity as owner, delivery stops once the activity is destroyed. A null
            // LiveData skips observing entirely.
            data?.observe(upiActivity, UpdateUpiObserver(upiActivity, this))
        }

        private class UpdateUpiObserver(
            private val activity: UPIReferralActivity,
            handler: UpdateUpiHandler
        ) :
            SugarBlockingUiNetworkObserver<UpdateUpiResponse?, RefreshTokenMainRespone?>(
                activity, handler
            ) {
            override fun responseIsOkWithSuccessFromSugarServer(response: UpdateUpiResponse?) {
                // upiUpdated and updateResponse are set before activity.finish() because finish
                // reads them to build the result intent.
                AnalyticsEvents.trackReferralVpaAdded(activity)
                activity.upiUpdated = true
                deliverUpdateResponse(activity, response)
                super.responseIsOkWithSuccessFromSugarServer(response)
                // Kotlin's toString on a null yields the text "null", so the toast shows "null"
                // when the response or its message is missing.
                CustomToast(appCompatActivity).showMessage(response?.message.toString())
                activity.finish()
            }

            companion object {
                /**
                 * Writes the activity's updateResponse so that finish can read the returned UPI.
                 */
                private fun deliverUpdateResponse(
                    activity: UPIReferralActivity, response: UpdateUpiResponse?
                ) {
                    activity.updateResponse = response
                }
            }
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            // Goes through the overridden finish, so an updated UPI is still returned to the
            // caller.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        if (upiUpdated) {
            // The UPI comes from the server response and can be null even after a success if
            // resbody or upi is absent.
            val upi: String? = updateResponse?.resbody?.upi
            val intent = Intent()
            intent.putExtra(Constants.Intent.UPI, upi)
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onBackPressed() {
        // Repeats finish's result setup so a back press after a successful update also returns
        // RESULT_OK with the UPI.
        if (upiUpdated) {
            val upi: String? = updateResponse?.resbody?.upi
            val intent = Intent()
            intent.putExtra(Constants.Intent.UPI, upi)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }
}
