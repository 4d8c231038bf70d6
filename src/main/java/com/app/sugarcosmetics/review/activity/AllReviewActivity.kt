/*
 * Shows a product's review screen: a star-rating summary, the signed-in customer's own review with
 * its photos, and a paged list of other reviews. onCreate reads the launching Intent into fields,
 * wires the click and rating listeners, sets up the review list, then asks ReviewViewModel to load
 * reviews and observes its LiveData, whose SUCCESS state decides which cards are visible. Rating
 * the product by hand starts a delivery check that may open the add-review sheet. The edit and
 * delete icons open the edit sheet or a confirm dialog that starts DeleteReviewHandler. A
 * RESULT_OK return from the wishlist hides the sections and reloads the reviews, and the companion
 * functions let the helper classes reach the private bind methods.
 */
package com.app.sugarcosmetics.review.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionCallback
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.customview.DeleteDialog
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.review.ApprovedReviewResbody
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.review.adapter.MyReviewImagesAdapter
import com.app.sugarcosmetics.review.adapter.ReviewAdapter
import com.app.sugarcosmetics.decoration2.LeftSpacingDecoration
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_all_review.*

class AllReviewActivity : SugarActivity(), View.OnClickListener,
    RatingBar.OnRatingBarChangeListener {

    // The review last bound by bindCustomerReview; it is handed to the edit sheet so the sheet
    // opens with this review's content.
    private var customerReview: CustomerReview? = null

    private var shareUrl: String? = null
    // Read from the Intent; DeliveryCheckObserver writes the chosen star rating into it before
    // passing it to the add-review sheet.
    var reviewRequest: ReviewRequest? = null
    // Taken from the Intent with 0 as default; sent as product_id in every review query and in the
    // delete and delivery-check requests.
    var productId: Long? = null
    var imageSrc: String? = null
    var product: Product? = null
    var variants: Variants? = null
    private var title: String? = null
    private var sugarType: Int? = null
    // Defaults to 0 in readIntentExtras, so the !! in onCreateOptionsMenu holds once onCreate has
    // run.
    private var bagQuantity: Int? = null
    private var productHandle: String? = null

    // Created on first use and kept for the activity's scope by ViewModelProviders; first touched
    // in observeViewModels.
    val reviewViewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    // Read by the handler classes for the delete and delivery-check requests.
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    // Every close that goes through finish(), including the toolbar home button, reports RESULT_OK
    // to the caller.
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_review)

        // toolbar
        setSupportActionBar(toolbar)
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }

        // Must run before observeViewModels, because the query params there read productId.
        readIntentExtras()
        if (null != title) {
            // The title from the Intent fills both the header text and the toolbar.
            this.textview_product_title?.text = title
            this.toolbar.setTitle(title)
        }
        bindClickListeners()
        setupReviewList()
        observeViewModels()
    }

    // The activity itself takes these clicks and rating changes; see onClick and onRatingChanged.
    private fun bindClickListeners() {
        this.layout_edit_review.setOnClickListener(this)
        this.layout_review.setOnClickListener(this)
        this.ratingbarForUser.onRatingBarChangeListener = this
        this.image_view_edit_review.setOnClickListener(this)
        this.image_view_delete_review.setOnClickListener(this)
    }

    // Starts the load first, then attaches observers; each ?.observe skips any LiveData that is
    // still null, so that LiveData gets no observer.
    private fun observeViewModels() {
        val params = HashMap<String, String>()
        // productId is sent as text, e.g. 1234L becomes "1234".
        params["product_id"] = productId.toString()
        params["customer_id"] = SessionManager.getSessionToken().toString()
        reviewViewModel.loadReviews(params)

        // Pages of reviews go straight into the ReviewAdapter set in setupReviewList; the safe
        // cast does nothing if a different adapter is set.
        reviewViewModel.pagedList?.observe(this, Observer { reviews ->
            (recycler_view_reviews.adapter as? ReviewAdapter)?.submitList(reviews)
        })

        // LOADING shows the spinner. SUCCESS binds the stats, swaps the product header for the
        // images section and sets the customer's cards. FAILED only hides the spinner.
        reviewViewModel.approvedReviews?.observe(this, Observer { response ->
            when (response?.statusForUI) {
                Constants.Status.LOADING -> {
                   this.progressBar.visibility =View.VISIBLE
                }
                Constants.Status.SUCCESS -> {
                    this.progressBar.visibility =View.GONE
                    showReviewStats(this, imageSrc, response.resbody)
                    layout_product.visibility = View.GONE
                    layout_review_images.visibility = View.VISIBLE
                    val rows = response.resbody?.rows
                    // The header is shown only when at least one approved review row exists; a
                    // null or empty list leaves the header as it is.
                    if (null != rows && rows.isNotEmpty() && text_view_ratings_and_reviews.visibility == View.GONE) {
                        text_view_ratings_and_reviews.visibility = View.VISIBLE
                    }
                    // customer review
                    if (null != response.resbody?.customerReview) {
                        // The edit card appears only when the customer already has a review;
                        // layout_review stays hidden in both branches.
                        layout_edit_review.visibility = View.VISIBLE
                        showCustomerReview(this, response.resbody?.customerReview)
                        layout_review.visibility = View.GONE
                    } else {
                        layout_edit_review.visibility = View.GONE
                        layout_review.visibility = View.GONE
                    }
                }
                Constants.Status.FAILED -> {
                    this.progressBar.visibility =View.GONE
                }
                else -> {
                }
            }
        })


        // This observer only toggles the spinner; the response data is not read here.
        reviewViewModel.reviewResult?.observe(this, Observer { response ->
            when (response?.statusForUI) {
                Constants.Status.LOADING -> {
                    this.progressBar.visibility =View.VISIBLE
                }
                Constants.Status.SUCCESS -> {
                    this.progressBar.visibility =View.GONE
                }
                Constants.Status.FAILED -> {
                    this.progressBar.visibility =View.GONE
                }
                else -> {
                }
            }
        })
    }

    // Stores the review for the edit sheet, then fills each part of the edit card and hides any
    // part whose text is null or only whitespace.
    private fun bindCustomerReview(customerReview: CustomerReview?) {
        this.customerReview = customerReview
        // A null rating leaves the bar at its previous value.
        customerReview?.rating?.let { this.ratingbarEdit.rating = it }

        val title = customerReview?.title
        if (null != title && title.trim().isNotEmpty()) {
            this.textview_review_title.text = title
            this.textview_review_title.visibility = View.VISIBLE
        } else {
            this.textview_review_title.visibility = View.GONE
        }

        // show the title of the first variant of the customer review
        val variant = customerReview?.variant_id?.firstOrNull()
        val variantTitle = variant?.variant_title
        if (null != variantTitle && variantTitle.trim().isNotEmpty()) {
            this.textview_variant_title.text = "Variant - $variantTitle"
            this.textview_variant_title.visibility = View.VISIBLE
        } else {
            this.textview_variant_title.visibility = View.GONE
        }

        // show total shared variants besides this variant
        val variantSize = customerReview?.variant_id?.size
        if (null != variantSize) {
            // Counts the variants past the first. For example, 3 variant ids append "+2 Shades"
            // after the first title, while one or zero add nothing.
            val totalExtraVariants = variantSize - 1
            if (totalExtraVariants > 0) {
                this.textview_variant_title.append("\t\t+$totalExtraVariants Shades")
            }
        }

        // show description
        val description = customerReview?.description
        if (null != description && description.trim().isNotEmpty()) {
            this.expandable_text.text = description
            this.expandable_text.visibility = View.VISIBLE
            // lineCount is only known after layout, so the check is posted to run once the text is
            // laid out; more than 3 lines shows the more/less toggle.
            this.expandable_text.post {
            if (this.expandable_text.lineCount > 3) {
                this.expand_collapse.visibility = View.VISIBLE
                this.expand_collapse.text = resources.getString(R.string.more)
                this.expandable_text.setInterpolator(OvershootInterpolator())
                this.expand_collapse.setOnClickListener(View.OnClickListener { view -> toggleDescription(this, view) })
            } else {
                this.expand_collapse.visibility = View.GONE
            }
            }
        } else {
            this.expandable_text.visibility = View.GONE
            this.expand_collapse.visibility = View.GONE
        }

        // Also runs when customerReview is null; the null list then hides the image strip.
        bindReviewImages(customerReview?.imageURL, customerReview)

    }

    // Wraps each image URL with the review's author, rating, title and description so the photo
    // slider can show them beside the image; a null list hides the strip.
    private fun bindReviewImages(list: ArrayList<String>?, review: CustomerReview?) {
        val myReviewImages = list?.map {
            ImageWithReview(
                review?.first_name,
                review?.last_name,
                review?.rating,
                it,
                review?.title,
                review?.description
            )
        }?.toList()?.let { ArrayList(it) }
        if (null != myReviewImages) {
            // The adapter, layout manager and spacing are set only once; later calls refill
            // reviewImages in place, so the item decoration is not added a second time.
            var adapter = this.recycler_view_my_review_images.adapter as MyReviewImagesAdapter?
            if (null == adapter) {
                adapter = MyReviewImagesAdapter(myReviewImages, this, this)
                this.recycler_view_my_review_images.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                this.recycler_view_my_review_images.addItemDecoration(LeftSpacingDecoration())
                this.recycler_view_my_review_images.adapter = adapter
            } else {
                if (null != list) {
                    adapter.reviewImages?.clear()
                    adapter.reviewImages?.addAll(myReviewImages)
                }
                adapter.notifyDataSetChanged()
            }
            this.recycler_view_my_review_images.visibility = View.VISIBLE

        } else {
            this.recycler_view_my_review_images.visibility = View.GONE
        }
    }

    // Loads the product image and fills the rating breakdown. reviewStats needs five entries with
    // counts, since each !! below throws otherwise.
    private fun bindReviewStats(imageUrl: String?, resbody: ApprovedReviewResbody?) {
        val imageView = this.image_view_product
        if (imageView != null) {
            Glide.with(this).load(imageUrl).placeholder(R.drawable.ic_placeholder).into(imageView)
        }

        bindAvgRating(resbody?.avgRating, resbody?.count)

        // reviewStats index 0 fills the text and bar suffixed 5, and index 4 fills those suffixed
        // 1.
        val oneStar = resbody?.reviewStats?.get(0)?.count
        val twoStar = resbody?.reviewStats?.get(1)?.count
        val threeStar = resbody?.reviewStats?.get(2)?.count
        val fourStar = resbody?.reviewStats?.get(3)?.count
        val fiveStar = resbody?.reviewStats?.get(4)?.count

        this.textview_rating_count_5.text = oneStar.toString()
        this.textview_rating_count_4.text = twoStar.toString()
        this.textview_rating_count_3.text = threeStar.toString()
        this.textview_rating_count_2.text = fourStar.toString()
        this.textview_rating_count_1.text = fiveStar.toString()

        // Rounds the largest count up to a shared bar scale, e.g. 730 gives 1000 and 12000 gives
        // 20000. At 50000 or more the scale equals the largest count, and if every count is 0 it
        // stays 0.
        val max = arrayOf(oneStar!!, twoStar!!, threeStar!!, fourStar!!, fiveStar!!).maxOrNull()
        var maxValue = 0
        if (null != max) {
            if (max in 1..499) {
                maxValue = 500
            } else if (max in 500..999) {
                maxValue = 1000
            } else if (max in 1000..4999) {
                maxValue = 5000
            } else if (max in 5000..9999) {
                maxValue = 10000
            } else if (max in 10000..19999) {
                maxValue = 20000
            } else if (max in 20000..49999) {
                maxValue = 50000
            } else if (max >= 50000) {
                maxValue = max
            }
        }

        // reset max value for all the five progress bars so that it correctly displays the progress
        this.progress_bar_5.max = maxValue
        this.progress_bar_4.max = maxValue
        this.progress_bar_3.max = maxValue
        this.progress_bar_2.max = maxValue
        this.progress_bar_1.max = maxValue

        // reset the progress so that it correctly displays the progress
        this.progress_bar_5.progress = oneStar
        this.progress_bar_4.progress = twoStar
        this.progress_bar_3.progress = threeStar
        this.progress_bar_2.progress = fourStar
        this.progress_bar_1.progress = fiveStar
    }

    // Vertical list with dividers; the adapter is set once here and afterwards only receives
    // submitList calls.
    private fun setupReviewList() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        this.recycler_view_reviews.adapter = ReviewAdapter(this, this)
        this.recycler_view_reviews.layoutManager = layoutManager
        this.recycler_view_reviews.addItemDecoration(DividerItemDecoration(baseContext, layoutManager.orientation))
    }

    // The average is formatted to one decimal (4.26 becomes "4.3") but is shown only when the
    // count is also present.
    private fun bindAvgRating(avgRating: Double?, reviewCount: Int?) {
        val avgRatingCount = String.format("%.1f", avgRating)
        if (null != avgRating && null != reviewCount) {
            this.textview_avg_rating_count.text = avgRatingCount
        }

        // Counts above 1 take the plural label; 0 and 1 take the singular.
        if (null != reviewCount && reviewCount > 1) {
            this.textview_total_review_count.text = "${reviewCount} Reviews"
        } else if (null != reviewCount) {
            this.textview_total_review_count.text = "${reviewCount} Review"
        }
    }

    // Copies the launch extras into fields; missing numeric extras fall back to 0, and missing
    // strings or parcelables stay null.
    private fun readIntentExtras() {
        product = intent.getParcelableExtra(Constants.Bundle.product)
        this.variants = intent.getParcelableExtra(Constants.Bundle.variant)
        this.title = intent.getStringExtra(Constants.Bundle.title)
        // The handle is used later to build the share link in onOptionsItemSelected.
        this.productHandle = this.product?.handle
        this.shareUrl = intent.getStringExtra(Constants.Bundle.SHARE_NAV_URL)
        this.sugarType = intent.getIntExtra(Constants.Bundle.sugarType, 0)
        this.productId = intent.getLongExtra(Constants.Bundle.product_Id,0)
        this.imageSrc = intent.getStringExtra(Constants.Bundle.imageSrc)
        this.reviewRequest = intent.getParcelableExtra(Constants.Bundle.review)
        this.bagQuantity = intent.getIntExtra(Constants.Bundle.bag_Quantity, 0)
        this.sugarType = intent.getIntExtra(Constants.Bundle.sugarType, 0)
        intent.getParcelableArrayListExtra<Parcelable>(Constants.Bundle.imags)
    }

    //region    onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK reply to the allReviewActivity request code, which the wishlist is
        // opened with, triggers a reload.
        if (Activity.RESULT_OK == resultCode) {
            if (Constants.RequestCode.allReviewActivity == requestCode) {

                // The sections stay hidden until the approvedReviews observer shows them again on
                // SUCCESS. The rating reset is skipped by onRatingChanged because it is not from
                // the user.
                this.layout_product.visibility = View.GONE
                this.layout_review.visibility = View.GONE
                this.layout_edit_review.visibility = View.GONE
                this.layout_review_images.visibility = View.GONE
                this.text_view_ratings_and_reviews.visibility = View.GONE
                this.ratingbarForUser.rating = 0F

                val params = HashMap<String, String>()
                params["product_id"] = productId.toString()
                params["customer_id"] = SessionManager.getSessionToken().toString()
                reviewViewModel.refreshReviews(params)


            }
        }
    }
    //endregion

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_all_review_screen, menu)
        // The cart action view has a badge that shows only when the bag count is above 0; a tap on
        // the view is routed to onClick.
        val view = MenuItemCompat.getActionView(menu?.findItem(R.id.navigation_add_to_cart))
        val textView = view.findViewById<View>(R.id.cart_badge) as TextView
        if (this.bagQuantity!! > 0) {
            textView.text = this.bagQuantity.toString()
            textView.visibility = View.VISIBLE
        }
        view.setOnClickListener(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.navigation_share -> {
                // Builds the share link from the product handle; productId is non-null after
                // readIntentExtras, so the let block runs.
                shareUrl = "https://shop.example/products/" + this.productHandle
                this.productId?.let {
                    Navigator.shareShade(
                        getString(R.string.title_share_product) + shareUrl, it.toString(),
                        this, title, this.variants?.title,
                        Constants.SUGAR_TYPE.getSugarTypeName(this.sugarType),
                        this.product?.price, this.product?.product_type
                    )

                }

            }

            R.id.navigation_wishList -> {
                // With a session token, the wishlist opens for a result that onActivityResult
                // handles; onDeviceIdReady shows a login prompt instead.
                SessionManager.notifySessionState(this, object : SessionCallback {
                    override fun onSessionTokenReady(sessionToken: String?) {
                        Navigator.openWishListForResult(
                            this@AllReviewActivity,
                            Constants.RequestCode.allReviewActivity
                        )
                    }

                    override fun onDeviceIdReady(deviceId: String?) {
                        val message = this@AllReviewActivity.resources.getString(R.string.title_login_for_wishlist)
                        AlertDialogFragment.show(this@AllReviewActivity, message)
                        AlertDialogFragment.showOk(LoginClickListener(this@AllReviewActivity))
                        AlertDialogFragment.showCancel(DismissClickListener())
                    }

                })
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.content_add_to_cart -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.productScreenActivity)
            }

            // Asks for confirmation first; OK closes the dialog and starts DeleteReviewHandler,
            // whose observer hides the review cards.
            R.id.image_view_delete_review -> {
                DeleteDialog.showDialog(this,resources.getString(R.string.title_remove_review))
                DeleteDialog.setOkButton(object : DeleteDialog.ClickCallback {
                    override fun onClick(dialogView: View?) {
                        DeleteDialog.dismissDialog()
                        DeleteReviewHandler(this@AllReviewActivity).start()
                    }
                })
                DeleteDialog.setCancelButton(DismissDialogListener())
            }

            R.id.image_view_edit_review -> {
                println("Customer Review : $customerReview")
                // Passes the title, variant and current customerReview to the edit sheet; when the
                // sheet saves, the returned review is bound into the edit card.
                val arguments = Bundle()
                if(null!=title)
                    arguments.putString(Constants.Bundle.title, title.toString())
                arguments.putParcelable(Constants.Bundle.variant, variants)
                arguments.putParcelable(Constants.Bundle.review, customerReview)
                arguments.putString(Constants.source_Screen_Name, "all_review_screen")

                val fragment = EditReviewBottomSheetDialogFragment()
                fragment.arguments = arguments
                fragment.show(supportFragmentManager, EditReviewBottomSheetDialogFragment::class.java.name)
                fragment.setListener(object : EditReviewBottomSheetDialogFragment.ReviewSavedListener {
                    override fun onReviewSaved(review: CustomerReview?) {
                        showCustomerReview(this@AllReviewActivity, review)
                    }
                })
            }

            // Taps on these cards are registered but do nothing.
            R.id.layout_edit_review, R.id.layout_review -> {

            }

            R.id.image -> {
                // Images of the customer's own review carry their ImageWithReview as a tag; the
                // slider receives it together with the adapter's full list.
                val tag = view.getTag(R.string.tag_customer_review)
                val selectedImageWithReview = tag as ImageWithReview?
                val adapter = this.recycler_view_my_review_images.adapter as MyReviewImagesAdapter?
                val list = adapter?.reviewImages
                val arguments = Bundle()
                arguments.putString(Constants.Bundle.title, title)
                arguments.putParcelable(Constants.Bundle.selectedImageReview, selectedImageWithReview)
                arguments.putParcelableArrayList(Constants.Bundle.allImageReview, list)
                Navigator.openPhotoSlider(this, arguments)
            }

            R.id.other_customer_image -> {
                // Other customers' images carry both the chosen item and the full list as view
                // tags.
                val selectedImageWithReview =
                    view.getTag(R.string.tag_other_customer_review) as ImageWithReview?
                val list =
                    view.getTag(R.string.tag_all_other_customer_review) as ArrayList<ImageWithReview>?
                val arguments = Bundle()
                arguments.putString(Constants.Bundle.title, title)
                arguments.putParcelable(Constants.Bundle.selectedImageReview, selectedImageWithReview)
                arguments.putParcelableArrayList(Constants.Bundle.allImageReview, list)
                Navigator.openPhotoSlider(this, arguments)
            }
        }
    }

    // Only user taps start the flow; the rating is reset to 0F in several places, and those calls
    // arrive with fromUser false and are skipped.
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (fromUser) {
            // With a session token, the delivery check decides whether a review may be added;
            // otherwise a login prompt is shown.
            SessionManager.notifySessionState(this, object : SessionCallback {
                override fun onSessionTokenReady(sessionToken: String?) {
                    DeliveryCheckHandler(this@AllReviewActivity, ratingBar).start()
                }

                override fun onDeviceIdReady(deviceId: String?) {
                    val message = this@AllReviewActivity.resources.getString(R.string.title_login_for_review)
                    AlertDialogFragment.show(this@AllReviewActivity, message)
                    AlertDialogFragment.showOk(LoginWithSourceClickListener(this@AllReviewActivity))
                    AlertDialogFragment.showCancel(CancelClickListener())
                }

            })
        }
    }

    // Wrappers that let the handler, observer and sheet classes call the private bind methods.
    companion object {
        fun showCustomerReview(activity: AllReviewActivity, customerReview: CustomerReview?) {
            activity?.bindCustomerReview(customerReview)
        }

        fun showReviewStats(
            activity: AllReviewActivity,
            imageUrl: String?,
            reviewResbody: ApprovedReviewResbody?
        ) {
            activity?.bindReviewStats(imageUrl, reviewResbody)
        }

        fun showAvgRating(activity: AllReviewActivity, avgRating: Double?, reviewCount: Int?) {
            activity?.bindAvgRating(avgRating, reviewCount)
        }

        // switches the description between expanded and collapsed
        private fun toggleDescription(
            activity: AllReviewActivity,
            view: View
        ) {
            // The label is chosen before toggle() is called on the view.
            activity.expand_collapse.text = if (activity.expandable_text.isExpanded) {
                activity.resources.getString(R.string.more)
            } else {
                activity.resources.getString(R.string.less)
            }
            // The label set above describes the next action, e.g. collapsed text gets "less" and
            // then expands here.
            activity.expandable_text.toggle()
        }
    }
}
