/*
 * Signs a customer in, gives them an order on the shop server, then opens the matte-lipstick page
 * by its share handle and checks its reviews, photo strip and review form. Every step waits
 * through AppRun or CatalogRun, so each check runs only after the page has the shop's answer.
 */
package com.app.sugarcosmetics.catalog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.account.Account
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.login2.Navigator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A product page shows the product's latest reviews and photos; a customer whose order holds it writes a review. */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {

    @Test
    fun productPageShowsReviewsAndTakesANewOne(): Unit = AppRun.withShop { server ->
        val home = CatalogRun.home()
        Account.signedIn(home, server)
        // Done before the page opens, so the page loads for a customer who already has an order.
        Account.placeOrder(server)
        Navigator.openProductByShareUrl(home as AppCompatActivity, "matte-lipstick", Bundle().apply { putString(Constants.source_Screen_Name, "home screen") })
        val page = AppRun.next()
        CatalogRun.scrollTo(page, "Bought again")
        CatalogRun.scrollTo(page, "My everyday red.")
        CatalogRun.scrollTo(page, "3 Reviews")
        // the customer photos strip holds the one review photo, in place of "No customer photos yet"
        val photos = page.findViewById<RecyclerView>(R.id.recycler_view_review_images)
        val noPhotos = page.findViewById<View>(R.id.textview_review_images_placeholder)
        // takeIf turns false into null, so waitFor keeps polling until the strip shows, holds
        // exactly 1 photo and the placeholder is GONE.
        AppRun.waitFor { (photos.isShown && photos.adapter?.itemCount == 1 && noPhotos.visibility == View.GONE).takeIf { it } }

        CatalogRun.tap(CatalogRun.scrollTo(page, "Write a review"))
        // Only a dialog still showing counts, so an older dismissed one is not taken for the
        // review sheet.
        val sheet = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        sheet.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        sheet.findViewById<EditText>(R.id.editext_review_title).setText("Soft colour")
        sheet.findViewById<EditText>(R.id.editext_description).setText("Light and even.")
        // The 3 read above must become 4 after this submit.
        CatalogRun.tap(CatalogRun.scrollTo(sheet, "Submit review"))
        // the page reloads with the review counted
        CatalogRun.scrollTo(page, "4 Reviews")
    }
}
