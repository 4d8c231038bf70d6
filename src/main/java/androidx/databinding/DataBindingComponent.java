// Written by hand: the data binding compiler generates this interface in real builds (databinding-runtime 9.0.0 does not ship it).
package androidx.databinding;

/**
 * Gives bindings the objects that hold instance binding adapters. It declares a getter for each
 * such holder as its caller compiles: SavedAddressesBindingImpl calls getChooseAddressFragment().
 */
public interface DataBindingComponent {
    com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment getChooseAddressFragment();
}
