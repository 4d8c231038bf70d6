/*
 * Hosts a single ProductFragment and builds its arguments from the launching intent. Data comes
 * from the intent extras, a deep-link URI path, or a direct handle extra, and is copied into a new
 * Bundle before the fragment replaces whatever is in the holder. Results from child screens are
 * routed back into the current fragment to update its variant and price. A productScreenActivity
 * result rebuilds a fresh fragment from the same intent. Every finish reports RESULT_OK to the
 * caller.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.content.Intent
import android.os.Bundle
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.FragmentHelper
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity

class ProductScreenActivity : SugarActivity() {

    /**
     * This is the last fragment passed to showProductFragment and stays null until onCreate runs.
     * Forwarded results are silently dropped while it is null.
     */
    private var currentFragment: ProductFragment? = null

    /**
     * Back presses also end here, so the caller sees RESULT_OK even when the user simply leaves.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return
        if (requestCode == Constants.RequestCode.requestCode) {
            // The returning screen names itself in an extra, and that name decides which fields
            // are read.
            if (data != null) when (data.getStringExtra(Constants.Activity.activityName)) {
                Constants.Activity.swatchesShadeActivity -> {
                    // The chosen shade replaces the fragment's variant value, which any observers
                    // of that LiveData pick up.
                    currentFragment?.variantsLiveData?.value =
                        data.getParcelableExtra(Constants.Intent.clicked_Variant)
                    // A missing quantity extra falls back to 0.0 before it is passed to showPrice.
                    val bagQuantity = data.getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
                    currentFragment?.showPrice(bagQuantity)
                }
                Constants.Activity.chooseProductActivity -> {
                    val bagQuantity = data.getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
                    currentFragment?.showPrice(bagQuantity)
                }
            }
        } else if (requestCode == Constants.RequestCode.productScreenActivity) {
            // A new fragment instance is built, so it reloads from the original intent rather than
            // keeping earlier fragment state.
            showProductFragment(ProductFragment())
        }
    }

    override fun onBackPressed() {
        // Calls finish directly instead of super, so the result is still set to RESULT_OK.
        AnalyticsTracker.logBackPressed(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_screen)
        showProductFragment(ProductFragment())
    }

    fun showProductFragment(productFragment: ProductFragment) {
        val extras = intent.extras
        val sourceScreenName = extras?.getString(Constants.source_Screen_Name)
        // Bundle.getLong returns 0 for an absent key, so this is null only when the intent has no
        // extras at all.
        val collectionId = extras?.getLong(Constants.collection_ID)
        val collectionName = extras?.getString(Constants.collection_Name)

        currentFragment = productFragment
        var handle: String? = null

        if (intent != null)
            // The last path segment of a URI is used as the handle; a path ending in /lipstick
            // gives lipstick.
            handle = intent.data?.lastPathSegment
        val share_url = getIntent().getStringExtra(Constants.PRODUCT_SHARE_URL)
        val variant_id=getIntent().getLongExtra(Constants.variant_ID,0L)

        val productid = getIntent().getStringExtra("id")
        val directHandle = getIntent().getStringExtra(Constants.Bundle.handle)
        val bundle = Bundle()

        if (collectionId != null) {
            bundle.putLong(Constants.collection_ID, collectionId)
        }
        if (productid != null) {
            bundle.putString("id", productid)
        }
        if (share_url != null)
            bundle.putString(Constants.PRODUCT_SHARE_URL, share_url)
        if (handle != null)
            // A handle from the URI takes precedence over the handle extra.
            bundle.putString(Constants.Bundle.handle, handle)
        else if (directHandle != null)
            bundle.putString(Constants.Bundle.handle, directHandle)
            // Despite the indentation, this runs whatever handle branch was taken, and a missing
            // extra gives 0L.
            bundle.putLong(Constants.Bundle.variant_ID,variant_id)

        if (sourceScreenName != null)
            bundle.putString(Constants.source_Screen_Name, sourceScreenName)
        if (collectionName != null){
            bundle.putString(Constants.collection_Name, collectionName)
        }
        // Arguments must be set before the fragment is attached by the replacement below.
        currentFragment?.arguments = bundle
        FragmentHelper.replaceFragment(this, R.id.fragmentholder, currentFragment, "")
    }
}
