/*
 * Shows a dialog that cannot be cancelled, where the user picks a reason for cancelling an order
 * and then confirms or backs out. The companion holds one shared fragment instance plus the host
 * activity, button listeners and labels. show adds that instance, and showWithOk and
 * showWithCancel store listeners and labels that onCreateDialog reads when it inflates the layout
 * and reveals the buttons. Once the activity is created, loadReasons fetches reasons through
 * OrderViewModel and fills the ReasonAdapter. Radio taps tag the chosen Reason on both buttons,
 * and OK reaches its listener only once a reason is tagged.
 */
package com.app.sugarcosmetics.orderscreen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.firebase.AnalyticsTracker
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class OrderCancelDialogFragment : DialogFragment(),
    View.OnClickListener {

    /**
     * Resolved on first access and scoped to this fragment through ViewModelProviders.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }
    val viewModel: OrderViewModel by viewModelLazy;
    var rootView: View? = null

    companion object {
        /**
         * Inside the companion, this is the companion object, so the tag is the companion's class
         * name.
         */
        private val fragmentTag = this::class.java.name
        private var okListener: OnButtonClickListener? = null
        private var cancelListener: OnButtonClickListener? = null
        /**
         * The single dialog that every show call adds, so its state is shared by all callers.
         */
        private val instance = OrderCancelDialogFragment()
        private var hostActivity: AppCompatActivity? = null
        private var okText: String? = ""
        private var cancelText: String? = null
        private var titleContent: String? = null

        fun show(
            appCompatActivity: AppCompatActivity,
            title_content: String
        ) {

            titleContent = title_content
            hostActivity = appCompatActivity;
            // Skips adding the shared instance again while it is already attached, since a second
            // add of the same fragment would throw.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(appCompatActivity.supportFragmentManager, fragmentTag);
            }
        }

        /**
         * Stores the OK listener and label for the next onCreateDialog. A null label makes the
         * button fall back to the title_ok string.
         */
        fun showWithOk(clickListener: OnButtonClickListener, okText: String?) {
            okListener = clickListener
            this.okText = okText
        }

        fun showWithCancel(clickListener: OnButtonClickListener, cancelText: String?) {
            cancelListener = clickListener
            this.cancelText = cancelText
        }

        fun dismissDialog() {
            instance.dismiss()
        }
    }

    /**
     * A null listener leaves btn_ok as the layout defines it. Otherwise the button's clicks go to
     * onClick, it gets the stored label or the title_ok fallback, and it is made visible.
     */
    private fun applyOkButton(onButtonClickListener: OnButtonClickListener?) {
        if (onButtonClickListener != null) {
            rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.setOnClickListener(this)
            if (okText != null) {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.setText(okText)
            } else {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_ok)
                    ?.setText(hostActivity?.resources?.getString(R.string.title_ok))
            }
            instance.rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.visibility = View.VISIBLE
        }
    }

    /**
     * Same steps as applyOkButton, for btn_cancel, with title_cancel as the fallback label.
     */
    private fun applyCancelButton(onButtonClickListener: OnButtonClickListener?) {
        if (onButtonClickListener != null) {
            rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.setOnClickListener(this)
            if (cancelText != null) {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)
                    ?.setText(cancelText)
            } else {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)
                    ?.setText(hostActivity?.resources?.getString(R.string.title_cancel))
            }
            instance.rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.visibility = View.VISIBLE
        }
    }

    private fun loadReasons(){

        // The request runs inside SugarHttpHandler.execute, which start triggers right after the
        // handler is built.
        object : SugarHttpHandler() {
            override fun execute() {
                val orderResponseLiveData =
                    viewModel?.getCancelReasons()

                if (orderResponseLiveData != null) {

                    // Observed with this fragment as lifecycle owner, so updates stop once it is
                    // destroyed. The observer is given the progress bar and the host activity.
                    orderResponseLiveData.observe(
                        this@OrderCancelDialogFragment,
                        object : SugarNonBlockingUiNetworkObserver<CancelReasonsResponse?,
                                RefreshTokenMainRespone?>(
                            rootView?.findViewById<ProgressBar>(R.id.progressBar),
                            getActivity() as AppCompatActivity,
                            this
                        ) {
                            // The cast relies on onCreateDialog having set a ReasonAdapter.
                            override fun responseIsOkWithSuccessFromSugarServer(cancelReasonsResponse: CancelReasonsResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(cancelReasonsResponse)
                                (rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.adapter as ReasonAdapter)
                                    .setReasons(cancelReasonsResponse?.resbody)
                            }
                        })
                }
            }
        }.start()
    }

    /**
     * Runs after onCreateDialog has inflated rootView and set the adapter, which loadReasons needs
     * for its progress bar and its success callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadReasons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog. It closes only through
        // dismissDialog or code in the listeners.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // activity!! throws if the fragment is not attached. The layout is inflated with no parent
        // because the AlertDialog hosts it.
        val layoutInflater = activity!!.layoutInflater
        rootView = layoutInflater.inflate(R.layout.dialog_alert_order_cancel, null)
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.adapter =
            ReasonAdapter(this@OrderCancelDialogFragment)
        // Button setup reads the companion's listeners and labels, so they must be set before this
        // runs. Later changes apply only to the next creation.
        applyOkButton(okListener)
        applyCancelButton(cancelListener)


        // Build the dialog around the inflated layout
        val builder = AlertDialog.Builder(hostActivity as Context)
        builder.setView(rootView)
        // Records an analytics event each time the dialog is built.
        AnalyticsTracker.logCartLoginPrompt(activity as AppCompatActivity);
        return builder.create()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ok -> {

                // The radioButton branch sets this tag. While no reason is chosen it is null, and
                // OK does nothing.
                val selectedReason = v.getTag(R.string.tag_selected_reason) as Reason?
                if (selectedReason != null) {
                    okListener?.onButtonClick(v)
                }
            }

            R.id.btn_cancel ->
                cancelListener?.onButtonClick(v)

            // Radio clicks that reach this listener carry their Reason under tag_reason. The
            // adapter marks that reason as selected and redraws every row.
            R.id.radioButton ->{
                val adapter = rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.adapter as ReasonAdapter
                val selectedReason = v.getTag(R.string.tag_reason) as Reason?
                adapter.setSelectedReasonId(selectedReason?.reason_id)
                adapter.notifyDataSetChanged()

                // Both buttons carry the chosen Reason, so the listeners can read it from the view
                // they receive.
                rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.setTag(R.string.tag_selected_reason,selectedReason)
                rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.setTag(R.string.tag_selected_reason,selectedReason)
            }
        }
    }


    interface OnButtonClickListener {
        fun onButtonClick(v: View?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // During a configuration change the listeners and host are kept so the recreated dialog
        // can apply them again. Otherwise they are cleared so the companion does not keep hold of
        // the activity.
        if (activity?.isChangingConfigurations != true) {
            hostActivity = null
            okListener = null
            cancelListener = null
        }
    }
}
