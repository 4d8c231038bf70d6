/*
 * Shows a full-screen dialog listing the saved addresses and the cart passed in through the
 * arguments, and lets the user pick, edit or ask to add an address. The address list lives in
 * AddressSelectionViewModel, and updateAddressList builds or refreshes the RecyclerView adapter
 * from a list and a selected address. AddressAdapter renders each row and sends name taps to
 * chooseAddress, which saves a copy as the checkout address, notifies the success listener and
 * dismisses. An edit result comes back through onActivityResult, which refetches the addresses and
 * pushes them into the same view model. Both listeners are optional; an unset listener is skipped
 * without error.
 */
package com.app.sugarcosmetics.mycartscreen

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddedAddressViewModel
import com.app.sugarcosmetics.binding.AddressSelectionBinding
import com.app.sugarcosmetics.binding.CartAddressBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarLinearLayoutManagerWithSmoothScroller
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.mycartscreen.pincodeviewmodel.PincodeViewModel
import com.app.sugarcosmetics.session.SessionPrefs
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ChooseAddressFragment : DialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CartAddressBinding

    private var layoutManager: LinearLayoutManager? = null // Layout Manager
    /**
     * Read from the arguments in onActivityCreated, and null until then or when none was passed;
     * PincodeHttpHandler reads its size through getAddresses for tracking.
     */
    private var addresses:ArrayList<Address>?=null

    /**
     * Notified when the dialog is closed from the menu, when an add-address result reports success
     * and when an address is chosen.
     */
    private var successListener: AddressSelectListener? = null

    /**
     * Notified only by the Add button in onClick.
     */
    private var dismissListener: AddressSelectListener? = null

    /**
     * This and the other view models are scoped to this fragment by ViewModelProviders.of(this)
     * and created on first access.
     */
    val chooseAddressViewModel: AddressSelectionViewModel by lazy {
        ViewModelProviders.of(this).get(AddressSelectionViewModel::class.java)
    }
    private var cart: Cart?=null
    val pincodeViewModel: PincodeViewModel by lazy {
        ViewModelProviders.of(this).get(PincodeViewModel::class.java)
    }
    val addedAddressViewModel: AddedAddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddedAddressViewModel::class.java)
    }
    /**
     * The first call, when the RecyclerView has no adapter, creates the adapter, shows the list
     * and installs the layout manager and spacing. Later calls diff the new list into the existing
     * adapter and then scroll to the given address. Either way, the binding's selected address is
     * set last.
     */
    fun updateAddressList(
        recyclerView: RecyclerView?,
        list: List<Address>?,
        address: Address?
    ) {
        // The missing adapter marks first-time setup, so the decoration is added once; adding it
        // on every call would stack the 20 px top spacing.
        if (null == recyclerView?.adapter) {
            binding.addressList.visibility = View.VISIBLE
            binding.addressListener = AddressAdapter(binding.cartViewModel,this)
            binding.addressListener?.submitList(list)
            layoutManager = SugarLinearLayoutManagerWithSmoothScroller(
                requireActivity()
            )
            binding.addressList.layoutManager = layoutManager
            // With no item animator, a row whose highlight changes is redrawn without a change
            // animation.
            binding.addressList.itemAnimator = null
            binding.addressList.addItemDecoration(SpacingItemDecoration())
        } else {
            var adapter=recyclerView.adapter as AddressAdapter
            adapter.submitList(
                list
            ) {
                // Posted from submitList's commit callback, so the scroll runs after the diffed
                // list is applied; indexOfFirst picks the first row whose id equals the address's
                // id.
                binding.addressList.post {
                    if (list != null) {
                        val addressIndex = list.indexOfFirst { it.id == address?.id }
                        binding.addressList.smoothScrollToPosition(
                            addressIndex
                        )
                    }
                }
            }
        }
        binding.setAddress(address)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created, for the theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    /** The system calls this to get the DialogFragment's layout, regardless
    of whether it's being displayed as a dialog or an embedded fragment. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout to use as dialog or embedded fragment


        binding  = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_dialog_fragment_choose_address,
            container,
            false,
            object : CartDataBinderMapper() {
                // Lets the bindings produced through this mapper reach this fragment.
                override fun getFragment(): ChooseAddressFragment? {
                    return this@ChooseAddressFragment
                }
            }
        )

        binding.cartViewModel=chooseAddressViewModel
        // The view lifecycle is used, so LiveData bound in the layout stops updating when the view
        // is destroyed rather than the fragment.
        binding.lifecycleOwner=viewLifecycleOwner

        binding.setFragment(this)
        binding.toolbar.setNavigationIcon(R.drawable.ic_selectaddress)

        binding.toolbar.title = "Select an Address"
        // The menu_close item is the one handled in onMenuItemClick.
        binding.toolbar.inflateMenu(R.menu.menu_close)
        binding.toolbar.setOnMenuItemClickListener(this)
        return binding.root

    }

    /**
     * Closing from the menu reports through the success listener, the same as choosing an address.
     * It returns true for every item, so all menu clicks count as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.navigation_close -> {
              successListener?.onSelected(requireView().findViewById<ConstraintLayout>(R.id.root_main))
              dismiss()
            }
            else -> {
            }
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog window exists by this point, so its animation style can be set here.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        addresses = arguments?.getParcelableArrayList(Constants.Bundle.addressList)
        addresses?.let {
            chooseAddressViewModel.setAddresses(it)
        }
        cart = arguments?.getParcelable<Cart>(Constants.Bundle.cart)?.run { copy(products = products?.let { ArrayList(it) }) }
        val defaultCart=cart?.products
        val gwpProduct=cart?.gwp_products
        // The gift products are appended to this fragment's copy of the product list, so the bound
        // cart shows both and the caller's cart is left as it was. This happens only when both
        // lists are present.
        if(defaultCart!=null && (gwpProduct!=null)) {
            defaultCart.addAll(gwpProduct)
        }
        // Bound after the gift products are merged, so the layout sees the combined list.
        binding.setCart(cart)
        // Uses requireView, so it must run after onCreateView has returned a view.
        bindAddButton()
    }
    fun setDismissListener(clickListener: AddressSelectListener) {
        this.dismissListener = clickListener
    }

    fun setSuccessListener(clickListener: AddressSelectListener) {
        this.successListener = clickListener
    }
    fun getAddresses():ArrayList<Address>?{
        return addresses
    }
    /**
     * The request runs inside a SugarHttpHandler. The result is observed with the hosting activity
     * as lifecycle owner, so observation lasts as long as the activity, not this dialog. A success
     * replaces the view model's addresses with resbody, and a null response passes null. Nothing
     * happens when getAddresses returns no call. The cast requires the fragment to be attached to
     * an AppCompatActivity.
     */
    private fun fetchCustomerAddress(userId:String?) {

        object : SugarHttpHandler() {
            override fun execute() {
                val call = addedAddressViewModel.getAddresses(userId)
                if(call!=null) {
                    val activity=this@ChooseAddressFragment.activity as AppCompatActivity
                    call.observe(activity, object :
                        SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
                            activity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(resource: GetAddresses?) {
                            super.responseIsOkWithSuccessFromSugarServer(resource)
                            chooseAddressViewModel.updateAddresses(resource?.resbody)

                        }

                        override fun responseIsNull() {
                            super.responseIsNull()
                            chooseAddressViewModel.updateAddresses(null)
                        }
                    })
                }
            }
        }.start()
    }
    /**
     * Puts 20 pixels above every row, the first included, with no side inset.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = 20
            outRect.left = 0
            outRect.right = 0
        }
    }
    /**
     * Only RESULT_OK results are acted on. A successful add closes the dialog through the success
     * listener. A successful edit refetches the session user's addresses and keeps the dialog
     * open. A missing extra reads as false and null data gives null, and in both cases nothing
     * happens.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.requestCode) {
                var isSuccesss = data?.getBooleanExtra(
                    Constants.Intent.is_Address_Added_Successfully,
                    false
                )
                if (isSuccesss == true) {
                    successListener?.onSelected(requireView().findViewById<ConstraintLayout>(R.id.root_main))
                    dismiss()
                }
            } else if (requestCode == Constants.RequestCode.editButtonRequestCode) {
                var isSuccesss = data?.getBooleanExtra(
                    Constants.Intent.is_Address_Added_Successfully,
                    false
                )
                if (isSuccesss == true) {
                    fetchCustomerAddress(SessionPrefs.getUserId(requireActivity()))
                }

            }
        }
    }
    class AddressAdapter constructor(private val viewModel: AddressSelectionViewModel?,
                                     private var fragment:ChooseAddressFragment) : ListAdapter<Address,AddressViewHolder>(
        AddressDiffCallback()
    ) {
        /**
         * Starts at 0, so row 0 gets the highlight colour until a row whose address is marked
         * selected is bound.
         */
        private var selectedPosition:Int?=0
        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = getItem(position)
            // Normalises the list item in place, so the Address objects in the submitted list are
            // changed too.
            address.phone=address.phone?.replace(" ", "")?.trim()
            if(address.address2 == null) {
                address.address2 = ""
            }
            holder.binding.setAddress(address)
            // Tapping the name selects the address and closes the dialog through chooseAddress.
            holder.binding.nameText.setOnClickListener {
                fragment.chooseAddress(address)
            }
            // selected must be non-null here, because the !! throws on null.
            if(address.selected!!){
                selectedPosition=position
            }
            // The highlighted row gets the border colour as its background and every other row
            // gets white.
            if(selectedPosition!=position){
                holder.binding.rootLayout.background=fragment.context?.getDrawable(R.color.colorWhite)
            }
            else {
                holder.binding.rootLayout.background=fragment.context?.getDrawable(R.color.address_border_color)
            }
            // Binds immediately, so a recycled row never shows the previous address for a frame.
            holder.binding.executePendingBindings()

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val binding = DataBindingUtil.inflate<AddressSelectionBinding>(
                LayoutInflater.from(parent.context),
                R.layout.adapter_choose_address,
                parent,
                false
            )
            // Each row binding gets the view model, the view lifecycle and the fragment, so the
            // row layout can call back into them.
            binding.setCartViewModel(viewModel)
            binding.lifecycleOwner = fragment.viewLifecycleOwner
            binding.setFragment(fragment)

            return AddressViewHolder(binding)


        }


    }

    class AddressViewHolder(
        val binding: AddressSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Two items count as the same only when Address.equals says so, and as having the same
     * contents when their ids match. The payload is the new selected value when that flag differs,
     * otherwise null.
     */
    class AddressDiffCallback : DiffUtil.ItemCallback<Address>() {
        override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem.id == newItem.id
        }

        override fun getChangePayload(oldItem: Address, newItem: Address): Any? {
            if (oldItem.selected != newItem.selected) {
                return newItem.selected
            }
            return null
        }
    }
    /**
     * Only the Add button is handled. It reports through the dismiss listener, not the success
     * listener, and then closes.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
           R.id.button_address_add-> {
               dismissListener?.onSelected(requireView().findViewById<ConstraintLayout>(R.id.root_main))
               dismiss()
            }
        }
    }
    private fun bindAddButton(){
       // Looked up from the inflated view rather than the binding, with this fragment as the click
       // listener.
       var buttonAddressAdd = requireView().findViewById<AppCompatTextView>(R.id.button_address_add)
        buttonAddressAdd.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface AddressSelectListener{
        /**
         * Receives the root_main ConstraintLayout of this dialog.
         */
        fun onSelected (view:View)
    }
    /**
     * Marks the address in the view model, then saves a new Address built from the chosen one's
     * fields with the last constructor argument set to true, rather than the list item itself. It
     * then notifies the success listener and dismisses.
     */
    fun chooseAddress(address: Address) {
        chooseAddressViewModel.selectAddress(address)
        var selectAddress=Address(address.address1,address.address2,address.city,address.country,address.default,address.first_name,address.last_name,
        address.phone,address.province, address.zip,address.company,address.country_code,address.country_name,address.id,address.name,address.province_code,true)
        SessionPrefs.saveCheckOutAddress(requireContext(), selectAddress)
        successListener?.onSelected(requireView().findViewById<ConstraintLayout>(R.id.root_main))
        dismiss()
    }

    /**
     * The address travels as an Intent extra and the screen opens with editButtonRequestCode, so
     * its result lands in the edit branch of onActivityResult and triggers a refetch.
     */
    fun openEditAddress(address: Address) {
        val activity=activity as AppCompatActivity
        AnalyticsTracker.logEventPlain(activity,"cart_edit_address")
        var intent = Intent()
        intent.putExtra(Constants.Intent.address,address)
        Navigator.openUpdateAddressFromFragment(this, intent, Constants.RequestCode.editButtonRequestCode)
    }
}
