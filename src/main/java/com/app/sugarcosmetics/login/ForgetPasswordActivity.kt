/*
 * Lets the user ask for a password reset. onCreate binds the layout, gives the view model to the
 * binding as its navigator, and sets up a collapsing app bar and a form validator. A tap that
 * reaches onClick runs submitForgetPassword, which validates the bound fields and only then
 * observes the view model's reset request inside a SugarHttpHandler. Whether the server reports
 * success or failure, its message is shown in a Snackbar anchored to the app bar.
 */
package com.app.sugarcosmetics.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.CollapsingToolbarBinding
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.offerclick.ProductClickHandler
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar

class ForgetPasswordActivity : SugarActivity(), View.OnClickListener {

    /**
     * Null until onCreate inflates the layout, which is why every use goes through a safe call.
     */
    private var binding: CollapsingToolbarBinding? = null

    private var validator: Validator? = null

    /**
     * Lazy, so the provider is first asked in onCreate after super.onCreate, when the activity can
     * supply its view model store.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
    }

    private fun submitForgetPassword() {
        // A null validator compares as not true, just like a failed rule, so no request is sent
        // before setupSubmitButton has run.
        if (validator?.validate() == true) {
            object : SugarHttpHandler() {
                override fun execute() {
                    // If the view model returns null, no observer is attached and the user sees
                    // nothing.
                    viewModel.requestForgotPassword()?.observe(
                        this@ForgetPasswordActivity,
                        object :
                            SugarBlockingUiNetworkObserver<ForgetPasswordResponse, RefreshTokenMainRespone>(
                                this@ForgetPasswordActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: ForgetPasswordResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // A null response or message turns into the text "null" through
                                // toString.
                                Snackbar.make(
                                    findViewById(R.id.app_bar),
                                    response?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }

                            override fun responseIsOkWithFailFromSugarServer(response: ForgetPasswordResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                Snackbar.make(
                                    findViewById(R.id.app_bar),
                                    response?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        })
                }
            }.start()
        }
    }

    private fun setupSubmitButton() {
        validator = Validator(binding)
        binding?.toolbarContent?.loginButton?.setOnClickListener(this)

    }

    /**
     * The title is kept off the collapsing layout and set on the toolbar only while the bar is
     * fully collapsed.
     */
    private fun setupToolbar(title: String) {
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).isTitleEnabled = false
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar);

        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The offset is 0 when expanded and falls to minus the scroll range when collapsed.
            // For example, a range of 300 with an offset of -300 sums to 0, which shows the title.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // Show the title only once the app bar is fully collapsed
                if (appBarLayout != null && appBarLayout.totalScrollRange + i == 0) {
                    findViewById<Toolbar>(R.id.toolbar).setTitle(title)
                } else {
                    findViewById<Toolbar>(R.id.toolbar).setTitle("")
                }
            }
        })
    }

    private fun adjustAppBarHeight() {
        // Leaves the height unchanged if resources are unavailable.
        val height = resources?.displayMetrics?.heightPixels ?: return
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar);
        val params = appBarLayout.layoutParams
        // On a screen 2100 pixels high, this gives a bar 500 pixels high.
        val final_height = height / 4.2
        params.height = final_height.toInt()
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.button_submit) {
            submitForgetPassword()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls in setupToolbar and adjustAppBarHeight, because
        // those views exist only once the layout is inflated.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password)
        binding?.setNavigator(viewModel)
        binding?.lifecycleOwner = this
        binding?.setActionBarViewModel(ProductClickHandler())
        setSupportActionBar(findViewById(R.id.toolbar))
        // Hides the default title, so only the offset listener decides what the toolbar shows.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setupToolbar("Forget Password")
        adjustAppBarHeight();

        // Runs after the binding is set, because the validator is built from it.
        setupSubmitButton()


    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes the screen. Other items return false, so they are left unhandled
            // here.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                false
            }
        }
    }
}
