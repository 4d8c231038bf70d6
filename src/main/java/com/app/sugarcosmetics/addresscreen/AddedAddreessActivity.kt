/*
 * Shows the signed-in user's saved addresses in a list and lets them add, edit or delete one. Each
 * fetch or delete runs inside a SugarHttpHandler whose execute observes the view model's LiveData
 * through a SugarBlockingUiNetworkObserver. The server callbacks then hand the list to the
 * adapter, or show the server message in a snackbar. The add button opens the current-location
 * screen, edit starts the update screen for a result, and delete asks for confirmation first.
 * Deleting clears the stored checkout address if it matches, then deletes and re-fetches. onResume
 * and a positive activity result also re-fetch, and addressesEmpty keeps the emptiness of the last
 * successful fetch.
 */
package com.app.sugarcosmetics.addresscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.adapter.AddressListAdapter
import com.app.sugarcosmetics.addresscreen.decoration.AddressItemDecoration
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

class AddedAddreessActivity : SugarActivity(), View.OnClickListener {

    /**
     * Created in setUpRecyclerView and readable from outside but only assigned here; it is null
     * before onCreate runs, which is why every use goes through ?.
     */
    var addressAdapter: AddressListAdapter? = null
        private set
    /**
     * Resolved lazily on first use, after the activity is attached, and ViewModelProviders hands
     * back the same AddressViewModel for this activity across configuration changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(AddressViewModel::class.java) }

    /**
     * Nullable because it is copied from resbody?.isEmpty(): it stays false until the first
     * successful fetch and becomes null when a successful response carries no resbody.
     */
    var addressesEmpty:Boolean? = false

