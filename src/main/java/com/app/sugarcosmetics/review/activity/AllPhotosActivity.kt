/*
 * Shows a product's review photos in a three-column grid and opens a slider when a photo is
 * tapped. onCreate reads the title and product id from the intent, fills requestParams and calls
 * getRatingCounts. Its observer stores the returned image list and only then builds the grid
 * adapter from it. onClick reads the tapped photo and the full list back from tags on the tapped
 * view, then starts AllPhotoSliderActivity with them.
 */
package com.app.sugarcosmetics.review.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.GridItemDecoration
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.adapter.AllPhotosAdapter
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import kotlinx.android.synthetic.main.activity_all_photos.*

class AllPhotosActivity : SugarActivity(), View.OnClickListener {
    private var screenTitle: String? = null
    private var allPhotos: List<String>? = null
    private var productId: Long? = null
    // Built on first access, which happens inside the handler's execute; the ViewModel is scoped
    // to this activity.
    val viewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }
    private var photosAdapter: AllPhotosAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_photos)
        setSupportActionBar(toolbar_all_photos)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        screenTitle = intent.getStringExtra(Constants.Bundle.title)
        val productType = intent.getIntExtra(Constants.Bundle.sugarType, 0)
         // A missing extra gives 0, so the request then carries product_id "0".
         productId = intent.getLongExtra(Constants.Bundle.product_Id, 0)
        screenTitle?.let { toolbar_all_photos.setTitle(it) }
        val customerId = SessionManager.getSessionToken()
        requestParams.put("product_id",productId.toString())
        requestParams.put("customer_id", customerId.toString())
        // Only the first page of 20 entries is requested; nothing here asks for later pages.
        requestParams.put("limit","20")
        requestParams.put("page","1")
        getRatingCounts(requestParams)
    }

    // Declared below onCreate, but as a property initializer it is created when the activity is
    // constructed, so it already exists when onCreate fills it.
    private val requestParams = HashMap<String,String>()

    private fun getRatingCounts(reqBody: Map<String, String>) {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                // Observing with this activity as owner ties delivery of the result to the
                // activity's lifecycle.
                viewModel.fetchRatings(reqBody)?.observe(
                    this@AllPhotosActivity,
                    object :
                        SugarNonBlockingUiNetworkObserver<RatingResponse, RefreshTokenMainRespone>(
                            this@AllPhotosActivity.progressBar,
                            this@AllPhotosActivity,
                            this
                        ) {

                        override fun responseIsOkWithSuccessFromSugarServer(response: RatingResponse?
                        ) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            handleRatingResponse(response)
                            // The grid is built only when a body arrives. Photos must be stored
                            // first because setupRecyclerView builds the adapter from the
                            // allPhotos field; a null allImageData still reaches the adapter as
                            // null.
                            if(response?.resbody != null) {
                                setAllPhotos(response.resbody?.allImageData)
                                setupRecyclerView()
                            }

                        }
                    })
            }
        }
        httpHandler.start()
    }

    private fun setupRecyclerView() {
        // Three columns scrolling vertically, so seven photos fill rows of 3, 3 and 1.
        recycler_view_reviews.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        photosAdapter = AllPhotosAdapter(allPhotos, this)
        recycler_view_reviews.adapter = photosAdapter
        recycler_view_reviews.addItemDecoration(GridItemDecoration())
    }

    override fun onClick(v: View?) {
        // The photo and the list are read from tags keyed by these string resource ids, so
        // whatever tags the item view must use the same two keys.
        if (v?.id == R.id.item_review_photo) {
            val singleImage = v.getTag(R.string.tag_single_photo) as String?
            val allImages = v.getTag(R.string.tag_all_photos) as ArrayList<String>?
            val bundle = Bundle()
            // Forwards the current toolbar title, falling back to "Product" when none is set.
            if(toolbar_all_photos.title != null){
                val title = toolbar_all_photos.title.toString()
                bundle.putString(Constants.Bundle.title,title)
            }else {
                bundle.putString(Constants.Bundle.title, "Product")
            }
            bundle.putString(Constants.Bundle.selectedImageReview, singleImage as String?)
            bundle.putStringArrayList(Constants.Bundle.allImageReview, allImages as ArrayList<String>?)
            val intent = Intent(this, AllPhotoSliderActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes this screen; any other item returns false so default handling continues.
        return if ((item.itemId == android.R.id.home)) {
            finish()
            true
        } else {
            false
        }
    }

    fun setAllPhotos(allPhotos: List<String>?) {
        this.allPhotos = allPhotos
    }

     fun handleRatingResponse(response: RatingResponse?) {
    }
}
