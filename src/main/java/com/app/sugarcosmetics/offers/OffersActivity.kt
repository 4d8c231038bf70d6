/*
 * Screen that fetches the user's offers once on creation and lists them as tappable images.
 * onCreate sets up the toolbar and starts the request with the stored user id. The view model's
 * LiveData is observed with this activity as lifecycle owner, and the observer either fills the
 * RecyclerView or swaps in the empty-state layout. Taps on a list image come back to onClick,
 * which reads the offer stored on the view and opens its link as a deep link.
 */
package com.app.sugarcosmetics.offers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.offers.OfferResBody
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_offers.*

class OffersActivity : SugarActivity(), View.OnClickListener {

    // Created on first access and scoped to this activity by ViewModelProviders, so the same
    // instance survives configuration changes.
    val viewModel: OffersViewModel by lazy {
        ViewModelProviders.of(this).get(OffersViewModel::class.java)
    }

    // Vertical list. The decoration gets the last index, so only that card receives bottom
    // spacing. For example, 5 offers give an index of 4, and a null list gives null.
    private fun setupRecyclerView(resbody: ArrayList<OfferResBody>?) {
        recycler_view_offers.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        recycler_view_offers.addItemDecoration(OffersItemDecoration(resbody?.let { it.size.minus(1) }))
        // Passing this activity as the adapter's click target sends every image tap to onClick
        // below.
        recycler_view_offers.adapter =
            OffersAdapter(this, resbody)
    }

    // Wraps the request in a SugarHttpHandler tied to the progress bar; loading and observing
    // happen inside its execute().
    private fun initOffersWebService(userId: String?) {
        val httpHandler = object : SugarHttpHandler(this, R.id.progressBar) {
            override fun execute() {
                val offersLiveData = viewModel.loadOffers(userId)

                // If loadOffers returns null, nothing is observed and the screen keeps its initial
                // layout.
                offersLiveData?.let {
                    it.observe(
                        this@OffersActivity,
                        object : SugarNonBlockingUiNetworkObserver<Offers, RefreshTokenMainRespone>(
                            this@OffersActivity.progressBar,
                            this@OffersActivity,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(newResponseObject: Offers?) {
                                // super runs first so the base observer's own handling is done
                                // before the list is shown and the empty state hidden.
                                super.responseIsOkWithSuccessFromSugarServer(newResponseObject)
                                setupRecyclerView(newResponseObject?.resbody)
                                layout_empty_state.visibility = View.GONE
                            }

                            override fun responseIsOkWithFailFromSugarServer(newErrorObject: Offers?) {
                                super.responseIsOkWithFailFromSugarServer(newErrorObject)
                                // A failed reply from the server hides the offers content and
                                // shows the empty-state layout in its place.
                                layout_content_offers.visibility = View.GONE
                                layout_empty_state.visibility = View.VISIBLE
                            }

                        })
                }
            }
        }
        httpHandler.start()
    }

    override fun onClick(view: View?) {
        // Only list images with the id layout_offers_body are handled. The tag is the OfferResBody
        // stored by OffersAdapter; a missing tag leaves the link null, and it is passed on as is.
        if (view?.id == R.id.layout_offers_body) {
            val model = view.getTag(R.string.tag_offers_body) as OfferResBody?
            val link = model?.url
            val bundle = Bundle()
            // The bundle tells the deep-link target which screen opened it.
            bundle.putString(Constants.source_Screen_Name, "offers screen")
            Navigator.openDeepLink(this, link, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle("Offers")

        // Starts the request after the layout is set, so the views the observer touches already
        // exist; the user id may be null.
        initOffersWebService(SessionPrefs.getUserId(this))


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; other items return false without reaching
        // super.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }
}