    /**
     * Only the id of the address is sent; a null address produces a DeleteAddress with a null id.
     * On server success the whole list is fetched again rather than edited locally, so the screen
     * reflects the server's state.
     */
    private fun callDeleteAddress(address: Address?) {
         val deleteAddress = DeleteAddress(address?.id)
         object : SugarHttpHandler(this@AddedAddreessActivity, R.id.row_address) {
             override fun execute() {
                 val callback = this

                 // If deleteAddress returns null, nothing is observed and none of the callbacks
                 // below run.
                 viewModel.deleteAddress(deleteAddress)?.observe(this@AddedAddreessActivity,
                     object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>
                         (this@AddedAddreessActivity, callback) {
                         override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                             super.responseIsOkWithFailFromSugarServer()
                             // Calling toString on a null response or message yields the text
                             // "null", which is what the snackbar then shows.
                             Snackbar.make(findViewById<FloatingActionButton>(R.id.fab_add_address),reponse?.message.toString(),
                                 Snackbar.LENGTH_LONG).show()
                         }

                         override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                             fetchCustomerAddress(SessionPrefs.getUserId(this@AddedAddreessActivity))
                         }
                     })
             }
         }.start()
    }

    /**
     * Only builds the toolbar, add button and list; the first fetch happens in onResume, which
     * always follows onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        setSupportActionBar(findViewById(R.id.toolbar))
         supportActionBar?.setDisplayShowTitleEnabled(false)
         supportActionBar?.setDisplayHomeAsUpEnabled(true)
         supportActionBar?.setDisplayShowHomeEnabled(true)
         findViewById<Toolbar>(R.id.toolbar).title = "Address"
        setUpAddButton()
        // Must run before onResume fetches, so that the server callbacks find a non-null adapter
        // to submit to.
        setUpRecyclerView()
        val userId = SessionPrefs.getUserId(this)

    }


    /**
     * The toolbar's up arrow closes the screen; any other item returns false so default menu
     * handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
         return when(item.itemId) {
             android.R.id.home -> {
                 finish()
                 return true
             }
             else ->{
                 false
             }
         }
    }

    override fun onResume() {
        super.onResume()
        // Fetches only when a session token exists, and does so on every return to the screen,
        // including when the add or update screen closes.
        SessionManager.getSessionToken()?.let {
            fetchCustomerAddress(SessionPrefs.getUserId(this@AddedAddreessActivity))
        }
    }

    private fun fetchCustomerAddress(userId: String?) {
        // onPreExecute shows layout_holder as a blocking overlay; only the success callback hides
        // it again in this code.
        object : SugarHttpHandler(this@AddedAddreessActivity, R.id.layout_holder) {
            override fun execute() {
                 val callback = this
                 viewModel.getAddresses(userId)?.observe(this@AddedAddreessActivity, object :
                     SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(this@AddedAddreessActivity, callback){

                     override fun responseIsNull() {
                         super.responseIsNull()
                         // Clears the list when no response body arrives.
                         addressAdapter?.submitList(null)
                     }

                     // The server answered with success false; its message is shown and any
                     // resbody that came with it is still submitted.
                     override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
                         super.responseIsOkWithFailFromSugarServer()
                         Snackbar.make(findViewById<FloatingActionButton>(R.id.fab_add_address),addresses?.message.toString(),
                             Snackbar.LENGTH_LONG).show()
                         /** Got resbody success false*/
                         addressAdapter?.submitList(addresses?.resbody)
                     }

                     override fun responseIsOkWithSuccessFromSugarServer(addresses: GetAddresses?) {
                         super.responseIsOkWithSuccessFromSugarServer(addresses)
                         findViewById<LinearLayout>(R.id.layout_holder).visibility = View.GONE
                         addressAdapter?.submitList(addresses?.resbody)
                         // Example: an empty resbody gives true, so the empty state is shown and
                         // the list hidden; two addresses give false, so the list is shown; a null
                         // resbody gives null and falls to the run branch, which also shows the
                         // list.
                         addressesEmpty = addresses?.resbody?.isEmpty()
                         addressesEmpty?.let {
                             if(it) {
                                 findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
                                 findViewById<RecyclerView>(R.id.holder_recycler_view_address).visibility = View.GONE
                             } else {
                                 findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
                                 findViewById<RecyclerView>(R.id.holder_recycler_view_address).visibility = View.VISIBLE
                             }
                         } ?: kotlin.run {
                             findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
                             findViewById<RecyclerView>(R.id.holder_recycler_view_address).visibility = View.VISIBLE
                         }
                     }
                 })
            }

            /**
             * Runs before the request, making the blocking holder visible while the addresses
             * load.
             */
            override fun onPreExecute() {
                /** Show the blocking UI holder*/
                findViewById<LinearLayout>(R.id.layout_holder).visibility = View.VISIBLE
            }
        }.start()
    }

    private fun setUpRecyclerView() {
        // Vertical and not reversed, so addresses appear top to bottom in the order the server
        // returns them.
        findViewById<RecyclerView>(R.id.holder_recycler_view_address).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false)
        addressAdapter = AddressListAdapter(this)
        findViewById<RecyclerView>(R.id.holder_recycler_view_address).adapter = addressAdapter
        findViewById<RecyclerView>(R.id.holder_recycler_view_address).addItemDecoration(AddressItemDecoration())
    }

    private fun setUpAddButton() {
        findViewById<FloatingActionButton>(R.id.fab_add_address).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only when the request code matches, the screen returned RESULT_OK and the
        // extra says the address was saved; a missing extra reads as false, and null data skips
        // the check.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.requestCode) {
            val result = data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
            /** Check for is address added*/
            result?.let {
                if (it) {
                    /** Refresh the address and get updated address*/
                    fetchCustomerAddress(SessionPrefs.getUserId(this@AddedAddreessActivity))
                }
            }
        }
    }

    /**
     * One listener serves the add button and the edit and delete views of each row; those row
     * views carry their Address as a tag under R.string.tag_address.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.fab_add_address -> {
                // Either value of addressesEmpty leads to the same navigation, passing the stored
                // user object to the current-location screen.
                if (addressesEmpty == true) {
                    val bundle = Bundle()
                    bundle.putParcelable(Constants.Bundle.user, SessionPrefs.getUserObject(this))
                    Navigator.openCurrentLocation(this, bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable(Constants.Bundle.user, SessionPrefs.getUserObject(this))
                    Navigator.openCurrentLocation(this, bundle)
                }
            }
            R.id.btn_edit -> {
                val address = view?.getTag(R.string.tag_address) as Address
                val user = SessionPrefs.getUserObject(this@AddedAddreessActivity)
                val intent = Intent(this@AddedAddreessActivity, UpdateAddrssActivity::class.java)
                intent.putExtra(Constants.Intent.address, address)
                intent.putExtra(Constants.Bundle.user, user)
                // Started for a result under the shared request code, so onActivityResult can
                // re-fetch when the update screen reports success.
                startActivityForResult(intent, Constants.RequestCode.requestCode)
            }
            R.id.btn_delete -> {
                // Shows the confirmation dialog first; the OK and Cancel handlers are then
                // attached to the same AlertDialogFragment.
                AlertDialogFragment.show(this, this.resources.getString(R.string.title_remove_item))
                AlertDialogFragment.showOk(object : AlertDialogFragment.ClickListener {
                    override fun onClick(v: View?) {
                        AlertDialogFragment.dismiss()
                        // Uses the row view captured from the outer onClick, not the dialog button
                        // v, to find the address to delete.
                        val address = view?.getTag(R.string.tag_address) as Address?
                        val sharedPreferences = getSharedPreferences(SessionPrefs.getPrefsName(), Context.MODE_PRIVATE)
                        sharedPreferences?.let {
                            // If the stored checkout address has the same id as the one being
                            // deleted, it is removed from preferences first so checkout does not
                            // keep a deleted address; every path then calls callDeleteAddress.
                            if (it.contains(Constants.Preferences.checkOutAddress)) {
                                val savedAddress = SessionPrefs.getCheckOutAddress(this@AddedAddreessActivity)
                                if (savedAddress?.id == address?.id) {
                                    /** Remove the check out address */
                                    SessionPrefs.removeCheckOutAddress(this@AddedAddreessActivity)
                                    /** Call delete address */
                                    callDeleteAddress(address)
                                } else {
                                    /** Call delete address */
                                    callDeleteAddress(address)
                                }
                            } else {
                                /** Call delete address */
                                callDeleteAddress(address)
                            }
                        }
                    }
                }, this.resources.getString(R.string.title_ok))
                // Cancel only closes the dialog and leaves the address in place.
                AlertDialogFragment.showCancel(object : AlertDialogFragment.ClickListener {
                    override fun onClick(v: View?) {
                        AlertDialogFragment.dismiss()
                    }
                }, this.resources.getString(R.string.title_cancel))
            }
        }
    }

}
