/*
 * Base activity that reports session state first, then creates itself with any saved state
 * discarded, and pins the font scale to 1 so text ignores the system font size. Subclasses can
 * override the two empty hooks, and a back press simply finishes the activity.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.controller.SessionManager

open class SugarActivity : AppCompatActivity() {



    open override fun onCreate(savedInstanceState: Bundle?) {
        SessionManager.notifySessionState(this,null)
        System.out.println("SavdInstance : " + savedInstanceState)

        // Passing null means saved fragment and view state are not restored, so a recreated
        // activity builds its screen from scratch.
        if (savedInstanceState != null) {
            super.onCreate(null)
        } else {
            super.onCreate(savedInstanceState)

        }
        resources.getConfiguration().fontScale=1f
        val metrics: DisplayMetrics = resources.displayMetrics
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            metrics
        )
        // With fontScale forced to 1, scaledDensity equals density, for example 2.75 for both, so
        // sp units size exactly like dp.
        metrics.scaledDensity = resources.getConfiguration().fontScale * metrics.density
        baseContext.resources.updateConfiguration(resources.getConfiguration(), metrics)



        val app = application as SugarApplication

    }

    open fun setHomeFragment()
    {

    }

    open fun notifyDataSetChangedForHomeScreenPager()
    {

    }
    override fun onBackPressed() {
        finish()
    }
}
