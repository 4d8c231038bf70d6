/*
 * Runs a request and, when the device is offline and a container id is given, shows a
 * no-connection fragment in that container until connectivity returns. The constructor casts the
 * context to AppCompatActivity and, only if it is offline at that moment, sets up a connectivity
 * receiver, an intent filter and a LiveData, and observes the activity lifecycle so onStart and
 * onStop register and unregister that receiver. When the receiver sees a connected network it
 * posts true to the LiveData, whose observer calls notifyInternetChange, which by default calls
 * start again. start runs execute when online and removes the fragment; when offline it calls
 * onPreExecute and shows the fragment with a retry button wired back to start.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.app.sugarcosmetics.controller.FragmentHelper
import com.app.sugarcosmetics.network.util.NoInternetFragment

/**
 * Subclasses supply execute; callers go through start so the connectivity check and fragment
 * handling run around it.
 */
abstract class SugarHttpHandler(val context: Context? = null, val containerViewId: Int? = null) :
    LifecycleObserver {

    /**
     * Flag passed to the latest start call that reached execute; read from outside through
     * retryVal.
     */
    private var retry: Boolean? = null

    /**
     * The getter returns retry, so this reads the flag of the current run;
     * SugarNonBlockingUiNetworkObserver reads it to tell a re-run after token refresh from a first
     * run.
     */
    var retryVal: Boolean? = null
        get() = retry

    private var activity: AppCompatActivity? = null
    private var networkHandlerFragment: NoInternetFragment? = null
    private var intentFilter: IntentFilter? = null
    private var networkChangeBroadcastReceiver: NetworkChangeBroadcastReceiver? = null

    /**
     * Carries the connection-restored event to an observer bound to the activity, so
     * notifyInternetChange runs only while the activity is active.
     */
    private var liveData: MutableLiveData<Boolean>? = null

    init {
        if (context != null)
            // Unchecked cast: a Context that is not an AppCompatActivity throws ClassCastException
            // here.
            activity = context as AppCompatActivity

        if (containerViewId != null) {
            if (activity != null) {
                // Automatic retry is wired only when offline at construction; a handler created
                // online can still show the fragment later, but only its retry button restarts the
                // request.
                if(!isConnected()){
                    intentFilter = IntentFilter(CONNECTIVITY_ACTION)
                    networkChangeBroadcastReceiver = NetworkChangeBroadcastReceiver()

                    // addObserver brings this observer up to the activity's current state, so
                    // onStart fires at once if the activity is already started.
                    activity?.lifecycle?.addObserver(this)

                    liveData = MutableLiveData()
                    liveData?.observe(activity!!, Observer<Boolean> { responseCode ->
                        if(responseCode == true){
                            notifyInternetChange()
                        }
                    })
                }
            }
        }
    }

    protected abstract fun execute()

    protected open fun onPreExecute() {

    }

    protected open fun onPostExecute() {

    }

    protected open fun notifyInternetChange() {
        start()
    }

    /**
     * Serialises execute, so concurrent start calls on one handler run it one at a time.
     */
    @Synchronized
    private fun callExecute() {
        execute()
    }

    private fun isConnected(): Boolean {
        // A null activeNetworkInfo means no active network and counts as disconnected.
        return (activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.run {
            isConnectedOrConnecting
        } ?: false
    }

    /**
     * Registers only when both receiver and filter exist, that is, when the handler was built
     * offline.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected fun onStart() {
        activity?.run {
            networkChangeBroadcastReceiver?.let { receiver ->
                intentFilter?.let { filter ->
                    registerReceiver(receiver, filter)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected fun onStop() {
        activity?.run {
            networkChangeBroadcastReceiver?.let {
                intentFilter?.let {
                    // Pairs with the register in onStart; once onReceive has removed this
                    // observer, neither callback fires again.
                    unregisterReceiver(networkChangeBroadcastReceiver)
                }
            }
        }
    }

    fun start(retry: Boolean? = null) {
        if (activity != null && containerViewId != null) {
            if (isConnected()) {
                // Stored before execute so code reading retryVal during the request sees the flag
                // for this run.
                this.retry = retry
                callExecute()
                if (containerViewId != null) {
                    // Removes by the container id used as tag; networkHandlerFragment is then
                    // cleared so a later offline call can show a new fragment.
                    FragmentHelper.removeFragment(
                        activity as AppCompatActivity,
                        containerViewId.toString()
                    )
                    networkHandlerFragment = null
                    onPostExecute()
                }
            } else {
                // Runs on every offline call, even when the fragment is already showing.
                onPreExecute()
                // Only the first offline call since the last online run creates and shows the fragment. The tag is the
                // container id, matching removeFragment above.
                if (containerViewId != null && networkHandlerFragment == null) {
                    networkHandlerFragment = NoInternetFragment.newInstance()
                    networkHandlerFragment?.setRetryClickListener(object :
                        NoInternetFragment.OnRetryClickListener {
                        override fun onClick(view: View) {
                            // Re-enters start with no flag, so retry becomes null; if still
                            // offline the existing fragment stays and nothing new is added.
                            start()
                        }
                    })
                    if (containerViewId != null) {
                        FragmentHelper.replaceFragment(
                            activity as AppCompatActivity,
                            containerViewId,
                            networkHandlerFragment,
                            containerViewId.toString()
                        )
                    }

                }
            }
        } else {
            // Without an activity or container id there is no connectivity check; execute runs
            // directly.
            this.retry = retry
            callExecute()
        }
    }

    /**
     * Broadcast receiver for listen internet connection change
     */
    internal inner class NetworkChangeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // Disconnect broadcasts are ignored and the receiver stays registered until a
                // connected one arrives.
                CONNECTIVITY_ACTION -> if (isConnected()) {
                    if (networkChangeBroadcastReceiver != null) {
                        if (intentFilter != null) {
                            // onReceive runs on the main thread, where setting LiveData value is
                            // allowed.
                            liveData?.value = true
                            // Unregistering here and dropping the lifecycle observer makes the
                            // restore event one-shot.
                            activity?.unregisterReceiver(this)
                            activity?.lifecycle?.removeObserver(this@SugarHttpHandler)
                        }
                    }
                }
            }
        }
    }
}
