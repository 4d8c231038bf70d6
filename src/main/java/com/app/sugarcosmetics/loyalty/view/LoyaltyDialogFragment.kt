/*
 * Shows a non-cancelable loyalty dialog built from a Cart in the arguments bundle. Launcher.show
 * sets the bundle on one shared instance and shows it. onCreateDialog then fills the reward
 * section and the terms WebView from the cart. The toolbar close item or the know-more link
 * dismiss the dialog.
 */
package com.app.sugarcosmetics.loyalty.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.bumptech.glide.Glide

class LoyaltyDialogFragment : DialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    companion object Launcher {

        /**
         * Created once and reused by every show call, so its isAdded state tells whether the
         * dialog is already up.
         */
        private val instance: LoyaltyDialogFragment = LoyaltyDialogFragment()
        val tag: String = LoyaltyDialogFragment::class.java.simpleName

        fun show(appCompatActivity: AppCompatActivity, bundle: Bundle) {

            // Showing is skipped while the shared instance is added, so repeated calls never
            // stack a second copy. The arguments are replaced only when it is not added.
            if (!instance.isAdded) {
                instance.arguments = bundle
                instance.showNow(appCompatActivity.supportFragmentManager, tag)
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches cannot close it; only the close menu item or the
        // know-more link dismiss it.
        isCancelable = false
        val cart = arguments?.getParcelable<Cart>(Constants.Bundle.cart)

        val layoutInflater = activity!!.layoutInflater


        val view = layoutInflater.inflate(R.layout.fragment_loyalty_dialog, null, false)

        view?.findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.menu_skip_review)
        view?.findViewById<Toolbar>(R.id.toolbar)?.setOnMenuItemClickListener(this)

        val reward = cart?.loyalty_details?.current_rewards

        // The loyalty section keeps its layout visibility unless the cart has current rewards;
        // then it is shown with their image, title and offer text.
        reward?.let {

            view?.findViewById<ConstraintLayout>(R.id.layout_loyalty)?.visibility = View.VISIBLE
            Glide.with(requireActivity()).load(reward.images)
                .placeholder(R.drawable.ic_placeholder).into(view.findViewById<AppCompatImageView>(R.id.ratingbar))
            view?.findViewById<TextView>(R.id.textViewLevelMessage)?.text = reward.title
            view?.findViewById<TextView>(R.id.textViewOfferMessage)?.text = reward.offerText

        }

        view?.findViewById<TextView>(R.id.text_view_know_more)?.setOnClickListener(this)

        val webSettings = view?.findViewById<WebView>(R.id.text_view_terms_and_conditions)?.getSettings()
        webSettings?.setJavaScriptEnabled(true)

        cart?.loyalty_details?.terms?.let {
            // The terms are loaded as HTML with no base URL, no MIME type and no history URL.
            view?.findViewById<WebView>(R.id.text_view_terms_and_conditions)?.loadDataWithBaseURL(null, it, null, "charset=UTF-8", null);
        }



        // This AlertDialog is the one returned; the dialog built by super.onCreateDialog is
        // discarded.
        val dialog = AlertDialog.Builder(activity as AppCompatActivity).setView(view)

        return dialog.create()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {

        if (item?.itemId == R.id.navigation_close) {

            this.dismiss()
        }

        // Returns true for every item, not just close, so all menu clicks are reported as handled.
        return true
    }

    override fun onClick(v: View?) {

        if (v != null) {

            if (v.id == R.id.text_view_know_more) {

                // Opens HomeScreenActivity with extras naming the loyalty rewards activity and
                // view pager item 4, then dismisses this dialog.
                val intent = Intent(context, HomeScreenActivity::class.java).apply {
                    putExtra(Constants.Activity.activityName, Constants.Activity.loyaltyRewardsActivity)
                    putExtra(Constants.Viewpager.currentItem, 4)
                }
                startActivity(intent)
                dismiss()


            }
        }
    }


}
