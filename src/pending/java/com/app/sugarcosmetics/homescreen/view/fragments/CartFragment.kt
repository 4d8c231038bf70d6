package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.CustomToast
import com.app.sugarcosmetics.customview.DeleteItemsDialog
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.travijuu.numberpicker.library.NumberPicker

class CartFragment : Fragment() {
    /**
     * Both callbacks ignore the token they receive.
     */
    class TransactionCallbacks : SessionCallback {
        override fun onSessionTokenReady(token: String?) {
        }

        override fun onDeviceIdReady(token: String?) {
        }
    }

    fun refreshCart() {
    }

    fun cartViewModel(): CartViewModel {
        TODO()
    }

    private fun getVariantSku(
        variant: Variants?
    ): String {
        TODO()
    }

    private fun getViewModel(): CartViewModel {
        TODO()
    }

    class WishListGiftCardHandler(
        private val fragment: CartFragment,
        private val card: WishListGiftCard,
        private val product: Product,
        private val variants: Variants?
    ) : SugarHttpHandler() {


        override fun execute() {
            // The fragment is the lifecycle owner, so delivery stops once the fragment is
            // destroyed. If the view model returns null, nothing is observed and no tracking runs.
            fragment.cartViewModel().moveGiftCardToWishList(card)?.observe(
                fragment,
                WishListGiftCardObserver(
                    this,
                    card,
                    product,
                    fragment,
                    variants,
                    fragment.activity
                )
            )
        }

        class WishListGiftCardObserver(
            handler: WishListGiftCardHandler,
            private val card: WishListGiftCard,
            private val product: Product,
            private val fragment: CartFragment,
            private val variants: Variants?,
            activity: FragmentActivity?,
        ) : SugarBlockingUiNetworkObserver<SugarResponse?,
                RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
            /**
             * Runs only on a success response. The base observer's handling comes first, then
             * tracking, then the toast and cart refresh.
             */
            override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
                var productId = ""
                var variantId = ""
                var productPrice = ""
                var quantity = ""
                var productName: String? = ""
                var productType: String? = ""
                var productSku = ""
                var categoryName: String? = ""
                var categoryId: String? = ""
                var discountAmount: Double? = 0.0

                card.cart?.run {
                    quantity = this.quantity.toString()

                }

                card.cart?.run {
                    productType = this.sugar_product_type.toString()

                }


                productName = this.product.title
                // Every value reported below comes from the first variant. Any get(0) on an empty
                // variants list throws, so this path expects at least one variant.
                categoryName = product.variants?.get(0)?.title
                variantId = product.variants?.get(0)?.id.toString()
                productPrice = product.variants?.get(0)?.price.toString()
                productId = this.product?.id.toString()
                // The gift card SKU comes from the variants passed to the handler, not from the
                // product's first variant as in the kit path.
                productSku = fragment.getVariantSku(variants)
                productType = ProductType.fromSugarType(product?.sugar_type)
                categoryId = product?.product_type
                // Discount is compare_at_price minus price of the first variant, e.g. 500 and 400
                // give 100.0. It stays null when there is no compare_at_price, and the !! throws
                // if that variant has no price.
                discountAmount = product.variants?.get(0)?.compare_at_price?.let {
                    it.toDouble() - product.variants?.get(0)?.price!!
                }

                // The wishlist tracker and AnalyticsEvents.trackProductPurchase receive identical
                // arguments, so a change to one call should be made to both.
                WebEngageTracker.addProductToWishlist(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                AnalyticsEvents.trackProductPurchase(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                CustomToast(fragment.activity as AppCompatActivity).showMessage(fragment.resources.getString(
                   R.string.added_to_wishlist))
                // Reloads the cart after the item has been moved to the wishlist.
                fragment.refreshCart()
            }

        }
    }


