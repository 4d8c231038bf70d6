/*
 * Loads product details for a request map and sets up the product screen from the answer. execute
 * observes the view model's LiveData with a non-blocking observer that uses the screen's progress
 * bar and is bound to the fragment's view lifecycle. On success, the handler stores the response
 * on the fragment, processes selection state and variants, and logs view events. It may then send
 * product analytics and binds the product. A branch on sugar_type picks which binder runs and
 * decides whether the content layout is shown or the activity is closed. Finally the price
 * layout's bottom edge is saved on the fragment.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.FirebaseEventLogger
import com.app.sugarcosmetics.firebase.SecondaryTracker
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * map is passed unchanged to fetchProductDetails. handle may be null and is forwarded to the
 * analytics call and the per-type binders.
 */
class ProductHandleHttpHandler(
    private val fragment: ProductFragment,
    private val map: Map<String, String>,
    private val handle: String?

) : SugarHttpHandler() {

    override fun execute() {
        // If fetchProductDetails returns null, no observer is attached and no callback runs.
        fragment.productScreenViewModel.fetchProductDetails(map)?.observe(fragment.viewLifecycleOwner, object :
            SugarNonBlockingUiNetworkObserver<ProductScreenResponse, RefreshTokenMainRespone>(
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBar),
                fragment.activity as AppCompatActivity, this@ProductHandleHttpHandler
            ) {

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductScreenResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)

                // Stored before any binding so that later fragment methods can read it. A null
                // response is stored as well.
                fragment.productScreenResponse = response

                response?.resbody?.let {
                    // Only a body with an id gets selection state and view events. Otherwise
                    // execution continues straight to the type handling below.
                    if (it?.id != null) {
                        fragment.selectedSize = "${it.title}"
                        fragment. selectedColor = "${it.product_type}"
                        val selectedVariant: Variants? =
                            it.variants?.firstOrNull {data -> data.isSelected != null && data.isSelected == true }
                        fragment.processSelectedVariants(it.tags,it.variants ?: ArrayList())

                        val activity = fragment.activity as AppCompatActivity

                        AnalyticsTracker.logViewItem(
                            activity,
                            "${it.id}",
                            "${it.title}",
                            "${selectedVariant?.title}"
                        )
                        // it.price!! throws when price is null. The empty catch then skips only
                        // this content-view event, and the other logging continues.
                        try {
                            val activity = fragment.activity as AppCompatActivity
                            AnalyticsTracker.logContentView(
                                activity,
                                "${it.title}",
                                "${it.product_id}",
                                it.price!!,
                                "${it.product_type}",
                                "${selectedVariant?.title}"
                            )
                        } catch (e: Exception) {

                        }
                        val activity1 = fragment.activity as AppCompatActivity
                        FirebaseEventLogger.logViewItem(activity1, "${it.product_id}")

                        // Failures here are printed and do not stop the rest of the success
                        // handling.
                        try {
                            SecondaryTracker.logItemView(
                                appCompatActivity,
                                "${it.title}",
                                "${it.product_id}",
                                "${it.price}",
                                "${it.product_type}",
                                "${selectedVariant?.title}"
                            )

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                var mselectedType = response?.resbody?.sugar_type

                // sendProductAnalytics runs for every sugar_type except 4, including a null type.
                if (mselectedType != 4) {
                    val sessionToken = SessionManager.getSessionToken()
                    val androidId = SessionManager.readAndroidId(appCompatActivity)
                    fragment.sendProductAnalytics(sessionToken, androidId,handle)
                }

                fragment.refreshAfterUpdate()
                fragment.fragmentProductBinding.quantity = response?.resbody?.sugar_type
                // bindProduct runs for every type first. The gift card branch below also calls the
                // two-argument form.
                fragment.bindProduct(response?.resbody)

                mselectedType = response?.resbody?.sugar_type

                val singleProductType = ProductType.singleProductType
                val swatchesProductType = ProductType.swatchesProductType
                val giftCardType = ProductType.giftCardType
                val selectionProductType = ProductType.selectionProductType
                val gwpType = ProductType.gwpType

                // Each branch is matched by equality against the ProductType values. There is no
                // else branch, so an unmatched or null type binds nothing more and leaves
                // layout_content's visibility unchanged.
                when (mselectedType) {
                    singleProductType -> {
                        fragment.trackProductView(response?.resbody,handle)
                        fragment.requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility =
                            View.VISIBLE
                    }

                    swatchesProductType -> {
                        fragment.bindSwatchesProduct(response?.resbody,handle)
                        fragment.requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility =
                            View.VISIBLE
                    }

                    giftCardType -> {
                        fragment.bindProduct(response?.resbody,handle)
                        fragment.requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility =
                            View.VISIBLE
                    }

                    selectionProductType -> {
                        fragment.bindSelectionProduct(response?.resbody,handle)
                        fragment.requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility =
                            View.VISIBLE
                    }

                    // The content is not shown for this type. Instead the add-to-cart button is
                    // hidden and the hosting activity is finished.
                    gwpType -> {
                        val button = fragment.requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart)
                        button.visibility = View.GONE
                        fragment.activity?.finish()
                    }
                }
                val mylayout_price = fragment.requireView().findViewById<LinearLayout>(R.id.layout_price)
                // bottom is the layout's lower edge in pixels relative to its parent. It is 0 if
                // the layout has not been laid out yet.
                fragment. selectedIndex = mylayout_price.bottom
            }
        })
    }
}
