/*
 * Shows the help options from its arguments as a vertical list with dividers and acts on the one
 * tapped. onViewCreated gives HelpAdapter this fragment as its click listener, so a tap on any row
 * reaches onClick. onClick reads the Help stored on the tapped view under R.string.tag_help and
 * acts on its Type.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.homescreen.view.adapter.HelpAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * My Account's help sheet: one row per Help entry of the arguments (call, mail, chat). A row
 * dials the number, writes a mail to the address, or opens the chat, then the sheet closes.
 */
class HelpBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Sets no arguments, so the caller must put a Help list under Constants.Bundle.help before
         * showing the sheet; without one, null is submitted.
         */
        fun getInstance(): HelpBottomSheetFragment = HelpBottomSheetFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_help)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        val adapter = HelpAdapter(this)
        recyclerView.adapter = adapter
        adapter.submitList(arguments?.getParcelableArrayList<Help>(Constants.Bundle.help))
    }

    override fun onClick(view: View?) {
        // A view without a Help tag, or a fragment with no activity, returns here and leaves the
        // sheet open.
        val help = view?.getTag(R.string.tag_help) as Help? ?: return
        val activity = activity as AppCompatActivity? ?: return
        when (help.Type) {
            // ACTION_DIAL only fills in the dialer and places no call. Value is appended as it is,
            // so a Value of 1800 gives tel:1800.
            Constants.Help.CALL_US -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + help.Value)))
            Constants.Help.WRITE_TO_US -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + help.Value)))
            // Passes null as the screen name; the dialog version passes More instead.
            Constants.Help.CHAT_WITH_US -> FreshChatApi.openOrderListChat(activity, null)
        }
        // Runs for any Type, including one that matched no branch and opened nothing.
        dismiss()
    }
}
