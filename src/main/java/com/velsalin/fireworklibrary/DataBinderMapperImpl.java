/*
 * Maps Android data-binding layout resource ids to the binding classes for this library's nineteen
 * layouts. A static SparseIntArray turns R.layout ids into local numbers 1 to 19; getDataBinder
 * switches on that number and checks the root view's tag before constructing the matching binding
 * implementation. getLayoutId goes the other way, from tag string to R.layout id, and
 * convertBrIdToString turns a property id into its name; both read tables in nested classes that
 * the JVM fills only on first use. collectDependencies returns the androidx base-adapters mapper
 * as the single dependency.
 */
package com.velsalin.fireworklibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.databinding.FwActivityWebClientBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentDetailinfoBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentFireworkPlayerBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentImaViewBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentProductBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwHostMessageItemBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwLiveActionButtonsBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwMessageItemBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwModeratorMessageItemBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwModeratorReplyItemBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackCtaBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackDescriptionContainerBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackEditNameBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackEditNameDialogBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFitBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFullBleedBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackRevealBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackVideoStatusBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwPlaybackVideoToolsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps all its state in static tables written once during class initialization and only read
 * afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

   /**
    * Local numbers 1 to 19, one per layout; the static block and the switch in getDataBinder
    * repeat these values as literals, so all three must stay in step.
    */
   private static final int LAYOUT_FWACTIVITYWEBCLIENT = 1;
   private static final int LAYOUT_FWFRAGMENTDETAILINFO = 2;
   private static final int LAYOUT_FWFRAGMENTFIREWORKPLAYER = 3;
   private static final int LAYOUT_FWFRAGMENTIMAVIEW = 4;
   private static final int LAYOUT_FWFRAGMENTPRODUCT = 5;
   private static final int LAYOUT_FWHOSTMESSAGEITEM = 6;
   private static final int LAYOUT_FWLIVEACTIONBUTTONS = 7;
   private static final int LAYOUT_FWMESSAGEITEM = 8;
   private static final int LAYOUT_FWMODERATORMESSAGEITEM = 9;
   private static final int LAYOUT_FWMODERATORREPLYITEM = 10;
   private static final int LAYOUT_FWPLAYBACKCTA = 11;
   private static final int LAYOUT_FWPLAYBACKDESCRIPTIONCONTAINER = 12;
   private static final int LAYOUT_FWPLAYBACKEDITNAME = 13;
   private static final int LAYOUT_FWPLAYBACKEDITNAMEDIALOG = 14;
   private static final int LAYOUT_FWPLAYBACKITEMVIDEOFIT = 15;
   private static final int LAYOUT_FWPLAYBACKITEMVIDEOFULLBLEED = 16;
   private static final int LAYOUT_FWPLAYBACKREVEAL = 17;
   private static final int LAYOUT_FWPLAYBACKVIDEOSTATUS = 18;
   private static final int LAYOUT_FWPLAYBACKVIDEOTOOLS = 19;
   /**
    * SparseIntArray.get returns 0 for a missing key, which is why local numbers start at 1 and
    * getDataBinder tests for a value above 0; capacity 19 matches the entries put below.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);


   static {
      // Keys are R.layout resource ids and values are the local numbers used by the switch.
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_activity_web_client, 1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_detailinfo, 2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_firework_player, 3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_ima_view, 4);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_product, 5);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_host_message_item, 6);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_live_action_buttons, 7);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_message_item, 8);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_moderator_message_item, 9);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_moderator_reply_item, 10);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_cta, 11);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_description_container, 12);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_edit_name, 13);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_edit_name_dialog, 14);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_item_video_fit, 15);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_item_video_full_bleed, 16);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_reveal, 17);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_video_status, 18);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_video_tools, 19);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // Built fresh on each call, with a new base-adapters mapper as its one element.
      ArrayList dependencies = new ArrayList(1);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // An unknown layoutId yields 0, skips every check below and ends at return null.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         // Checked before the switch, so a view without a tag fails the same way for every known
         // layout.
         Object tag = view.getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         // Each case accepts exactly one tag string ending in _0 and throws
         // IllegalArgumentException naming the layout otherwise; for example
         // R.layout.fw_message_item maps to 8, and the view's tag must then equal
         // "layout/fw_message_item_0".
         switch(localizedLayoutId) {
         case 1:
            if("layout/fw_activity_web_client_0".equals(tag)) {
               return new FwActivityWebClientBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_activity_web_client is invalid. Received: " + tag);
         case 2:
            if("layout/fw_fragment_detailinfo_0".equals(tag)) {
               return new FwFragmentDetailinfoBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_fragment_detailinfo is invalid. Received: " + tag);
         case 3:
            if("layout/fw_fragment_firework_player_0".equals(tag)) {
               return new FwFragmentFireworkPlayerBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_fragment_firework_player is invalid. Received: " + tag);
         case 4:
            if("layout/fw_fragment_ima_view_0".equals(tag)) {
               return new FwFragmentImaViewBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_fragment_ima_view is invalid. Received: " + tag);
         case 5:
            if("layout/fw_fragment_product_0".equals(tag)) {
               return new FwFragmentProductBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_fragment_product is invalid. Received: " + tag);
         case 6:
            if("layout/fw_host_message_item_0".equals(tag)) {
               return new FwHostMessageItemBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_host_message_item is invalid. Received: " + tag);
         case 7:
            if("layout/fw_live_action_buttons_0".equals(tag)) {
               return new FwLiveActionButtonsBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_live_action_buttons is invalid. Received: " + tag);
         case 8:
            if("layout/fw_message_item_0".equals(tag)) {
               return new FwMessageItemBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_message_item is invalid. Received: " + tag);
         case 9:
            if("layout/fw_moderator_message_item_0".equals(tag)) {
               return new FwModeratorMessageItemBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_moderator_message_item is invalid. Received: " + tag);
         case 10:
            if("layout/fw_moderator_reply_item_0".equals(tag)) {
               return new FwModeratorReplyItemBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_moderator_reply_item is invalid. Received: " + tag);
         case 11:
            if("layout/fw_playback_cta_0".equals(tag)) {
               return new FwPlaybackCtaBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_cta is invalid. Received: " + tag);
         case 12:
            if("layout/fw_playback_description_container_0".equals(tag)) {
               return new FwPlaybackDescriptionContainerBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_description_container is invalid. Received: " + tag);
         case 13:
            if("layout/fw_playback_edit_name_0".equals(tag)) {
               return new FwPlaybackEditNameBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_edit_name is invalid. Received: " + tag);
         case 14:
            if("layout/fw_playback_edit_name_dialog_0".equals(tag)) {
               return new FwPlaybackEditNameDialogBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_edit_name_dialog is invalid. Received: " + tag);
         case 15:
            if("layout/fw_playback_item_video_fit_0".equals(tag)) {
               return new FwPlaybackItemVideoFitBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_item_video_fit is invalid. Received: " + tag);
         case 16:
            if("layout/fw_playback_item_video_full_bleed_0".equals(tag)) {
               return new FwPlaybackItemVideoFullBleedBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_item_video_full_bleed is invalid. Received: " + tag);
         case 17:
            if("layout/fw_playback_reveal_0".equals(tag)) {
               return new FwPlaybackRevealBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_reveal is invalid. Received: " + tag);
         case 18:
            if("layout/fw_playback_video_status_0".equals(tag)) {
               return new FwPlaybackVideoStatusBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for fw_playback_video_status is invalid. Received: " + tag);
         case 19:
            if("layout/fw_playback_video_tools_0".equals(tag)) {
               return new FwPlaybackVideoToolsBindingImpl(component, view);
            }

            // Leaving the switch would need a local number outside 1 to 19, which the lookup table
            // never holds.
            throw new IllegalArgumentException("The tag for fw_playback_video_tools is invalid. Received: " + tag);
         }
      }

      // Reached only for layout ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP.
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // Builds no binding for multiple root views: it throws only when a known layout's first view
      // has no tag, and returns null in every other case, including null or empty arrays.
      if(views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   @Override
   public int getLayoutId(String tag) {
      // Returning early on null means the tag table is never loaded just to answer this case.
      if (tag == null) {
         return 0;
      }
      // The first call loads InnerLayoutIdLookup and fills its map; a tag not in the map gives
      // null, which becomes 0.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      // Unboxing happens only after the null test, so an unknown tag cannot cause a
      // NullPointerException here.
      return tmpVal == null ? 0 : tmpVal;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // SparseArray.get returns null for an id absent from InnerBrLookup, so ids beyond 11 come
      // back as null rather than an exception.
      String tmpVal = InnerBrLookup.sKeys.get(localId);
      return tmpVal;
   }

   /**
    * Nested so that its map is built only when getLayoutId first reads sKeys, by the JVM's rule of
    * initializing a class on first use.
    */
   private static class InnerLayoutIdLookup {

      /**
       * Keys are root-view tag strings and values are R.layout ids, the reverse direction of
       * INTERNAL_LAYOUT_ID_LOOKUP; capacity 19 matches the entries below.
       */
      static final HashMap<String, Integer> sKeys = new HashMap(19);


      static {
         // Each tag here must equal the string compared in the matching getDataBinder case, or a
         // layout id found by getLayoutId would be rejected when binding its view.
         sKeys.put("layout/fw_activity_web_client_0", Integer.valueOf(R.layout.fw_activity_web_client));
         sKeys.put("layout/fw_fragment_detailinfo_0", Integer.valueOf(R.layout.fw_fragment_detailinfo));
         sKeys.put("layout/fw_fragment_firework_player_0", Integer.valueOf(R.layout.fw_fragment_firework_player));
         sKeys.put("layout/fw_fragment_ima_view_0", Integer.valueOf(R.layout.fw_fragment_ima_view));
         sKeys.put("layout/fw_fragment_product_0", Integer.valueOf(R.layout.fw_fragment_product));
         sKeys.put("layout/fw_host_message_item_0", Integer.valueOf(R.layout.fw_host_message_item));
         sKeys.put("layout/fw_live_action_buttons_0", Integer.valueOf(R.layout.fw_live_action_buttons));
         sKeys.put("layout/fw_message_item_0", Integer.valueOf(R.layout.fw_message_item));
         sKeys.put("layout/fw_moderator_message_item_0", Integer.valueOf(R.layout.fw_moderator_message_item));
         sKeys.put("layout/fw_moderator_reply_item_0", Integer.valueOf(R.layout.fw_moderator_reply_item));
         sKeys.put("layout/fw_playback_cta_0", Integer.valueOf(R.layout.fw_playback_cta));
         sKeys.put("layout/fw_playback_description_container_0", Integer.valueOf(R.layout.fw_playback_description_container));
         sKeys.put("layout/fw_playback_edit_name_0", Integer.valueOf(R.layout.fw_playback_edit_name));
         sKeys.put("layout/fw_playback_edit_name_dialog_0", Integer.valueOf(R.layout.fw_playback_edit_name_dialog));
         sKeys.put("layout/fw_playback_item_video_fit_0", Integer.valueOf(R.layout.fw_playback_item_video_fit));
         sKeys.put("layout/fw_playback_item_video_full_bleed_0", Integer.valueOf(R.layout.fw_playback_item_video_full_bleed));
         sKeys.put("layout/fw_playback_reveal_0", Integer.valueOf(R.layout.fw_playback_reveal));
         sKeys.put("layout/fw_playback_video_status_0", Integer.valueOf(R.layout.fw_playback_video_status));
         sKeys.put("layout/fw_playback_video_tools_0", Integer.valueOf(R.layout.fw_playback_video_tools));
      }
   }

   /**
    * Loaded by the JVM on the first convertBrIdToString call, which then fills the table below.
    */
   private static class InnerBrLookup {

      /**
       * Capacity 12 matches the entries put below, ids 0 to 11.
       */
      static final SparseArray<String> sKeys = new SparseArray(12);


      static {
         // Ids run without gaps from 0, and the names are in alphabetical order.
         sKeys.put(0, "_all");
         sKeys.put(1, "adLabelType");
         sKeys.put(2, "chatViewModel");
         sKeys.put(3, "eventHandler");
         sKeys.put(4, "livestreamViewModel");
         sKeys.put(5, "messageItem");
         sKeys.put(6, "playbackViewModel");
         sKeys.put(7, "pos");
         sKeys.put(8, "productViewModel");
         sKeys.put(9, "video");
         sKeys.put(10, "videoViewModel");
         sKeys.put(11, "volumeViewModel");
      }
   }
}
