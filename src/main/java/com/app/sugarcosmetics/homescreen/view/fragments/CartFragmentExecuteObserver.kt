/*
 * Applies a cart detail response to the cart screen, using the non-blocking network observer base
 * so loading shows on a progress bar. On success it reads the session state to get a logged-in
 * flag for analytics. It then either shows the empty-state layout or passes each part of the cart
 * body into the fragment through its setup and update methods. Success, a null response and a
 * server failure each stop the swipe indicator, re-enable swiping and clear the shared
 * CartFragment.isSwipeRefreshing flag. That flag is what loadingBeforeResponse checks to skip the
 * progress bar during a pull-to-refresh.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class CartFragmentExecuteObserver(private val fragment : CartFragment, progressBar: ProgressBar, activity : FragmentActivity?, handler: CartFragmentExecuteHandler) : SugarNonBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(progressBar, activity as AppCompatActivity, handler)  {

    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {

        // Installs a new LayoutTransition on the cart holder before the visibility changes below,
        // so those changes animate.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.fragment_cart_holder).setLayoutTransition(LayoutTransition())

        super.responseIsOkWithSuccessFromSugarServer(response)
        // Set by whichever session callback runs, and read right after notifySessionState returns.
        // It stays empty if neither callback has run by then.
        var isAnyItemOutOfStock = ""
        SessionManager.notifySessionState(appCompatActivity, object : SessionCallback {
            override fun onSessionTokenReady(userToken: String?) {
                isAnyItemOutOfStock = "logged in"
            }
            override fun onDeviceIdReady(deviceId: String?) {
                isAnyItemOutOfStock = "not logged in"
            }
        })
        var loyaltyDetails : Loyalty_details? = null

        // An exact, case-sensitive match on the server message. For a null response,
        // String?.equals with a non-null argument returns false, so the else branch runs.
        if ( response?.message.equals("Cart is empty")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility =
                View.GONE
        }else {
            // "logged in" gives "yes"; "not logged in" or an unset empty value gives "no".
            val isLoggedIn = if (isAnyItemOutOfStock == "logged in") "yes" else "no"
            // Both trackers get the same arguments, and the safe calls pass null for any field the
            // response lacks.
            WebEngageTracker.trackCartViewed(appCompatActivity, fragment.getScreenName(), isLoggedIn, response?.resbody?.bag_quantity, response?.resbody?.invoice?.subtotal?.toDouble(), response?.resbody?.products, response?.resbody?.invoice?.loyalty_discount?.toDouble(),
                response?.resbody?.invoice?.discount_price?.toDouble(), fragment.getSourceScreen(), "contain products", response?.resbody?.invoice?.discount_code)

            AnalyticsEvents.trackPurchaseSummary(appCompatActivity, fragment.getScreenName(), isLoggedIn, response?.resbody?.bag_quantity, response?.resbody?.invoice?.subtotal?.toDouble(), response?.resbody?.products, response?.resbody?.invoice?.loyalty_discount?.toDouble(),
                response?.resbody?.invoice?.discount_price?.toDouble(), fragment.getSourceScreen(), "contain products", response?.resbody?.invoice?.discount_code)

            response?.resbody?.offers?.text
            fragment.setupCart(response?.resbody)
            fragment.setupUpsell(response?.resbody?.offers?.upsell)
            fragment.setupOffers(response?.resbody)

             // The upsell list and its header are shown whenever the list is non-null, even if it
             // is empty.
             val listUpsell = response?.resbody?.offers?.upsell
            if (listUpsell != null){
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<View>(R.id.text_bonus_offer).visibility = View.VISIBLE

            }else{
                fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility =
                    View.GONE
                fragment.requireView().findViewById<View>(R.id.text_bonus_offer).visibility = View.GONE
            }

            val button = fragment.requireView().findViewById<CardView>(R.id.button_checkout)
            // The checkout button and the last payment row both store cartMaxQty under the same
            // tag key.
            button.setTag(R.string.tag_clicked_cart_qty_max,response?.resbody?.cartMaxQty)

            val lastButton = fragment.requireView().findViewById<LinearLayout>(R.id.ll_lastPayment)
            lastButton.setTag(R.string.tag_clicked_cart_qty_max,response?.resbody?.cartMaxQty)

            // The result of getCartItems is passed on with cartMaxQty to decide how showCartItems
            // renders the items.
            val isCartItempresent=fragment.getCartItems(response?.resbody)
            fragment.showCartItems(isCartItempresent,response?.resbody?.cartMaxQty)
            fragment.updateFlaggedProducts(fragment.getFlaggedProducts(response?.resbody))

            fragment.updateProducts(response?.resbody?.products)

            // updateFlaggedProducts above always receives the list, but showFlaggedProducts runs
            // only when it is non-null and non-empty.
            if(!fragment.getFlaggedProducts(response?.resbody).isNullOrEmpty()){
                fragment.showFlaggedProducts(fragment.getFlaggedProducts(response?.resbody))
            }

            fragment.updateProducts(response?.resbody?.products)

            fragment.setupInvoice(response?.resbody?.invoice)

            fragment.setupPaymentMode(response?.resbody?.payment_mode);

            println("Cart value 1: ${response?.resbody?.payment_mode?.razorpay_offers}${response?.resbody?.payment_mode?.data}")
            // Content is made visible only on this branch; the empty-cart branch hides it.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility =
                View.VISIBLE
            fragment.setupGwpProducts(response?.resbody?.gwp_products)
            fragment.setBagQuantity(response?.resbody?.bag_quantity)
            fragment.updateCartSummary(response?.resbody)
            fragment.setCartMessage(response?.resbody?.cartMessageText)
            fragment.setGiftCardPrice(response?.resbody?.giftCardPrice)
            fragment.setupPaymentOptions(response?.resbody?.paymentOption)
            // Kept in a local variable, declared null before the branch, and passed straight to
            // setupLoyaltyDetails.
            loyaltyDetails = response?.resbody?.loyalty_details
            fragment.setupLoyaltyDetails(loyaltyDetails)
            // onCartLoaded and refreshCartState run last, after every section of the cart has been
            // filled in.
            fragment.onCartLoaded()
            fragment.refreshCartState(appCompatActivity)

        }


        // Runs after both the empty and the non-empty branch, ending any pull-to-refresh this load
        // came from.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing = false
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = true
        CartFragment.isSwipeRefreshing = false
    }

    // While a pull-to-refresh is running the swipe indicator is shown instead of the progress bar
    override fun loadingBeforeResponse(){
        if ( !(CartFragment.isSwipeRefreshing)) {
            super.loadingBeforeResponse()
        }
    }

    /**
     * After the base handling of a null response, the same swipe reset as on success runs, so the
     * indicator also stops on this path.
     */
    override fun responseIsNull(){
        super.responseIsNull()
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing = false
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = true
        CartFragment.isSwipeRefreshing = false
    }

    /**
     * A failure reported by the server resets the swipe state the same way, after the base class
     * has handled the response.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?){
        super.responseIsOkWithFailFromSugarServer(response)
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing = false
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = true
        CartFragment.isSwipeRefreshing = false

    }

}
