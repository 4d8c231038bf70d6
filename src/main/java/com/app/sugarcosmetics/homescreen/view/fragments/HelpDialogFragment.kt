/*
 * Shows the same help options as the help sheet, but in a plain DialogFragment, and acts on the
 * one tapped. The list comes from the arguments under Constants.Bundle.help, and HelpAdapter gets
 * this dialog as its click listener. onClick reads the tapped row's Help from R.string.tag_help
 * and acts on its Type, then closes the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.homescreen.view.adapter.HelpAdapter

/**
 * The More screen's help dialog: the same rows as the help sheet (call, mail, chat) in a centred
 * dialog. A row dials the number, writes a mail to the address, or opens the chat, then the dialog
 * closes.
 */
class HelpDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Sets no arguments, so the caller must supply the Help list before showing the dialog;
         * without one, null is submitted.
         */
        fun getInstance(): HelpDialogFragment = HelpDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuses the help sheet's bottom_sheet_help layout, so both screens show the same
        // RecyclerView id.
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
        // A view without a Help tag, or no activity, returns here and leaves the dialog open.
        val help = view?.getTag(R.string.tag_help) as Help? ?: return
        val activity = activity as AppCompatActivity? ?: return
        when (help.Type) {
            Constants.Help.CALL_US -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + help.Value)))
            Constants.Help.WRITE_TO_US -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + help.Value)))
            // Only this branch differs from the help sheet: it passes Constants.ScreenName.More as
            // the screen name instead of null.
            Constants.Help.CHAT_WITH_US -> FreshChatApi.openOrderListChat(activity, Constants.ScreenName.More)
        }
        // Runs after every handled tap, even when the Type matched no branch.
        dismiss()
    }
}
