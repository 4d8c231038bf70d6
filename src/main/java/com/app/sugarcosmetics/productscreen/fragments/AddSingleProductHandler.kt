/*
 * Adds one product to the cart through the fragment's view model and updates the product screen
 * with the server's answer. execute observes the returned result with the fragment as lifecycle
 * owner, through a blocking-UI observer that is also handed this handler. When the server answers
 * with a failure, its message appears in a snackbar on the add-to-cart button. On success it logs
 * through AnalyticsTracker.logAddToCartFb, then lets the fragment show its own snackbar and price.
 * Last, it gathers product, variant, rating, tag and image data from the fragment's data binding
 * and sends the same fields to WebEngageTracker and AnalyticsEvents.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar

/**
 * The activity is cast to Context for the base class, so a null activity makes construction throw.
 */
class AddSingleProductHandler(private val fragment:ProductFragment,
                               private val product: SingleProduct,
                               activity: FragmentActivity?
) :
    SugarHttpHandler(activity as Context) {

     override fun execute(){
         // Because of the safe call, a null result from addSingleProductToCart means nothing is
         // observed and neither callback ever runs.
         fragment.productScreenViewModel.addSingleProductToCart(product)?.observe(fragment,object:
             SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                 fragment.activity as AppCompatActivity,
                 this
             ) {


             override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                 super.responseIsOkWithFailFromSugarServer()
                 // If the response or its message is null, toString on the nullable gives the text
                 // "null", and that text is what the snackbar shows.
                 val message=response?.message.toString()
                 // requireView throws IllegalStateException when the fragment has no view at the
                 // moment the failure arrives.
                 val viewAddToCart:AppCompatButton=fragment.requireView().findViewById(R.id.button_add_to_cart)
                 val snackbar = Snackbar.make(viewAddToCart, message, Snackbar.LENGTH_LONG)
                 snackbar.show()
             }
             override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                 super.responseIsOkWithSuccessFromSugarServer(response)
                 // analytics failures must not break the add-to-cart flow
                 try {
                     // Reads fragment.product rather than the binding's product used further down;
                     // the !! on price throws when price is null, and the catch absorbs it, so
                     // only this one log is skipped.
                     AnalyticsTracker.logAddToCartFb(
                         appCompatActivity, fragment.product?.title.toString(),
                         fragment.product?.product_id.toString(),
                         fragment.product?.price!!, fragment.product?.product_type.toString()
                     )
                 }catch (e:Exception){

                 }
                 val message=response?.message.toString()

                 fragment.showAddToCartSnackbar(response)
                 // bag_quantity is passed as a Double, or as null when the response or its
                 // quantity is missing.
                 fragment.showPrice(response?.bag_quantity?.toDouble())
                 var Title:String? =""
                 var ProductTitle: String? =""
                 // All the tracking fields from here on come from the data binding's product and
                 // variants, so they match whatever the screen has bound at the moment of success.
                 Title=fragment.fragmentProductBinding.product?.title
                 ProductTitle = fragment.fragmentProductBinding.variants?.title
                 val productId = fragment.fragmentProductBinding.product?.product_id
                 val product_type=fragment.fragmentProductBinding.product?.product_type
                 val completePrice=fragment.fragmentProductBinding.variants?.price
                 fragment.variantLabel(fragment.fragmentProductBinding.variants)
                 val sugarType = ProductType.getProductTypeName(fragment.fragmentProductBinding.product?.sugar_type)
                 fragment.fragmentProductBinding.product?.variants?.size
                 val comparePrice = fragment.parsePrice(fragment.fragmentProductBinding.variants?.compare_at_price)
                 // ratingcount holds the rating's average and ratingnumber its count, and both
                 // trackers receive them in that order.
                 val ratingcount=fragment.fragmentProductBinding.product?.rating?.average
                 val ratingnumber=fragment.fragmentProductBinding.product?.rating?.count
                 val producttags=fragment.fragmentProductBinding.product?.tags
                 val productimages=fragment.fragmentProductBinding.product?.images
                 val productimagessize=productimages?.size

                 var imagessize= mutableListOf<String>()
                 // With 3 images, lastIndex is 2 and the src of images 0, 1 and 2 is collected.
                 // With an empty list, lastIndex is -1 and the range 0..-1 runs no times. With
                 // null images the let block is skipped, so the list stays empty.
                 productimagessize?.minus(1)?.let { lastIndex ->
                     for (i in 0..lastIndex){
                         val imagess=fragment.fragmentProductBinding.product?.images?.get(i)?.src.toString()
                         imagessize.add(imagess)
                     }
                 }
                 println("Add to cart")
                 // WebEngageTracker and AnalyticsEvents receive the same eleven values in the same
                 // order, both tagged with the source "product screen".
                 WebEngageTracker.trackAddToCart("product screen", Title,ProductTitle, productId, product_type,
                     completePrice,sugarType,comparePrice,imagessize,ratingcount,ratingnumber ,producttags)
                 AnalyticsEvents.trackPurchaseComplete(fragment.activity as AppCompatActivity,"product screen", Title,ProductTitle
                     , productId, product_type, completePrice,sugarType,comparePrice,imagessize,ratingcount,ratingnumber ,producttags)
                 println("done")

             }
         })
     }

}
