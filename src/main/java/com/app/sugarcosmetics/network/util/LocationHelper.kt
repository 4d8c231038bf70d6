/*
 * Checks whether device location is on and, if it is not, shows a dialog that can't be dismissed
 * and whose only button opens the system location settings screen.
 */
package com.app.sugarcosmetics.network.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.app.sugarcosmetics.R

object LocationHelper {

    //Location Management
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider is enough: the result is true when GPS or network location is enabled.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        ))
    }

    private fun openLocationSettings(context: Context, dialog: DialogInterface, which: Int) {
        // Opens the system screen where location sources are switched on.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }

    fun showEnableGpsDialog(context: Context) {
        val dlgAlert = AlertDialog.Builder(context).setTitle(context.getString(R.string.enable_gps))
        dlgAlert.setMessage(context.getString(R.string.required_for_this_app))
        // With cancel turned off, back presses and outside taps can't close the dialog, so the
        // settings button is the only way out.
        dlgAlert.setCancelable(false)
        dlgAlert.setPositiveButton(context.getString(R.string.enable_now)) { dialog, which ->
            openLocationSettings(
                context,
                dialog,
                which
            )
        }
        dlgAlert.show()
    }

}
