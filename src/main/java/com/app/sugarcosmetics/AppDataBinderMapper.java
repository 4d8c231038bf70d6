/*
 * Connects the app's layout resources to their generated binding classes for the androidx data
 * binding runtime. A root tag such as "layout/adapter_card_0" becomes an R.layout id through
 * getLayoutId, INTERNAL_LAYOUT_ID_LOOKUP turns that id into a local number from 1 to 39, and
 * getDataBinder switches on that number, checks the tag once more and constructs the binding.
 * convertBrIdToString separately turns binding variable ids 0 to 40 into their names. All three
 * tables are static and filled once by static initializers, the two nested ones only on first use,
 * and afterwards they are only read. collectDependencies supplies three further mappers from
 * libraries.
 */
package com.app.sugarcosmetics;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.app.sugarcosmetics.binding.AddressFormBindingImpl;
import com.app.sugarcosmetics.binding.AddressFormBindingImpl2;
import com.app.sugarcosmetics.binding.AddressScreenBinding;
import com.app.sugarcosmetics.binding.ActivityForgetPasswordBinding;
import com.app.sugarcosmetics.binding.AddressSelectBinding;
import com.app.sugarcosmetics.binding.AppBarListBindingImpl;
import com.app.sugarcosmetics.binding.BannerBinding;
import com.app.sugarcosmetics.binding.BannerItemBindingImpl;
import com.app.sugarcosmetics.binding.CardCvvBindingImpl;
import com.app.sugarcosmetics.binding.CardPaymentBinding;
import com.app.sugarcosmetics.binding.CouponsFragmentBinding;
import com.app.sugarcosmetics.binding.CredItemBinding;
import com.app.sugarcosmetics.binding.EmailBindingImpl;
import com.app.sugarcosmetics.binding.LoginBinding;
import com.app.sugarcosmetics.binding.LoginBindingImpl;
import com.app.sugarcosmetics.binding.LoginFormBinding3;
import com.app.sugarcosmetics.binding.LoginPhoneBindingImpl;
import com.app.sugarcosmetics.binding.OtpValidationBindingImpl;
import com.app.sugarcosmetics.binding.OtpVerifyBinding;
import com.app.sugarcosmetics.binding.PaymentCvvBinding;
import com.app.sugarcosmetics.binding.PaymentOptionBindingImpl;
import com.app.sugarcosmetics.binding.PreferredUpiBindingImpl;
import com.app.sugarcosmetics.binding.ContentSingleProductBinding;
import com.app.sugarcosmetics.binding.FragmentProductBinding;
import com.app.sugarcosmetics.binding.ProductItemBindingImpl;
import com.app.sugarcosmetics.binding.ProductOptionsBindingImpl;
import com.app.sugarcosmetics.binding.RecipientDetailBindingImpl;
import com.app.sugarcosmetics.binding.RegistrationBinding;
import com.app.sugarcosmetics.binding.ReviewFormBindingImpl;
import com.app.sugarcosmetics.binding.RootOnlyBindingImpl;
import com.app.sugarcosmetics.binding.SavedAddressesBindingImpl;
import com.app.sugarcosmetics.binding.SignUpBindingImpl;
import com.app.sugarcosmetics.binding.TextViewBindingImpl;
import com.app.sugarcosmetics.binding.UpiPaymentBinding;
import com.app.sugarcosmetics.binding.UpiPaymentBindingImpl;
import com.app.sugarcosmetics.binding.WebViewBinding2;
import com.velsalin.fireworklibrary.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table this class reads is static and it has no instance fields, so any instance gives the
 * same answers.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * The local ids run from 1 to 39 with no gaps or duplicates. They must stay above zero, because
   * SparseIntArray.get returns 0 for an unmapped key and getDataBinder treats 0 as unknown.
   */
  private static final int LAYOUT_ACTIVITYADDRESS = 1;

  /**
   * Being private, these numbers never leave the class, so renumbering them changes nothing
   * outside it as long as the table and the switch use the same names.
   */
  private static final int LAYOUT_ACTIVITYAUTOCOMPLETEADDRESS = 2;

  private static final int LAYOUT_ACTIVITYCURRENTLOCATION = 3;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYGUESTCHECKOUT = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYPROMOTION = 7;

  private static final int LAYOUT_ACTIVITYRAZORPAYWEBVIEW = 8;

  private static final int LAYOUT_ACTIVITYREGISTRATION = 9;

  private static final int LAYOUT_ACTIVITYUPDATEADDRESS = 10;

  private static final int LAYOUT_ACTIVITYUPIREFERRAL = 11;

  private static final int LAYOUT_ADAPTERAVAILABLE = 12;

  private static final int LAYOUT_ADAPTERCARD = 13;

  private static final int LAYOUT_ADAPTERCART = 14;

  private static final int LAYOUT_ADAPTERCHOOSEADDRESS = 15;

  private static final int LAYOUT_ADAPTERCRED = 16;

  private static final int LAYOUT_ADAPTERPREFERREDCARD = 17;

  private static final int LAYOUT_ADAPTERPREFERREDUPI = 18;

  private static final int LAYOUT_ADAPTERPRODUCTWITHSELECTION = 19;

  private static final int LAYOUT_ADAPTERPROMOTION = 20;

  private static final int LAYOUT_ADAPTERSHOWCASE = 21;

  private static final int LAYOUT_ADAPTERTOPBANNER = 22;

  private static final int LAYOUT_ADAPTERUPI = 23;

  private static final int LAYOUT_BOTTOMSHEETADDREVIEW = 24;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFRAGMENTCHOOSEADDRESS = 25;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPROMOTION = 26;

  private static final int LAYOUT_CONTENTFORGETPASSWORD = 27;

  private static final int LAYOUT_CONTENTGIFTCARDRECIPIENT = 28;

  private static final int LAYOUT_CONTENTLOGIN = 29;

  private static final int LAYOUT_CONTENTREGISTRATION = 30;

  private static final int LAYOUT_CONTENTSINGLEPRODUCT = 31;

  private static final int LAYOUT_DIALOGFRAGMENTUPIREFERRAL = 32;

  private static final int LAYOUT_DIALOGLASTPAYMENTCARDCVV = 33;

  private static final int LAYOUT_DIALOGOTPPAYMENTPAGE = 34;

  private static final int LAYOUT_FRAGMENTOTPRECIEVE = 35;

  private static final int LAYOUT_FRAGMENTOTPV2 = 36;

  private static final int LAYOUT_FRAGMENTPRODUCT = 37;

  private static final int LAYOUT_FRAGMENTSIGNUPNEW = 38;

  /**
   * The highest local id; in getDataBinder its case sits before the case for 38, which is harmless
   * because a switch jumps by value, not by position.
   */
  private static final int LAYOUT_LAYOUTPRODUCTRATINGS = 39;

  /**
   * Sized for 38 entries, though 39 are put below; a put past that size only makes the array grow.
   * Keys are generated R.layout values, so they are only looked up, never compared by order.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Each layout needs three matching pieces: a constant above, a put here and a case in getDataBinder. A
    // layout put here with no case would pass the tag check and then return null from getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address, LAYOUT_ACTIVITYADDRESS);
    // Put order does not matter, because SparseIntArray keeps its keys sorted itself, so these
    // lines may be reordered as long as each layout keeps its own constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_autocomplete_address, LAYOUT_ACTIVITYAUTOCOMPLETEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_current_location, LAYOUT_ACTIVITYCURRENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_checkout, LAYOUT_ACTIVITYGUESTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promotion, LAYOUT_ACTIVITYPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_razor_pay_web_view, LAYOUT_ACTIVITYRAZORPAYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_address, LAYOUT_ACTIVITYUPDATEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upi_referral, LAYOUT_ACTIVITYUPIREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_available, LAYOUT_ADAPTERAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_card, LAYOUT_ADAPTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart, LAYOUT_ADAPTERCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_choose_address, LAYOUT_ADAPTERCHOOSEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cred, LAYOUT_ADAPTERCRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_preferred_card, LAYOUT_ADAPTERPREFERREDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_preferred_upi, LAYOUT_ADAPTERPREFERREDUPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_product_with_selection, LAYOUT_ADAPTERPRODUCTWITHSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_promotion, LAYOUT_ADAPTERPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_showcase, LAYOUT_ADAPTERSHOWCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_top_banner, LAYOUT_ADAPTERTOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_upi, LAYOUT_ADAPTERUPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_review, LAYOUT_BOTTOMSHEETADDREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_fragment_choose_address, LAYOUT_BOTTOMSHEETDIALOGFRAGMENTCHOOSEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_fragment_promotion, LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_forget_password, LAYOUT_CONTENTFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_gift_card_recipient, LAYOUT_CONTENTGIFTCARDRECIPIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_login, LAYOUT_CONTENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_registration, LAYOUT_CONTENTREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_single_product, LAYOUT_CONTENTSINGLEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_upi_referral, LAYOUT_DIALOGFRAGMENTUPIREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_last_payment_card_cvv, LAYOUT_DIALOGLASTPAYMENTCARDCVV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_otp_payment_page, LAYOUT_DIALOGOTPPAYMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_recieve, LAYOUT_FRAGMENTOTPRECIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_v2, LAYOUT_FRAGMENTOTPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_new, LAYOUT_FRAGMENTSIGNUPNEW);
    // The whole table is filled during class initialization, which the JVM runs once under a lock,
    // so later reads in getDataBinder from any thread see all 39 entries without further locking.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_product_ratings, LAYOUT_LAYOUTPRODUCTRATINGS);
  }

  /**
   * Builds a new list with new mapper instances on every call; the order of the adds is the order
   * in which a caller walking the list meets them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds exactly, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first entry is the mapper of the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new br.com.ilhasoft.support.validation.DataBinderMapperImpl());
    // Written with its full name even though the same class is imported at the top; both forms
    // name the same type.
    result.add(new com.velsalin.fireworklibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Worked path: a root view tagged "layout/adapter_card_0" for R.layout.adapter_card maps to 13,
   * passes the null check, reaches the LAYOUT_ADAPTERCARD case, matches the tag and returns a new
   * CardPaymentBinding. A fresh binding object is built on every call; nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId missing from the table gives 0, so getDataBinder returns null without reading the view's
    // tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, and a null tag fails here with a plain
      // RuntimeException before any case runs, so a known layout with no tag never reaches the
      // IllegalArgumentException of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 39 has a case, and every case returns or throws, so a matched id
      // never reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRESS: {
          // equals is called on the literal, so the tag may be any object: a non-String tag, or a
          // String naming another layout, fails the match and falls to the throw. Each case
          // accepts only the _0 form of its own tag.
          if("layout/activity_address_0".equals(tag)) {
            return new AddressFormBindingImpl(component, view);
          }
          // String concatenation uses the tag's toString, so the message shows exactly what was
          // received.
          throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTOCOMPLETEADDRESS: {
          if("layout/activity_autocomplete_address_0".equals(tag)) {
            // RootOnlyBindingImpl is also returned for adapter_promotion further down, so a change
            // to that class affects both layouts.
            return new RootOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_autocomplete_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCURRENTLOCATION: {
          if("layout/activity_current_location_0".equals(tag)) {
            return new TextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_current_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESTCHECKOUT: {
          if("layout/activity_guest_checkout_0".equals(tag)) {
            // activity_guest_checkout yields AddressScreenBinding, not either of the two address
            // form classes used by activity_address and activity_update_address.
            return new AddressScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            // activity_login and content_login get different classes: LoginBinding here and
            // LoginBindingImpl further down.
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMOTION: {
          if("layout/activity_promotion_0".equals(tag)) {
            // activity_promotion yields AppBarListBindingImpl, a class no other case returns.
            return new AppBarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRAZORPAYWEBVIEW: {
          if("layout/activity_razor_pay_web_view_0".equals(tag)) {
            // WebViewBinding2 is built only in this case.
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_razor_pay_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATION: {
          if("layout/activity_registration_0".equals(tag)) {
            // activity_registration gets RegistrationBinding, while content_registration and
            // fragment_sign_up_new each get other classes.
            return new RegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEADDRESS: {
          if("layout/activity_update_address_0".equals(tag)) {
            // activity_update_address gets AddressFormBindingImpl2, a separate class from the
            // AddressFormBindingImpl returned for activity_address.
            return new AddressFormBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPIREFERRAL: {
          if("layout/activity_upi_referral_0".equals(tag)) {
            // Written with its full package name instead of an import; it resolves at compile time
            // like the imported classes.
            return new com.app.sugarcosmetics.binding.ReferralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upi_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERAVAILABLE: {
          if("layout/adapter_available_0".equals(tag)) {
            // adapter_available is paired with PaymentCvvBinding; the pairing rests on this case
            // alone, so the class name gives no hint of the layout.
            return new PaymentCvvBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_available is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCARD: {
          if("layout/adapter_card_0".equals(tag)) {
            return new CardPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCART: {
          if("layout/adapter_cart_0".equals(tag)) {
            // adapter_cart gets ProductItemBindingImpl and adapter_product_with_selection gets
            // ProductOptionsBindingImpl; the two are distinct classes.
            return new ProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCHOOSEADDRESS: {
          if("layout/adapter_choose_address_0".equals(tag)) {
            // adapter_choose_address gets AddressSelectBinding, while
            // bottom_sheet_dialog_fragment_choose_address gets SavedAddressesBindingImpl.
            return new AddressSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_choose_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCRED: {
          if("layout/adapter_cred_0".equals(tag)) {
            return new CredItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cred is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPREFERREDCARD: {
          if("layout/adapter_preferred_card_0".equals(tag)) {
            // Pairings here follow the case, not the name: adapter_preferred_card gets
            // PreferredUpiBindingImpl and adapter_preferred_upi gets PaymentOptionBindingImpl.
            return new PreferredUpiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_preferred_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPREFERREDUPI: {
          if("layout/adapter_preferred_upi_0".equals(tag)) {
            return new PaymentOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_preferred_upi is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPRODUCTWITHSELECTION: {
          if("layout/adapter_product_with_selection_0".equals(tag)) {
            return new ProductOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_with_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPROMOTION: {
          if("layout/adapter_promotion_0".equals(tag)) {
            return new RootOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSHOWCASE: {
          if("layout/adapter_showcase_0".equals(tag)) {
            // adapter_showcase returns BannerBinding and adapter_top_banner returns
            // BannerItemBindingImpl, so the two banner-named classes belong to these two layouts.
            return new BannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_showcase is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTOPBANNER: {
          if("layout/adapter_top_banner_0".equals(tag)) {
            return new BannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_top_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERUPI: {
          if("layout/adapter_upi_0".equals(tag)) {
            // adapter_upi gets UpiPaymentBinding, while dialog_fragment_upi_referral gets the
            // separate class UpiPaymentBindingImpl.
            return new UpiPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_upi is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDREVIEW: {
          if("layout/bottom_sheet_add_review_0".equals(tag)) {
            return new ReviewFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_review is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGFRAGMENTCHOOSEADDRESS: {
          if("layout/bottom_sheet_dialog_fragment_choose_address_0".equals(tag)) {
            return new SavedAddressesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_choose_address is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPROMOTION: {
          if("layout/bottom_sheet_dialog_fragment_promotion_0".equals(tag)) {
            // bottom_sheet_dialog_fragment_promotion yields CouponsFragmentBinding, while
            // activity_promotion and adapter_promotion each get other classes.
            return new CouponsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFORGETPASSWORD: {
          if("layout/content_forget_password_0".equals(tag)) {
            // content_forget_password gets EmailBindingImpl, whereas activity_forget_password gets
            // ActivityForgetPasswordBinding.
            return new EmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTGIFTCARDRECIPIENT: {
          if("layout/content_gift_card_recipient_0".equals(tag)) {
            return new RecipientDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_gift_card_recipient is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLOGIN: {
          if("layout/content_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTREGISTRATION: {
          if("layout/content_registration_0".equals(tag)) {
            return new SignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSINGLEPRODUCT: {
          if("layout/content_single_product_0".equals(tag)) {
            // content_single_product yields ContentSingleProductBinding and fragment_product yields
            // FragmentProductBinding. Keep the two cases apart when renaming either class.
            return new ContentSingleProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_single_product is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTUPIREFERRAL: {
          if("layout/dialog_fragment_upi_referral_0".equals(tag)) {
            return new UpiPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_upi_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLASTPAYMENTCARDCVV: {
          if("layout/dialog_last_payment_card_cvv_0".equals(tag)) {
            // dialog_last_payment_card_cvv gets CardCvvBindingImpl, a class apart from both the
            // CardPaymentBinding of adapter_card and the PaymentCvvBinding of adapter_available.
            return new CardCvvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_last_payment_card_cvv is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOTPPAYMENTPAGE: {
          if("layout/dialog_otp_payment_page_0".equals(tag)) {
            // The three OTP layouts map to three distinct classes: OtpVerifyBinding here, then
            // OtpValidationBindingImpl and LoginPhoneBindingImpl.
            return new OtpVerifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_otp_payment_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTPRECIEVE: {
          if("layout/fragment_otp_recieve_0".equals(tag)) {
            return new OtpValidationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_recieve is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTPV2: {
          if("layout/fragment_otp_v2_0".equals(tag)) {
            return new LoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCT: {
          if("layout/fragment_product_0".equals(tag)) {
            return new FragmentProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRODUCTRATINGS: {
          if("layout/layout_product_ratings_0".equals(tag)) {
            // Fully qualified like ReferralBindingImpl; this is the only case for local id 39.
            return new com.app.sugarcosmetics.binding.LayoutProductRatingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_product_ratings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPNEW: {
          if("layout/fragment_sign_up_new_0".equals(tag)) {
            // fragment_sign_up_new gets LoginFormBinding3, whereas content_registration gets
            // SignUpBindingImpl.
            return new LoginFormBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup misses; returning null instead of throwing leaves the layout to
    // any other mapper the caller consults, such as those from collectDependencies.
    return null;
  }

  /**
   * Every path returns null, and the only other outcome is the RuntimeException for a known layout
   * whose first view has no tag. Example: an empty array returns null at once, and a known layout
   * with a tagged first view still returns null after the check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and empty check comes before views[0] is read, so such input returns null instead
    // of failing on the index.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a root tag back to its R.layout id, the reverse of the tag comparison in
   * getDataBinder. Null and unknown tags both give 0, the same miss value the layout lookup uses.
   * Example: "layout/content_login_0" gives R.layout.content_login.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its class initialization, which fills the map;
    // lookups are exact and case-sensitive, so a tag without the _0 suffix gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, since unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id, or null for an id outside 0 to 40,
   * because SparseArray.get gives null for a missing key. Example: 26 gives "product".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No default is supplied, so a caller receives null for an unknown id and has to handle it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Keeping this table in its own nested class means it is built on the first convertBrIdToString
   * call rather than when AppDataBinderMapper loads. Ids run from 0 to 40 with no gaps, matching
   * the 41 passed as capacity.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      // After "_all" at 0, names follow in ASCII order with uppercase before lowercase, and each
      // id is simply the position in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "adLabelType");
      sKeys.put(2, "address");
      sKeys.put(3, "addressViewModel");
      sKeys.put(4, "bagQuantity");
      sKeys.put(5, "banner");
      sKeys.put(6, "cartObject");
      sKeys.put(7, "chatViewModel");
      sKeys.put(8, "chooseAddressAdapter");
      sKeys.put(9, "chooseAddressFragment");
      sKeys.put(10, "chooseAddressViewModel");
      sKeys.put(11, "clickListener");
      sKeys.put(12, "clickListner");
      // clickListener, clickListner and clicklistener are three separate ids because names are
      // matched exactly, including case.
      sKeys.put(13, "clicklistener");
      sKeys.put(14, "eventHandler");
      sKeys.put(15, "eventListener");
      sKeys.put(16, "forgetPasswordViewModel");
      sKeys.put(17, "index");
      sKeys.put(18, "itemIndex");
      sKeys.put(19, "livestreamViewModel");
      sKeys.put(20, "loginLogOutViewModel");
      sKeys.put(21, "messageItem");
      sKeys.put(22, "otpViewModel");
      sKeys.put(23, "paymentscreenViewModel");
      sKeys.put(24, "playbackViewModel");
      sKeys.put(25, "pos");
      sKeys.put(26, "product");
      sKeys.put(27, "productOptionKit");
      sKeys.put(28, "productScreenViewmodel");
      sKeys.put(29, "productViewModel");
      sKeys.put(30, "referralViewModel");
      sKeys.put(31, "registrationViewModel");
      sKeys.put(32, "selectedAddress");
      sKeys.put(33, "size");
      sKeys.put(34, "sugarType");
      sKeys.put(35, "updateAddressViewModel");
      sKeys.put(36, "variant");
      sKeys.put(37, "variantsAdapter");
      sKeys.put(38, "video");
      sKeys.put(39, "videoViewModel");
      sKeys.put(40, "volumeViewModel");
    }
  }

  /**
   * Built on first use of getLayoutId, like InnerBrLookup. A HashMap asked for 38 rounds its
   * capacity up to 64, with a resize threshold of 48 at the default 0.75 load factor, so the 39
   * puts below fit without a resize.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key must equal, character for character, the tag that the matching case in
      // getDataBinder compares against; otherwise getLayoutId and getDataBinder disagree about the
      // same layout.
      sKeys.put("layout/activity_address_0", R.layout.activity_address);
      sKeys.put("layout/activity_autocomplete_address_0", R.layout.activity_autocomplete_address);
      sKeys.put("layout/activity_current_location_0", R.layout.activity_current_location);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_guest_checkout_0", R.layout.activity_guest_checkout);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_promotion_0", R.layout.activity_promotion);
      sKeys.put("layout/activity_razor_pay_web_view_0", R.layout.activity_razor_pay_web_view);
      sKeys.put("layout/activity_registration_0", R.layout.activity_registration);
      sKeys.put("layout/activity_update_address_0", R.layout.activity_update_address);
      sKeys.put("layout/activity_upi_referral_0", R.layout.activity_upi_referral);
      sKeys.put("layout/adapter_available_0", R.layout.adapter_available);
      sKeys.put("layout/adapter_card_0", R.layout.adapter_card);
      sKeys.put("layout/adapter_cart_0", R.layout.adapter_cart);
      sKeys.put("layout/adapter_choose_address_0", R.layout.adapter_choose_address);
      sKeys.put("layout/adapter_cred_0", R.layout.adapter_cred);
      sKeys.put("layout/adapter_preferred_card_0", R.layout.adapter_preferred_card);
      sKeys.put("layout/adapter_preferred_upi_0", R.layout.adapter_preferred_upi);
      sKeys.put("layout/adapter_product_with_selection_0", R.layout.adapter_product_with_selection);
      sKeys.put("layout/adapter_promotion_0", R.layout.adapter_promotion);
      sKeys.put("layout/adapter_showcase_0", R.layout.adapter_showcase);
      sKeys.put("layout/adapter_top_banner_0", R.layout.adapter_top_banner);
      sKeys.put("layout/adapter_upi_0", R.layout.adapter_upi);
      sKeys.put("layout/bottom_sheet_add_review_0", R.layout.bottom_sheet_add_review);
      sKeys.put("layout/bottom_sheet_dialog_fragment_choose_address_0", R.layout.bottom_sheet_dialog_fragment_choose_address);
      sKeys.put("layout/bottom_sheet_dialog_fragment_promotion_0", R.layout.bottom_sheet_dialog_fragment_promotion);
      sKeys.put("layout/content_forget_password_0", R.layout.content_forget_password);
      sKeys.put("layout/content_gift_card_recipient_0", R.layout.content_gift_card_recipient);
      sKeys.put("layout/content_login_0", R.layout.content_login);
      sKeys.put("layout/content_registration_0", R.layout.content_registration);
      sKeys.put("layout/content_single_product_0", R.layout.content_single_product);
      sKeys.put("layout/dialog_fragment_upi_referral_0", R.layout.dialog_fragment_upi_referral);
      sKeys.put("layout/dialog_last_payment_card_cvv_0", R.layout.dialog_last_payment_card_cvv);
      sKeys.put("layout/dialog_otp_payment_page_0", R.layout.dialog_otp_payment_page);
      sKeys.put("layout/fragment_otp_recieve_0", R.layout.fragment_otp_recieve);
      sKeys.put("layout/fragment_otp_v2_0", R.layout.fragment_otp_v2);
      sKeys.put("layout/fragment_product_0", R.layout.fragment_product);
      sKeys.put("layout/fragment_sign_up_new_0", R.layout.fragment_sign_up_new);
      // These are the same 39 layouts as INTERNAL_LAYOUT_ID_LOOKUP, so a layout added to one table
      // needs a line in the other as well.
      sKeys.put("layout/layout_product_ratings_0", R.layout.layout_product_ratings);
    }
  }
}
