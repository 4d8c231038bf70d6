/*
 * Lets the user pick a delivery address for a cart and start payment. onCreate reads an address
 * list and a cart from the intent extras, then fills the address and product lists and the invoice
 * views. updateAddressList owns the shared `addresses` list, and selectAddress records the chosen
 * address and its zip code. Checkout needs a selected address. It then runs a pincode check, and
 * only a `pincode_cod` of 1 opens payment. Adding, editing or deleting an address ends by
 * refetching the user's addresses and passing them back through updateAddressList.
 */
package com.app.sugarcosmetics.mycartscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddedAddressViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.AlertDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.mycartscreen.adapter.AddressAdapter
import com.app.sugarcosmetics.mycartscreen.adapter.ProductAdapter
import com.app.sugarcosmetics.mycartscreen.decoration.TopOffsetDecoration
import com.app.sugarcosmetics.mycartscreen.decoration.TopOffsetDecorationAlt
import com.app.sugarcosmetics.mycartscreen.pincodeviewmodel.PincodeViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_choose_address.*

class ChooseAddresScreenActivity : SugarActivity(),View.OnClickListener {
    // Set only through selectAddress. Read by the checkout gate and by getSelectedAddress for the
    // payment bundle.
    private var selectedAddress : Address? = null
    private var cart : Cart? = null
    // Adopts the list from the first updateAddressList call. Later calls clear and refill this
    // same object instead of replacing it. When that first list came from the extras, it is also
    // the object held by bundleAddresses.
    private var addresses : ArrayList<Address>? = null
    // Derived from the selected address's zip in selectAddress. It is null when nothing is
    // selected, and then checkout sends no pincode request.
    private var zipCode : Long? = null
    private var bundleAddresses : ArrayList<Address>? = null
    private var addressAdapter : AddressAdapter? = null
    private var productAdapter : ProductAdapter? = null
    // Created on first use and scoped to this activity by ViewModelProviders, so both view models
    // outlive configuration changes.
    private val pincodeViewModel : PincodeViewModel by lazy {
        ViewModelProviders.of(
            this
        ).get(PincodeViewModel::class.java)
    }
    private val addressViewModel by lazy {
        ViewModelProviders.of(
            this
        ).get(AddedAddressViewModel::class.java)
    }
    // Handles three cases. The first call sets up the RecyclerView around the given list. Later
    // calls with a non-empty list replace the contents and reselect. A null or empty list clears
    // what is shown.
    private fun updateAddressList(latestAddress: ArrayList<Address>?) {
        if (addressAdapter == null) {
            addresses = latestAddress
            recycler_view_address.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
            addressAdapter = AddressAdapter(this,addresses)
            recycler_view_address.adapter = addressAdapter
            recycler_view_address.addItemDecoration(TopOffsetDecoration())
            // The first call dereferences the list with !!, so it needs a non-null argument.
            // onCreate only calls it that way.
            val defaultAddress =
                latestAddress!!.filter { it.default == true }.toCollection(ArrayList())
            // Only the first address flagged default is selected. With none, the selection is left
            // as it was.
            if (defaultAddress.size > 0) {
                selectAddress(defaultAddress.get(0))
            }
        } else if ((latestAddress != null && latestAddress.isNotEmpty())){
            addresses?.clear()
            addresses?.addAll(latestAddress!!)
            val range = addresses?.size
            if (range != null && range > -1) {
                val defaultAddress =
                    latestAddress.filter { it.default == true }.toCollection(ArrayList())
                // Selects the first default in the new list, or null if there is none, which
                // clears the selection. selectAddress's notifyDataSetChanged also redraws the
                // refilled list.
                selectAddress(defaultAddress.firstOrNull())
            }
        } else {
            // The size is read before clear so the removal notice covers every old row. For
            // example, 3 addresses give notifyItemRangeRemoved(0, 3).
            val range = addresses?.size
            addresses?.clear()
            if (range != null && range > -1) {
                addressAdapter?.notifyItemRangeRemoved(0, range)
            }
        }
    }
    // Each of the five fields uses plain `.let`, not `?.let`, so the block also runs on null. A
    // null toString gives "null", which is not blank, and the `it == null` check then turns it
    // into "". A total of 499 shows "499".
    private fun showInvoice(invoice: Invoice?) {
        findViewById<TextView>(R.id.value_text_view_sub_total).text = ((invoice?.subtotal).let {
            if (it.toString().trim().isNullOrEmpty() || it == null) {
                ""
            } else {
                it.toString()
            }
        })
        findViewById<TextView>(R.id.value_text_view_tax).text = ((invoice?.taxes).let {
            if (it.toString().trim().isNullOrEmpty() || it == null) {
                ""
            } else {
                it.toString()
            }
        })
        findViewById<TextView>(R.id.value_text_view_discount).text = ((invoice?.discount_price).let {
            if (it.toString().trim().isNullOrEmpty() || it == null) {
                ""
            } else {
                it.toString()
            }
        })
        findViewById<TextView>(R.id.value_text_view_shipping).text = ((invoice?.shipping).let {
            if (it.toString().trim().isNullOrEmpty() || it == null) {
                ""
            } else {
                it.toString()
            }
        })
        findViewById<TextView>(R.id.value_text_view_Total).text = ((invoice?.total).let {
            if (it.toString().trim().isNullOrEmpty() || it == null) {
                ""
            } else {
                it.toString()
            }
        })
    }
    // Both buttons route to onClick, which dispatches by view id.
    private fun setClickListeners() {
        button_checkout.setOnClickListener(this)
        fab_add_address.setOnClickListener(this)
    }
    // A null zip code returns without any request or message. The request and the observer are set
    // up inside execute of a SugarHttpHandler that is started at once.
    private fun initPincodeWebserviceCall(zipCode: Long?) {
        if (zipCode != null) {
            object : SugarHttpHandler() {

                override fun execute() {
                    val  request =zipCode
                    val pincode = pincodeViewModel.getPincode(request)

                    if (pincode != null) {
                        pincode.observe(this@ChooseAddresScreenActivity,
                            object : SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(this@ChooseAddresScreenActivity, this) {

                                override fun responseIsOkWithSuccessFromSugarServer(pincodeVerifyResponse: PincodeVerifyResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(pincodeVerifyResponse)
                                    // Both the response and its resbody are dereferenced with !!.
                                    // Only the values 1 and 0 are acted on; any other value does
                                    // nothing.
                                    val checkpin = pincodeVerifyResponse!!.resbody!!.pincode_cod
                                    if (checkpin == 1) {
                                        // The payment screen gets the selected address, and the
                                        // cart only when one was passed in. That cart's products
                                        // already include the gwp products appended in onCreate.
                                        val bundle = Bundle()
                                        bundle.putParcelable(Constants.Bundle.selectAddress,getSelectedAddress())
                                           if (cart != null) {
                                             bundle.putParcelable(Constants.Bundle.cart,cart)
                                           }

                                            Navigator.openRazorPayForResult(this@ChooseAddresScreenActivity,bundle, Constants.RequestCode.razorPayRequestCode)

                                    } else if (checkpin == 0) {
                                        Snackbar.make(scrollView, pincodeVerifyResponse.message.toString(), Snackbar.LENGTH_LONG).show()
                                    }
                                }

                            })


                    }
                }

            }.start()
        }
    }

