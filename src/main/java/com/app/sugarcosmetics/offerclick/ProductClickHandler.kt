/*
 * Turns a product tap into navigation based on the product's sugar_type. Swatch-type products open
 * SwatchesShadeActivity and selection-type products open ChooseProductActivity. In both cases the
 * product data goes partly through intent extras and partly through holders on the target
 * activity, which must be set before launch. The click view must belong to a
 * ProductScreenActivity, because both paths cast its context to start the next screen for a
 * result. Products of any other type trigger nothing.
 */
package com.app.sugarcosmetics.offerclick

import android.content.Intent
import android.os.TransactionTooLargeException
import android.view.View

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.home.Banner
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity

/**
 * Here We will handle click Listeners for products and banners
 */
class ProductClickHandler {

    /**
     * bagQuantity is passed on unchanged as an extra, null included.
     */
    fun onProductClick(view: View,product: Product?,bagQuantity: Double?) {
        // With a null product or title, these become the literal string "null".
        val parentTitle = product?.parent_title.toString()
        val productTitle = product?.title.toString()
        val sugar_type = product?.sugar_type
        var clicked_Variant: Variants? = null
        var sugarOptions: ArrayList<SugarOptions>? = null
        //This will handle if the product is of swatches selection type.
        if (sugar_type == ProductType.getSwatchesProductType()) {
            AnalyticsTracker.reserved()
            // The swatch path has no try block, so a view outside ProductScreenActivity throws
            // ClassCastException here.
            WebEngageTracker.trackViewAllProductShades(view.context as ProductScreenActivity, productTitle)
            AnalyticsEvents.trackTabSelected(view.context as ProductScreenActivity, productTitle)
            // The tapped variant is optional; without the tag, a null variant extra is sent.
            if (view.getTag(R.string.tag_clicked_variants) != null) {
                clicked_Variant = view.getTag(R.string.tag_clicked_variants) as Variants
            }
            val viewSwatchProductIntent = Intent(view.context,SwatchesShadeActivity::class.java)
            viewSwatchProductIntent.putExtra(Constants.Activity.activityName, Constants.Activity.productScreenActivity)
            // The product goes through SwatchesShadeActivity's shared holder instead of an extra,
            // and is set before the activity starts.
            SwatchesShadeActivity.SharedProductHolder.sharedProduct = product
            viewSwatchProductIntent.putExtra(Constants.Intent.clicked_Variant,clicked_Variant)
            viewSwatchProductIntent.putExtra(Constants.Intent.bag_Quantity,bagQuantity)
            (view.context as ProductScreenActivity).startActivityForResult(viewSwatchProductIntent, Constants.RequestCode.requestCode)
        }
        //This will handle if the product is of selection product type.
        else if (sugar_type == ProductType.getSelectionProductType()){
            // Any exception here, including a cast failure or an empty variants list, is only
            // printed, and the user stays on the current screen.
            try {
                AnalyticsTracker.logChooseProduct(view.context)
                val chooseProduct = Intent(view.context,ChooseProductActivity::class.java)
                chooseProduct.putExtra(Constants.Intent.sugarType,product?.sugar_type!!)
                chooseProduct.putExtra(Constants.Intent.productName,product.title)
                chooseProduct.putExtra(Constants.Intent.productType,product.product_type)
                chooseProduct.putExtra(Constants.Intent.productID,product.id)
                chooseProduct.putExtra(Constants.Intent.productPrice,product.price)
                // variants.get(0) throws IndexOutOfBoundsException on an empty list, which the
                // catch below absorbs.
                chooseProduct.putExtra(Constants.Intent.variant,product?.variants?.get(0))
                chooseProduct.putExtra(Constants.Intent.variantID,product?.variants?.get(0)?.id)
                chooseProduct.putExtra(Constants.Intent.bag_Quantity,bagQuantity)
                // The safe cast yields null when sugar_options is not an ArrayList.
                sugarOptions = product.sugar_options as? ArrayList<SugarOptions>
                // The options are stored on ChooseProductActivity before launch, not sent as an
                // extra.
                ChooseProductActivity.storePendingOptions(sugarOptions)
                chooseProduct.putExtra(Constants.Activity.activityName,Constants.Activity.chooseProductActivity)
                (view.context as ProductScreenActivity).startActivityForResult(chooseProduct,Constants.RequestCode.requestCode)
            }
            catch (te: TransactionTooLargeException){
                te.printStackTrace()
            }
            catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onOfferProductClick(view: View, product: com.app.sugarcosmetics.entity.home.Product, pos: Int) {
    }

    fun onBannerClick(view: View, banner: Banner?, pos: Int) {
    }

    fun onBannerLongClick(view: View?, banner: Banner?, pos: Int?) {
    }

}