    class WishListKitHandler(
        private val fragment: CartFragment,
        private val kit: WishListProductWithKit,
        private val product: Product
    ) : SugarHttpHandler() {
        override fun execute() {
            fragment.cartViewModel().moveKitToWishList(kit)?.observe(
                fragment,
                WishListKitObserver(this, kit, product, fragment, fragment.activity)
            )
        }

        class WishListKitObserver(
            handler: WishListKitHandler,
            private val kit: WishListProductWithKit,
            private val product: Product,
            private val fragment: CartFragment,
            activity: FragmentActivity?,
        ) : SugarBlockingUiNetworkObserver<SugarResponse?,
                RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
            /**
             * Same sequence as the gift card observer: base handling, tracking, toast, then cart
             * refresh.
             */
            override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {

                super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
                var productId = ""
                var variantId = ""
                var productPrice = ""
                var quantity = ""
                var productName: String? = ""
                var productType: String? = ""
                var productSku = ""
                var categoryName: String? = ""
                var categoryId: String? = ""
                var discountAmount: Double? = 0.0

                kit.cart?.run {
                    quantity = this.quantity.toString()

                }

                kit.cart?.run {
                    productType = this.sugar_product_type.toString()

                }


                productName = this.product.title
                categoryName = product.variants?.get(0)?.title
                variantId = product.variants?.get(0)?.id.toString()
                productPrice = product.variants?.get(0)?.price.toString()
                productId = this.product?.id.toString()
                // The kit path takes its SKU from the product's first variant, because no separate
                // variant is passed to this handler.
                productSku = fragment.getVariantSku(product.variants?.get(0))
                productType = ProductType.fromSugarType(product?.sugar_type)
                categoryId = product?.product_type
                discountAmount = product.variants?.get(0)?.compare_at_price?.let {
                    it.toDouble() - product.variants?.get(0)?.price!!
                }

                WebEngageTracker.addProductToWishlist(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                AnalyticsEvents.trackProductPurchase(
                    getAppCompatActivity(),
                    categoryId,
                    productName,
                    categoryName,
                    productSku,
                    productType,
                    "cart screen",
                    product.image?.src,
                    product.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountAmount,
                    product.variants?.get(0)?.price!!

                )
                CustomToast(fragment.activity as AppCompatActivity).showMessage(fragment.resources.getString(
                    R.string.added_to_wishlist))
                fragment.refreshCart()
            }

        }
    }

    class VerifyChecksumHandler(
        private val fragment: CartFragment,
        private val response: PaytmResponse?
    ) : SugarHttpHandler() {

        override fun execute() {
            // Observed with the activity as lifecycle owner, so the result can still arrive and
            // navigate as long as the activity is alive.
            fragment.getViewModel().verifyChecksum(response)?.observe(
                fragment.activity as AppCompatActivity,
                OrderDetailsObserver(this, fragment, fragment.activity)
            )
        }

        class OrderDetailsObserver(
            handler: VerifyChecksumHandler,
            private val fragment: CartFragment,
            activity: FragmentActivity?,
        ) : SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse?,
                RefreshTokenMainRespone>(
            activity as AppCompatActivity,
            handler
        ) {
            override fun responseIsOkWithSuccessFromSugarServer(t: PlacedOrderDetailsResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(t)
                // The response is passed on under Constants.Bundle.placedOrder. A null response is
                // stored as null.
                val bundle = Bundle()
                bundle.putParcelable(
                    Constants.Bundle.placedOrder,
                    t
                )
                // Opens the order placed screen only after checksum verification has returned
                // success.
                Navigator.openOrderPlaced(
                    fragment.activity as AppCompatActivity,
                    bundle
                )
            }

        }

    }


    class ClickListener: AlertDialogFragment.ClickListener {
        override fun onClick(view: View?) {
            // The second button only closes the dialog.
            AlertDialogFragment.dismiss()
        }
    }

    class QuantityIncrementListener(private val view: View) :
        DeleteItemsDialog.ClickCallback{
        override fun onClick(view1: View?) {
            DeleteItemsDialog.dismissDialog()
            // After the dialog is confirmed, the picker value is raised by exactly one. The view
            // given to the listener must contain both number_picker and decrement.
            view.findViewById<NumberPicker>(R.id.number_picker).value = view.findViewById<NumberPicker>(R.id.number_picker).value + 1
            // Once the value is above its minimum, the decrement button is shown in the active
            // colour.
            view.findViewById<Button>(R.id.decrement).setTextColor(view.getResources().getColor(R.color.colorPrimaryDark))

        }
    }

}