    // Called once from onCreate with the cart's product list.
    private fun setupProductList(products: ArrayList<Product>?) {
        recycler_view_products.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        productAdapter = ProductAdapter(this,products)
        recycler_view_products.adapter = productAdapter
        recycler_view_products.addItemDecoration(TopOffsetDecorationAlt())
    }
    // Checks for a selected address, then hands off to the pincode check using the zipCode that
    // selectAddress derived.
    private fun proceedToCheckout(selectedAddress : Address?, cart: Cart?) {
        if (selectedAddress!=null) {
            initPincodeWebserviceCall(zipCode)
        } else {
            Snackbar.make(
                    scrollView,
                    "Please select an address",
                    Snackbar.LENGTH_LONG
            ).show()
        }

    }
    // A null invoice hides the details and returns only if they were visible. If they were already
    // gone, the code falls through and the total becomes "Rs . ". A total of 499 gives "Rs . 499".
    private fun showTotal(invoice: Invoice?) {
        if (invoice == null) {
            if (content_view_details.visibility == View.VISIBLE) {
                content_view_details.visibility = View.GONE
                return
            }
        } else {
            if (content_view_details.visibility == View.GONE) {
                content_view_details.visibility = View.VISIBLE
            }
        }
        textview_total.text = ((invoice?.total).let {
            if (it.toString().trim().isNullOrEmpty() || it == null) {
                "Rs . "
            } else {
                "Rs . ${invoice!!.total}"
            }
        })
    }
    // A null address clears both the selection and zipCode. notifyDataSetChanged redraws every
    // row, so the selected state follows setSelectedAddressId.
    private fun selectAddress(address : Address?) {
        selectedAddress = address
        addressAdapter?.setSelectedAddressId(address?.id)
        zipCode = selectedAddress?.zip?.toLong()
        addressAdapter?.notifyDataSetChanged()
        AnalyticsTracker.logAddressSelected(this,selectedAddress?.address1 + '\n' + selectedAddress?.address2)

    }
    // The add and edit request codes are handled the same way. A refetch happens only on RESULT_OK
    // with the success extra set to true. A null user id from SessionPrefs skips the fetch.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.requestCode) {
                val is_NewAddress_Added = data?.getBooleanExtra(
                    Constants.Intent.is_Address_Added_Successfully,
                    false
                )
                if (is_NewAddress_Added == true) {
                    fetchCustomerAddress(SessionPrefs.getUserId(this))
                }
            }else if (requestCode == Constants.RequestCode.editButtonRequestCode) {
                val is_NewAddress_Added = data?.getBooleanExtra(
                    Constants.Intent.is_Address_Added_Successfully,
                    false
                )
                if (is_NewAddress_Added == true) {
                    fetchCustomerAddress(SessionPrefs.getUserId(this))
                }
            }
        }
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fab_add_address -> {
                Navigator.openAddressForResult(this@ChooseAddresScreenActivity,Constants.RequestCode.requestCode)
            }
            R.id.imageViewEdit-> {
                AnalyticsTracker.logEditAddress(this@ChooseAddresScreenActivity)
                // Edit and radio rows must carry an Address under the R.string.tag_address tag.
                // The unchecked `as Address` cast throws otherwise.
                val address = view?.getTag(R.string.tag_address) as Address
                val bundle = Intent().apply {
                    putExtra(Constants.Intent.address,address)
                }
                Navigator.openUpdateAddressForResult(this@ChooseAddresScreenActivity,bundle ,Constants.RequestCode.editButtonRequestCode)
            }
            R.id.textViewDelete -> {
                AnalyticsTracker.logDeleteAddress(this@ChooseAddresScreenActivity)
                val message = resources.getString(R.string.title_remove_item)
                // show opens the dialog, and the two calls after it attach the OK and Cancel
                // handlers. OK runs DeleteConfirmListener with the clicked view.
                AlertDialogFragment.show(this@ChooseAddresScreenActivity, message)
                AlertDialogFragment.showOk(
                    DeleteConfirmListener(view,this@ChooseAddresScreenActivity),
                    resources.getString(R.string.title_ok)
                )
                AlertDialogFragment.showCancel(
                    CancelDialogListener(),
                    resources.getString(R.string.title_cancel)
                )

            }
            R.id.button_checkout -> {
                proceedToCheckout(selectedAddress,cart)
            }
            R.id.linearRadio -> {
                val address = view?.getTag(R.string.tag_address) as Address
                selectAddress(address)
            }

        }
    }



    // Only closes the dialog; nothing is deleted.
    class CancelDialogListener: AlertDialogFragment.ClickListener {
        override fun onClick(view: View?) {
            AlertDialogFragment.dismiss()
        }
    }
    // Keeps the row view that opened the dialog. That is why onClick reads the tag through
    // this@DeleteConfirmListener and not from its own view parameter.
    class DeleteConfirmListener(private val view : View?,private val activity: ChooseAddresScreenActivity): AlertDialogFragment.ClickListener {
        override fun onClick(view: View?) {
            AlertDialogFragment.dismiss()
            val address = this@DeleteConfirmListener.view?.getTag(R.string.tag_address) as Address?
            val position = if(activity.getAddressList() != null && address != null ) activity.getAddressList()?.indexOf(address) else null
            if ((position != null) && (position != -1)) {
                activity.deleteAddress(activity.getAddressList(),address,position)
            }
        }
    }
    // Home closes the screen. The method always returns false, including after handling home.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return false
    }

    // setContentView must run first because the synthetic view references below look up views in
    // this layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "My Cart"
            setClickListeners()
            val extras = intent?.extras
        if (extras != null) {
            // When the list is present, it becomes the adapter's list, so later refreshes mutate
            // this same object.
            bundleAddresses =  extras.getParcelableArrayList<Address>(Constants.Bundle.addressList)
            if (bundleAddresses != null) {
                updateAddressList(bundleAddresses!!)
            }
            cart = extras.getParcelable(Constants.Bundle.cart)
            if (cart != null) {
                if (cart?.products != null && cart?.gwp_products != null) {
                    // Appends the gwp products into the cart's own product list in place. Both the
                    // product list and the cart later sent to payment include them.
                    cart?.products?.addAll(cart?.gwp_products!!)
                }
                setupProductList(cart?.products)
            }
            // The invoice views are filled only when both the cart and its invoice exist. From
            // here, showTotal never receives null.
            if (cart != null && cart?.invoice != null) {
                showInvoice(cart?.invoice)
                showTotal(cart?.invoice)
            }
        }
    }

    // Read by DeleteConfirmListener to locate the tapped address.
    fun getAddressList() : ArrayList<Address>?{
        return addresses
    }
    // Read when building the payment bundle after a successful pincode check.
    fun getSelectedAddress() : Address?{
        return selectedAddress
    }
    // Only the address id is sent. The list and position are not changed here; after success, the
    // refetch rebuilds the shown list through updateAddressList.
    private fun deleteAddress(addressAdapter : ArrayList<Address>?, address : Address?, position : Int) {
        val deleteAddress = DeleteAddress(address?.id)
        object : SugarHttpHandler() {
            override fun execute() {
                val createAddressLiveData = addressViewModel.deleteAddress(deleteAddress)
                if (createAddressLiveData != null) {
                    createAddressLiveData.observe(this@ChooseAddresScreenActivity,
                        object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(
                            this@ChooseAddresScreenActivity,
                            this
                        ) {
                            // On a failure reply, the server's message is shown and the list stays
                            // as it is.
                            override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                Snackbar.make(scrollView,reponse?.message.toString(),Snackbar.LENGTH_LONG).show()
                            }
                            override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(reponse)
                                fetchCustomerAddress(SessionPrefs.getUserId(this@ChooseAddresScreenActivity))
                            }
                        })
                }
            }
        }.start()
    }
    // A null user id means no request at all.
    private fun fetchCustomerAddress(addressRequest: String?) {
        if (addressRequest != null) {
            object : SugarHttpHandler() {
                override fun execute() {
                    val addressLiveData = addressViewModel.getAddresses(addressRequest)
                    if (addressLiveData != null) {
                        addressLiveData.observe(this@ChooseAddresScreenActivity,
                            object : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
                                this@ChooseAddresScreenActivity,
                                this
                            ) {
                                // A failure reply still passes its resbody to updateAddressList. A
                                // null or empty body there clears the shown list once the adapter
                                // exists.
                                override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
                                    super.responseIsOkWithFailFromSugarServer(addresses)
                                    updateAddressList(addresses?.resbody)
                                }
                                // On success, the list is refreshed and the server's message is
                                // shown.
                                override fun responseIsOkWithSuccessFromSugarServer(addresses: GetAddresses?) {
                                    super.responseIsOkWithSuccessFromSugarServer(addresses)
                                    updateAddressList(addresses?.resbody)
                                    Snackbar.make(scrollView,addresses?.message.toString(),Snackbar.LENGTH_LONG).show()
                                }
                            })
                    }
                }
            }.start()
        }
    }
}
