/*
 * Shows a non-cancelable alert dialog listing out-of-stock products, with remove, close and
 * wishlist buttons. Callers set the listeners through the companion and then call show() with the
 * products. onCreateDialog wires a button only if its listener is already set, and builds the list
 * from the companion's products. onClick routes each click to a listener by view id. The companion
 * tracks the live instance in current and clears shared state once none remains.
 */
package com.app.sugarcosmetics.mycartscreen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.mycartscreen.adapter.OutOfStockAdapter

class OutOfStockRemoveDialog : DialogFragment(), View.OnClickListener {
    private var rootView: View? = null

    /**
     * Assigned in setupRecyclerView. Reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: OutOfStockAdapter
    

    interface ButtonClickListener {
        fun onClick(view: View);
    }

    /**
     * One shared dialog and shared listeners. The listeners are set before each show() and are
     * dropped when the shown dialog is destroyed, so they don't keep its caller alive.
     */
    companion object {
        private val instance: OutOfStockRemoveDialog = OutOfStockRemoveDialog()
        private val tag = javaClass.name
        private var removeListener: ButtonClickListener? = null
        private var crossListener: ButtonClickListener? = null
        private var wishlistListener: ButtonClickListener? = null
        private var activity: AppCompatActivity? = null
        /**
         * Set in onCreate to the most recently created instance. dismissDialog prefers it over the
         * shared instance.
         */
        private var current: OutOfStockRemoveDialog? = null

        /**
         * Must be set by show() before the dialog is built, because setupRecyclerView reads it.
         */
        lateinit var products: ArrayList<Product>

        fun setBackButtonListener(clickBackButton: ButtonClickListener) {
            crossListener = clickBackButton
        }

        fun setWishlistButtonListener(clickWishlistButton: ButtonClickListener) {
            wishlistListener = clickWishlistButton
        }


        fun setRemoveButtonListener(clickRemoveButton: ButtonClickListener) {
            removeListener = clickRemoveButton
        }

        fun dismissDialog() {
            (current ?: instance).dismiss()
        }

        fun show(appCompatActivity: AppCompatActivity,productList:ArrayList<Product>) {

            products=productList
            activity = appCompatActivity
            // FragmentManager throws if an already-added fragment is shown again, so a second call
            // only replaces products and activity. An adapter that is already built keeps the list
            // it was given.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(appCompatActivity.supportFragmentManager, tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = this
        // Back presses and outside taps do not close it. Only dismissDialog or code behind the
        // listeners can.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val layoutInflater = requireActivity().layoutInflater
        rootView = layoutInflater.inflate(R.layout.dialog_out_of_stock_remove, null)
        // Uses the fragment's current host activity
        val builder = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)

        // Buttons whose listener is unset at this point get no click handler. A listener set later
        // takes effect only when the dialog is built again.
        removeListener?.let { bindRemoveButton(removeListener) }
        crossListener?.let { bindCrossButton(crossListener) }
        wishlistListener?.let { bindWishlistButton(wishlistListener) }

        builder.setView(rootView)
        // Must run after rootView is inflated, since it looks the RecyclerView up in that view.
        setupRecyclerView();

        return builder.create()
    }
    private fun bindCrossButton(listener: ButtonClickListener?) {
        if(listener != null) {
            val btnCross = rootView?.findViewById<ImageView>(R.id.btn_cross)
            btnCross?.setOnClickListener(this)
        }
    }

    private fun bindRemoveButton(listener: ButtonClickListener?) {
        if(listener != null) {
            val btnSelectAddress = rootView?.findViewById<Button>(R.id.btn_Remove)
            btnSelectAddress?.setOnClickListener(this)
        }
    }

    private fun bindWishlistButton(listener: ButtonClickListener?) {
        if(listener != null) {
            val btnSelectAddress = rootView?.findViewById<Button>(R.id.btn_wishlist)
            btnSelectAddress?.setOnClickListener(this)
        }

    }
    fun setupRecyclerView(){
        val recyclerView: RecyclerView? = rootView?.findViewById(R.id.recyclerView_outOfStock_Remove)
        recyclerView?.layoutManager =LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)

        adapter= OutOfStockAdapter(this, products )
        rootView?.findViewById<RecyclerView>(R.id.recyclerView_outOfStock_Remove)?.adapter =adapter
    }

    override fun onClick(view: View?) {
        // Ids other than the three buttons are ignored. A button whose listener was cleared after
        // wiring does nothing.
        when (view?.id) {
            R.id.btn_Remove -> {
                removeListener?.let { it.onClick(view) }
            }
            R.id.btn_cross -> {
                crossListener?.let { it.onClick(view) }
            }
            R.id.btn_wishlist -> {
                wishlistListener?.let { it.onClick(view) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter and drops rootView, so the destroyed view tree is not held by this
        // fragment.
        rootView?.findViewById<RecyclerView>(R.id.recyclerView_outOfStock_Remove)?.adapter = null
        rootView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps an older instance's destruction from clearing a newer one in
        // current. Listeners and activity are reset only when no current instance remains.
        if (current === this) current = null
        if (current == null) {
            OutOfStockRemoveDialog.activity = null
            removeListener = null
            crossListener = null
            wishlistListener = null
        }
    }
}
