/*
 * Lists the user's saved payment cards and lets them delete one. onCreate starts
 * FetchTokensHandler, whose observer returns the fetched items to deliverFetchedTokens, and that
 * method builds the adapter and the list. A tap on a delete icon reads its token tag and starts
 * SavedPaymentDeleteTokensHandler. That handler's observer returns the remaining items to
 * deliverDeletedTokens, which updates the list or switches to the empty state. Both handlers reach
 * the same CardViewModel through viewModel.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.Items
import com.razorpay.Razorpay

class SavedPaymentModeActivity : AppCompatActivity(), View.OnClickListener {

    private var cardAdapter: SavedCardsAdapter? = null

    /**
     * Created on first access, which comes from the handlers' execute, and held by the ViewModel
     * provider for this activity.
     */
    val viewModel: CardViewModel by lazy { ViewModelProviders.of(this)[CardViewModel::class.java] }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_payment_mode)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar).title = "Payment Methods"

        //Fetch Saved Card Details
        fetchTokens()
    }

    private fun fetchTokens() {
        FetchTokensHandler(this).start()
    }

    fun deliverFetchedTokens(list: ArrayList<Items>?) {
        setupCards(list)
    }
    fun deliverDeletedTokens(list: ArrayList<Items>?) {
        updateCardsVisibility(list)
    }


    private fun setupCards(list: ArrayList<Items>?) {
        findViewById<RecyclerView>(R.id.recycler_view_cards).layoutManager=
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val razorPay = Razorpay(this)

        cardAdapter = SavedCardsAdapter(list, this, razorPay)
        val verticalDividerDecoration2 = VerticalDividerDecoration2(this)
        findViewById<RecyclerView>(R.id.recycler_view_cards).addItemDecoration(verticalDividerDecoration2)
        findViewById<RecyclerView>(R.id.recycler_view_cards).adapter = cardAdapter

        // updateCardsVisibility chooses between the list and the empty state, and submits the list
        // to the adapter when it has items.
        updateCardsVisibility(list)
    }

    private fun updateCardsVisibility(list: ArrayList<Items>?) {

        // A null or empty list hides the card list and the secure section and shows the empty
        // state, leaving the adapter untouched. One or more items submit the list and show both
        // sections.
        if (list != null && list.size > 0) {
            findViewById<CardView>(R.id.list_cardview).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
            // If a delete result arrives while cardAdapter is still null, nothing is submitted,
            // but the visibility changes still apply.
            cardAdapter?.submitList(list)
            findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.list_cardview).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_secure).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_view_card_delete -> {
                // The token comes from a view tag, may be null, and goes unchanged into the delete
                // request.
                val vpaToken = v.getTag(R.string.tag_token) as String?
                deleteTokens(vpaToken)
            }
        }
    }

    private fun deleteTokens(token: String?) {
        SavedPaymentDeleteTokensHandler(this, token).start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate closes the screen; any other item returns false so
            // the default handling runs.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }
}
