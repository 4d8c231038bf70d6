/*
 * Assigns each bindable property name a fixed int id, from 0 for _all up to 40, in alphabetical
 * order with no gaps or repeats. Data-binding code passes these ids instead of names when it
 * reports which property changed, so every id must stay unique within this class.
 */
package com.velsalin.fireworklibrary;

/**
 * Holds only static final int constants, so code that reads them compiles the literal values in
 * and must be rebuilt if an id changes.
 */
public class BR {

   /**
    * _all takes 0, the id data binding uses to mean that every property changed.
    */
   public static final int _all = 0;
   public static final int adLabelType = 1;
   public static final int address = 2;
   public static final int addressViewModel = 3;
   public static final int bagQuantity = 4;
   public static final int banner = 5;
   public static final int cartObject = 6;
   public static final int chatViewModel = 7;
   public static final int chooseAddressAdapter = 8;
   public static final int chooseAddressFragment = 9;
   public static final int chooseAddressViewModel = 10;
   /**
    * The three click-listener spellings are separate ids, 11, 12 and 13, so a binding must use the
    * exact spelling it declares.
    */
   public static final int clickListener = 11;
   public static final int clickListner = 12;
   public static final int clicklistener = 13;
   public static final int eventHandler = 14;
   public static final int eventListener = 15;
   public static final int forgetPasswordViewModel = 16;
   public static final int index = 17;
   public static final int itemIndex = 18;
   public static final int livestreamViewModel = 19;
   public static final int loginLogOutViewModel = 20;
   public static final int messageItem = 21;
   public static final int otpViewModel = 22;
   public static final int paymentscreenViewModel = 23;
   public static final int playbackViewModel = 24;
   public static final int pos = 25;
   public static final int product = 26;
   public static final int productOptionKit = 27;
   public static final int productScreenViewmodel = 28;
   public static final int productViewModel = 29;
   public static final int referralViewModel = 30;
   public static final int registrationViewModel = 31;
   public static final int selectedAddress = 32;
   public static final int size = 33;
   public static final int sugarType = 34;
   public static final int updateAddressViewModel = 35;
   public static final int variant = 36;
   public static final int variantsAdapter = 37;
   public static final int video = 38;
   public static final int videoViewModel = 39;
   public static final int volumeViewModel = 40;
}
