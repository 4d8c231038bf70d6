/*
 * Shows review images one per page in a horizontal list that opens on the chosen image, with left
 * and right buttons that step one page. The title, the selected image and the full list all come
 * from intent extras, the images as ImageWithReview parcelables.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.adapter.SingleReviewAdapter
import kotlinx.android.synthetic.main.activity_photo_slider.*

class PhotoSliderActivity : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_slider)

        val title = intent.getStringExtra(Constants.Bundle.title)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title?.let { toolbar.setTitle(it) }

        val singleImage = intent.getParcelableExtra<ImageWithReview>(Constants.Bundle.selectedImageReview)
        val allImages = intent.getParcelableArrayListExtra<ImageWithReview>(Constants.Bundle.allImageReview)
        // indexOf compares by equals, so the selected image must equal an element of the list. The
        // result is null only when the list extra is absent, and then no scroll is made.
        val selectedImagePosition = allImages?.indexOf(singleImage)
        val photoAdapter =
            SingleReviewAdapter(allImages, this)
        recycler_view_review.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_review.adapter = photoAdapter
        // The snap helper makes each scroll settle on a single whole item, which gives
        // page-by-page paging.
        PagerSnapHelper().attachToRecyclerView(recycler_view_review)
        val layoutManager = recycler_view_review.layoutManager as LinearLayoutManager
        // scrollToPosition jumps without animation, so the slider opens directly on the tapped
        // image.
        selectedImagePosition?.let { layoutManager.scrollToPosition(it) }

        setupClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            false
        }
    }

    private fun setupClickListeners() {
        left.setOnClickListener(this)
        right.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.left -> {
                // Steps back from the first visible item; on the first image, position 0 gives -1
                // and nothing happens.
                val firstVisibleFirstPosition =
                    (recycler_view_review.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
                if (firstVisibleFirstPosition >= 0) {
                    recycler_view_review.smoothScrollToPosition(firstVisibleFirstPosition)
                }
            }

            v?.id == R.id.right -> {
                val firstVisibleFirstPosition =
                    (recycler_view_review.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
                // With 5 images and image 4 showing, the target 5 is not below 5, so the right
                // button does nothing at the end.
                val itemCount = recycler_view_review.adapter?.itemCount
                if (itemCount != null && (firstVisibleFirstPosition < itemCount)) {
                    recycler_view_review.smoothScrollToPosition(firstVisibleFirstPosition)
                }
            }
        }
    }
}
