/*
 * Declares the abstract binding for an address form. It holds direct references to the app bar,
 * toolbar, buttons, text inputs, their TextInputLayout wrappers, row containers and guidelines,
 * plus a slot for an AddressFormViewModel. A subclass finds the views, passes every one of them
 * into the single constructor, and implements setViewModel. Callers then reach each view through a
 * public final field instead of searching the view hierarchy. Those fields cannot change once the
 * constructor returns.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddressFormBinding3 extends ViewDataBinding {

    /**
     * Protected so that a subclass's setViewModel can store the model here. It stays null until
     * that happens, so any binding step that reads it has to handle a missing model.
     */
    protected AddressFormViewModel viewModel;

    /**
     * Every view field is final and assigned exactly once in the constructor, so a binding
     * instance keeps pointing at the same views for its whole life.
     */
    public final AppBarLayout appBar;
    public final ShapeableImageView profileImage;
    public final Button saveButton;
    public final Button cancelButton;

    /**
     * The nine editable inputs. Each one is typed as TextInputEditText, so callers can read or set
     * its text without casting.
     */
    public final TextInputEditText flatNumberInput;
    public final TextInputEditText addressInput;
    public final TextInputEditText cityInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText phoneNumberInput;
    public final TextInputEditText pincodeInput;
    public final TextInputEditText stateInput;

    /**
     * Layout helpers: one frame, two guidelines and seven row containers. They are held here so
     * callers can reach them directly.
     */
    public final FrameLayout containerFrame;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final LinearLayout firstNameRow;
    public final LinearLayout lastNameRow;
    public final LinearLayout pincodeRow;
    public final LinearLayout cityRow;
    public final LinearLayout stateRow;
    public final LinearLayout countryRow;
    public final LinearLayout landmarkRow;
    public final Button deleteButton;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Nine TextInputLayout wrappers, set from arguments separate from the inputs. Nothing in this
     * class links a wrapper to the input inside it, so check the layout before assuming which
     * input a wrapper surrounds.
     */
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout pincodeLayout;
    public final TextInputLayout cityLayout;
    public final TextInputLayout stateLayout;
    public final TextInputLayout countryLayout;
    public final TextInputLayout landmarkLayout;
    public final TextInputLayout addressLine1Layout;
    public final TextInputLayout addressLine2Layout;
    public final Toolbar toolbar;


    /**
     * Receives every view already cast to its type, in the fixed order of the parameter list.
     * Swapping two arguments of the same type, such as the two Guidelines or any of the many
     * TextInputEditText parameters, still compiles but silently binds the wrong view to a field.
     */
    protected AddressFormBinding3(Object bindingComponent, View root,
                                  int localFieldCount, AppBarLayout appBar,
                                  ShapeableImageView profileImage,
                                  Button saveButton, Button cancelButton,
                                  TextInputEditText flatNumberInput, TextInputEditText addressInput,
                                  TextInputEditText cityInput, TextInputEditText emailInput,
                                  TextInputEditText firstNameInput, TextInputEditText lastNameInput,
                                  TextInputEditText phoneNumberInput, TextInputEditText pincodeInput,
                                  TextInputEditText stateInput,
                                  FrameLayout containerFrame,
                                  Guideline guidelineStart, Guideline guidelineEnd,
                                  LinearLayout firstNameRow, LinearLayout lastNameRow,
                                  LinearLayout pincodeRow, LinearLayout cityRow,
                                  LinearLayout stateRow, LinearLayout countryRow,
                                  LinearLayout landmarkRow, Button deleteButton,
                                  TextView titleText, TextView subtitleText,
                                  TextInputLayout firstNameLayout, TextInputLayout lastNameLayout,
                                  TextInputLayout pincodeLayout, TextInputLayout cityLayout,
                                  TextInputLayout stateLayout, TextInputLayout countryLayout,
                                  TextInputLayout landmarkLayout,
                                  TextInputLayout addressLine1Layout, TextInputLayout addressLine2Layout,
                                  Toolbar toolbar) {
        // Must come first. ViewDataBinding keeps the root and the binding component, and
        // localFieldCount sizes its table of observed local fields, which a subclass later
        // addresses by index.
        super(bindingComponent, root, localFieldCount);

        this.appBar = appBar;
        this.profileImage = profileImage;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;

        this.flatNumberInput = flatNumberInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneNumberInput = phoneNumberInput;
        this.pincodeInput = pincodeInput;
        this.stateInput = stateInput;

        this.containerFrame = containerFrame;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;

        this.firstNameRow = firstNameRow;
        this.lastNameRow = lastNameRow;
        this.pincodeRow = pincodeRow;
        this.cityRow = cityRow;
        this.stateRow = stateRow;
        this.countryRow = countryRow;
        this.landmarkRow = landmarkRow;

        this.deleteButton = deleteButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;

        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.pincodeLayout = pincodeLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.countryLayout = countryLayout;
        this.landmarkLayout = landmarkLayout;
        this.addressLine1Layout = addressLine1Layout;
        this.addressLine2Layout = addressLine2Layout;

        this.toolbar = toolbar;
    }

    /**
     * The parameter is marked Nullable, so an implementation has to accept null, for example when
     * the model is cleared.
     */
    public abstract void setViewModel(@Nullable AddressFormViewModel viewModel);
}
