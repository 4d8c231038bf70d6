/*
 * Shows review images as a horizontal carousel that snaps page by page and opens at the image the
 * caller selected, with an optional title from the intent. The left and right arrow views move one
 * image per tap through onClick, which stores the target index in currentPosition and then calls
 * updateArrowVisibility. A scroll listener also sets the arrows from the first visible item, so
 * after a scroll the arrows follow where the list actually is. setContentView must run before
 * every findViewById lookup.
 */
package com.app.sugarcosmetics.review.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.review.adapter.PhotoSliderAdapter

class AllPhotoSliderActivity : AppCompatActivity(), View.OnClickListener {

     /**
      * Target index of the last arrow tap. Only onClick writes it and only updateArrowVisibility
      * reads it, so it can differ from the shown image after a swipe.
      */
     private var currentPosition = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_photo_slider)
        val title = intent.getStringExtra(Constants.Bundle.title)
        // Enabling home-as-up gives the toolbar the back arrow that onOptionsItemSelected handles
        // as android.R.id.home.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (title != null) {
            findViewById<Toolbar>(R.id.toolbar).title = title
        }
        val selectedImage = intent.getStringExtra(Constants.Bundle.selectedImageReview)
        val reviewImagesList = intent.getStringArrayListExtra(Constants.Bundle.allImageReview)
        // selectedImageIndex is null when the image list extra is missing, and the scroll below is
        // skipped in that case.
        val selectedImageIndex = reviewImagesList?.indexOf(selectedImage)
        val photoSliderAdapter = PhotoSliderAdapter(reviewImagesList, this)
        findViewById<RecyclerView>(R.id.recycler_view_photo_slider).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_photo_slider).adapter = photoSliderAdapter
        // PagerSnapHelper settles each fling on a single item, so the first visible position that
        // the arrows use names the image on screen.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view_photo_slider))

        // Scroll to the selected image position
        val layoutManager =
            findViewById<RecyclerView>(R.id.recycler_view_photo_slider).layoutManager as LinearLayoutManager
        if (selectedImageIndex != null) {
            layoutManager.scrollToPosition(selectedImageIndex)
        }
        setArrowListeners()

        // Add scroll listener to handle visibility of arrows
        findViewById<RecyclerView>(R.id.recycler_view_photo_slider).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Runs on every scroll step, including smooth scrolls started by the arrows. With 5
            // images, position 0 hides left, position 4 equals size minus 1 and hides right, and
            // positions 1 to 3 show both.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val layoutManager =
                    findViewById<RecyclerView>(R.id.recycler_view_photo_slider).layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition == 0) {
                    (findViewById<ImageView>(R.id.left) as View).visibility = View.GONE
                } else {
                    (findViewById<ImageView>(R.id.left) as View).visibility = View.VISIBLE
                }

                // When the list extra is null, the left side is null and never equal, so the right
                // arrow stays visible.
                if (reviewImagesList?.size?.minus(1) == layoutManager.findFirstVisibleItemPosition()) {
                    (findViewById<ImageView>(R.id.right) as View).visibility = View.GONE
                } else {
                    (findViewById<ImageView>(R.id.right) as View).visibility = View.VISIBLE
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Only the toolbar home button is handled; returning false leaves other items to default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.left -> {
                val layoutManager =
                    findViewById<RecyclerView>(R.id.recycler_view_photo_slider).layoutManager as LinearLayoutManager
                // At the first image this gives -1, so the scroll is skipped, but
                // updateArrowVisibility still runs with the new value.
                currentPosition = layoutManager.findFirstVisibleItemPosition() - 1
                if (currentPosition >= 0) {
                    findViewById<RecyclerView>(R.id.recycler_view_photo_slider).smoothScrollToPosition(
                        currentPosition
                    )
                }
                updateArrowVisibility()
            }

            R.id.right -> {
                val layoutManager =
                    findViewById<RecyclerView>(R.id.recycler_view_photo_slider).layoutManager as LinearLayoutManager
                currentPosition = layoutManager.findFirstVisibleItemPosition() + 1
                val itemCount = findViewById<RecyclerView>(R.id.recycler_view_photo_slider).adapter?.itemCount
                if (itemCount != null && currentPosition <= itemCount) {
                    findViewById<RecyclerView>(R.id.recycler_view_photo_slider).smoothScrollToPosition(
                        currentPosition
                    )
                }
                updateArrowVisibility()
            }
        }
    }

    private fun setArrowListeners() {
        findViewById<ImageView>(R.id.left).setOnClickListener(this)
        findViewById<ImageView>(R.id.right).setOnClickListener(this)
    }

     /**
      * Reads the stored currentPosition rather than the layout manager. The !! throws if the
      * RecyclerView has no adapter; onCreate sets one before the arrow listeners are attached.
      */
     fun updateArrowVisibility() {
        if (currentPosition < 1) {
            findViewById<ImageView>(R.id.left).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.right).visibility = View.GONE
        } else if (currentPosition >= findViewById<RecyclerView>(R.id.recycler_view_photo_slider).adapter?.itemCount?.minus(1)!!) {
            findViewById<ImageView>(R.id.left).visibility = View.GONE
            findViewById<ImageView>(R.id.right).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.left).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.right).visibility = View.VISIBLE
        }
    }
}
