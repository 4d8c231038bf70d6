package com.app.sugarcosmetics.controller

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

object FragmentHelper {

    /**
     * Find a fragment with specific tag
     *
     * @param tag The tag to be searched for
     *
     * @return The fragment with this tag, or null if there is none
     */
    private fun findFragmentByTag(activity: AppCompatActivity, tag: String): Fragment? {
        val fm = activity.supportFragmentManager
        return fm.findFragmentByTag(tag)
    }

    /**
     * Anything already under tag is removed first, so at most one fragment holds that tag.
     */
    fun replaceFragment(
        appCompatActivity: AppCompatActivity,
        id: Int,
        fragment: Fragment?,
        tag: String
    ) {
        try {
            removeFragment(
                appCompatActivity,
                tag
            )
            // A null fragment turns this into a plain remove.
            if (fragment == null) return
            val fragmentManager = appCompatActivity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(id, fragment, tag)
            // Allowing state loss lets the fragment appear even after the activity saved its state.
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * Remove a fragment with specific tag
     *
     * @param tag The tag to be removed
     */
    fun removeFragment(appCompatActivity: AppCompatActivity, tag: String) {
        // Does nothing when no fragment carries the tag.
        try {
            val fragment = findFragmentByTag(appCompatActivity, tag)
            if (fragment != null) {
                val fragManager = appCompatActivity.supportFragmentManager
                val trans = fragManager.beginTransaction()
                trans.remove(fragment)
                trans.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

}
