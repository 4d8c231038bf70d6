/*
 * Runs the filter screen for a product collection. onCreate turns the facet groups in the intent
 * into FilterConvertedObject lists keyed by a display group name. It shows the group names in the
 * main list and one group's values in the child list. filterMap holds the selection state, and the
 * child list holds the same objects, so each toggle flips isValueSelected on an object that
 * applyFilters later reads back from filterMap. The Done button and the clear-all menu item both
 * end in applyFilters, which reports to two analytics trackers and returns a result bundle through
 * Navigator.
 */
package com.app.sugarcosmetics.collections

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.collection.SelectedTextFacets
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.firebase.AnalyticsEvents
import com.app.sugarcosmetics.firebase.WebEngageTracker
import com.app.sugarcosmetics.login2.Navigator
import com.app.sugarcosmetics.network.util.ModelConverter
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_filter.*

class FiltersActivity : SugarActivity(),View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    // Adapter for the main list of group names from filterKeys; only set when at least one group
    // exists.
    private var mainAdapter: FiltersAdapter? = null
    // Adapter for the values of the currently chosen group. Its selectionEnabled flag records
    // whether any value outside Availability is selected, and applyFilters branches on it. It
    // stays null when onCreate builds no groups.
    private var childAdapter: FilterAdapter? = null
    // Scratch value reused by the include_out_of_stock click; each click sets it again before
    // reading it.
    private var checkedState:Boolean = false
    // Group name to its value objects. LinkedHashMap keeps groups in the order onCreate adds them,
    // and the same objects also appear in the child adapter's list.
    private val filterMap:LinkedHashMap<String,ArrayList<FilterConvertedObject>> = LinkedHashMap()
    // Group names in insertion order, handed to the main adapter; index 0 is the group shown
    // first.
    private val filterKeys:ArrayList<String> = ArrayList()
    // Only forwarded to the analytics calls in applyFilters; stays null when the bundle has no
    // non-empty id.
    private var collectionId: String? = null

    // Declared nullable but only ever assigned non-null Booleans, which is what the !! reads in
    // applyFilters rely on.
    private var includeOutOfStock : Boolean? = false

    // Builds filterMap and filterKeys from the extras, then sets up both lists. If there are no
    // extras or no TextFacets, neither list is set up and childAdapter stays null.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Filters"
        bindDoneButton()

        if (intent!=null){
            val bundle = intent.extras
            if (bundle!=null){
                // An empty string is treated like a missing id, so collectionId keeps its null
                // default.
                val collectionID = bundle.getString(Constants.Bundle.collectionResponse)
                if (!collectionID.isNullOrEmpty()) {
                    collectionId = collectionID
                }

                val textFacets = bundle.getParcelable<TextFacets>(Constants.Bundle.textFacets)
                val selectedFacets = bundle.getParcelable<SelectedTextFacets>(Constants.Bundle.selectedTextFacets)

                // Without TextFacets no group is built. Done then falls through to the branch of
                // applyFilters that sends only availability.
                if (textFacets != null) {
                    // Each group below follows the same pattern. It is skipped when its facet list
                    // is null or empty. With SelectedTextFacets present, the converter also gets
                    // that group's matching selected list; otherwise every value is built
                    // unselected. The map key must match the string applyFilters looks up.
                    if (!textFacets.product_type.isNullOrEmpty()) {
                        val productTypeObjects: ArrayList<FilterConvertedObject> = if (selectedFacets != null) {
                            ModelConverter.toSelectedFilterObjects(textFacets.product_type!!, selectedFacets.product_type)
                        } else {
                            ModelConverter.toUnselectedFilterObjects(textFacets.product_type!!)
                        }
                        // The order of these blocks fixes the order of filterKeys. With only
                        // finish and availability facets, filterKeys is [Finish, Availability] and
                        // Finish is shown first.
                        filterKeys.add("Product Type")
                        filterMap["Product Type"] = productTypeObjects
                    }

                    if (textFacets.feature!=null && !textFacets.feature.isNullOrEmpty()){
                        val featureObjects: ArrayList<FilterConvertedObject> = if (selectedFacets!=null) {
                            ModelConverter.toSelectedFilterObjects(textFacets.feature!!, selectedFacets.feature)
                        } else {
                            ModelConverter.toUnselectedFilterObjects(textFacets.feature!!)
                        }
                        filterKeys.add("Feature")
                        filterMap["Feature"] = featureObjects
                    }

                    if (textFacets.finish!=null && !textFacets.finish.isNullOrEmpty()){
                        val finishObjects: ArrayList<FilterConvertedObject> = if (selectedFacets!=null) {
                            ModelConverter.toSelectedFilterObjects(textFacets.finish!!, selectedFacets.finish)
                        } else {
                            ModelConverter.toUnselectedFilterObjects(textFacets.finish!!)
                        }
                        filterKeys.add("Finish")
                        filterMap["Finish"] = finishObjects
                    }

                    if (textFacets.product_formulation!=null && !textFacets.product_formulation.isNullOrEmpty()){
                        val formulationObjects: ArrayList<FilterConvertedObject> = if (selectedFacets!=null) {
                            ModelConverter.toSelectedFilterObjects(textFacets.product_formulation!!, selectedFacets.product_formulation)
                        } else {
                            ModelConverter.toUnselectedFilterObjects(textFacets.product_formulation!!)
                        }
                        filterKeys.add("Formulation")
                        filterMap["Formulation"] = formulationObjects
                    }

                    if (textFacets.product_shade!=null && !textFacets.product_shade.isNullOrEmpty()){
                        val productShadeObjects: ArrayList<FilterConvertedObject> = if (selectedFacets!=null) {
                            ModelConverter.toSelectedFilterObjects(textFacets.product_shade!!,selectedFacets.product_shade)
                        } else {
                            ModelConverter.toUnselectedFilterObjects(textFacets.product_shade!!)
                        }
                        filterKeys.add("Product Shade")
                        filterMap["Product Shade"] = productShadeObjects
                    }

                    if (textFacets.product_concern != null && !textFacets.product_concern.isNullOrEmpty()){
                        val productConcernObjects: ArrayList<FilterConvertedObject> = if (selectedFacets != null) {
                            ModelConverter.toSelectedFilterObjects(textFacets.product_concern!!, selectedFacets.product_concern)
                        } else {
                            ModelConverter.toUnselectedFilterObjects(textFacets.product_concern!!)
                        }
                        filterKeys.add("Product Concern")
                        filterMap["Product Concern"] = productConcernObjects
                    }

                    if (textFacets.availability!=null && !textFacets.availability.isNullOrEmpty()){
                        // includeOutOfStock is read only when an availability facet exists.
                        // Bundle.getBoolean gives false when the key is absent.
                        includeOutOfStock = bundle.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)
                        // Availability values are built from the out-of-stock flag, not from
                        // SelectedTextFacets.
                        val availibilityObjects: ArrayList<FilterConvertedObject> = ModelConverter.toFilterObjects(textFacets.availability!!, includeOutOfStock!!)
                        filterKeys.add("Availability")
                        filterMap["Availability"] = availibilityObjects
                    }
                    setupMainRecycler(filterKeys)
                    // A new ArrayList is filled with the first group's objects, so the child
                    // adapter is not handed the list stored in filterMap. updateChildList later
                    // clears the adapter's list, and with a separate list that does not empty a
                    // filterMap group.
                    val availabilityObjects = ArrayList<FilterConvertedObject>()
                    if (filterKeys.isNotEmpty()){
                        val objects = filterMap[filterKeys[0]] as ArrayList<FilterConvertedObject>
                        availabilityObjects.addAll(objects)
                        setupChildRecycler(availabilityObjects)
                    }
                }
            }
        }
    }

    // Does nothing for a null or empty key list, leaving mainAdapter null.
    private fun setupMainRecycler(objects: ArrayList<String>?){
        if (objects!=null && objects.size>0) {
            recycler_view_main.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            mainAdapter = FiltersAdapter(this,objects)
            // Marks the first key, which is the same group whose values onCreate loads into the
            // child list.
            mainAdapter?.setFilterQuery(objects[0])
            recycler_view_main.adapter = mainAdapter
            val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(resources.getDrawable(R.drawable.drawable_vertical_line))
            recycler_view_main.addItemDecoration(decoration)
        }
    }

    // Creates the child adapter once. Switching groups afterwards goes through updateChildList
    // rather than a new adapter.
    private fun setupChildRecycler(filters: ArrayList<FilterConvertedObject>){
        recycler_view_child.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        childAdapter = FilterAdapter(this,filters)
        // Starts selectionEnabled from the incoming selections. If one Feature value arrives
        // selected, this is true; if only Availability values are selected, it is false.
        childAdapter?.selectionEnabled = filterMap.filterKeys { it != "Availability" }.values.any { list -> list.any { it.isValueSelected == true } }
        recycler_view_child.adapter = childAdapter
        // Fully qualified because the androidx DividerItemDecoration imported above has the same
        // simple name.
        val dividerItemDecoration = com.app.sugarcosmetics.collections.DividerItemDecoration(this, R.id.include_out_of_stock)
        recycler_view_child.addItemDecoration(dividerItemDecoration)
    }

    // The activity itself is the listener, so a Done tap arrives in onClick under
    // R.id.button_done.
    private fun bindDoneButton(){
        button_done.setOnClickListener(this)   }

    // Checks whether any value other than the clicked object is selected outside Availability. It
    // compares by identity (!==), so an equal but different object still counts.
    private fun hasOtherSelection(clicked: FilterConvertedObject): Boolean =
        filterMap.filterKeys { it != "Availability" }.values.any { list -> list.any { it !== clicked && it.isValueSelected == true } }

    // Checkbox path for selecting a value. Both ids are handled the same way: a normal value
    // updates selectionEnabled and its own flag, while the out-of-stock row updates
    // includeOutOfStock.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.checkbox_filter -> {
                // Only changes made while the view is pressed count as user input. A check state
                // set from code, such as the isChecked write in onClick, is ignored here.
                if (buttonView.isPressed) {
                    val clickedObject =
                        buttonView.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject

                    // The out-of-stock row is recognised by its value text, not by its group.
                    if (!clickedObject.value.contains("Include Out Of Stock")) {
                        // Unchecking the last selected value turns selectionEnabled off. For
                        // example, with only Finish "Matte" selected, unchecking it gives false ||
                        // false, so applyFilters sends null for every group but availability.
                        childAdapter?.selectionEnabled = isChecked || hasOtherSelection(clickedObject)
                        // The object is removed and put back at the same index, so its position in
                        // the list is unchanged. The flag change reaches filterMap because it is
                        // the same object stored there.
                        val index = childAdapter?.items?.indexOf(clickedObject)
                        if (index != null && index >= 0) {
                            childAdapter?.items?.removeAt(index)
                            clickedObject.isValueSelected = isChecked
                            childAdapter?.items?.add(index, clickedObject)
                        }
                    } else if (clickedObject.value.contains("Include Out Of Stock")) {
                        // The out-of-stock row never changes selectionEnabled, matching the
                        // Availability exclusion in hasOtherSelection.
                        includeOutOfStock = isChecked
                        val index = childAdapter?.items?.indexOf(clickedObject)
                        if (index != null && index >= 0) {
                            childAdapter?.items?.removeAt(index)
                            clickedObject.isValueSelected = isChecked
                            childAdapter?.items?.add(index, clickedObject)
                        }
                    }
                }
            }

            // Same handling for a checked change on a view with the include_out_of_stock id.
            R.id.include_out_of_stock -> {
                if (buttonView.isPressed) {
                    val clickedObject =
                        buttonView.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject

                    if (!clickedObject.value.contains("Include Out Of Stock")) {
                        childAdapter?.selectionEnabled = isChecked || hasOtherSelection(clickedObject)
                        val index = childAdapter?.items?.indexOf(clickedObject)
                        if (index != null && index >= 0) {
                            childAdapter?.items?.removeAt(index)
                            clickedObject.isValueSelected = isChecked
                            childAdapter?.items?.add(index, clickedObject)
                        }
                    } else if (clickedObject.value.contains("Include Out Of Stock")) {
                        includeOutOfStock = isChecked
                        val index = childAdapter?.items?.indexOf(clickedObject)
                        if (index != null && index >= 0) {
                            childAdapter?.items?.removeAt(index)
                            clickedObject.isValueSelected = isChecked
                            childAdapter?.items?.add(index, clickedObject)
                        }
                    }
                }
            }
        }
    }

    // Replaces the child adapter's contents with the given group. A null group leaves the list
    // empty. When the adapter has no list yet, a new one is created first.
    private fun updateChildList(objects: ArrayList<FilterConvertedObject>?){
        val childList = childAdapter?.items
        if (childList!=null){
            childAdapter?.items?.clear()
            if (objects!=null)
                childAdapter?.items?.addAll(objects)
            childAdapter?.notifyDataSetChanged()
        }else{
            childAdapter?.items = ArrayList()
            if (objects!=null)
                childAdapter?.items?.addAll(objects)
            childAdapter?.notifyDataSetChanged()
        }

    }

    // Dispatches clicks by view id: a group row in the main list, a value row in the child list,
    // or Done.
    override fun onClick(v: View?) {
        when (v?.id) {
            // The row's tag carries the group key. The main adapter is told which key is current,
            // and the child list is refilled with that group's objects from filterMap.
            R.id.main -> {
                val filterKey = v.getTag(R.string.tag_filters_key) as String
                mainAdapter?.setFilterQuery(filterKey)
                mainAdapter?.notifyDataSetChanged()
                val objects = filterMap[filterKey]
                updateChildList(objects)
            }
            // A tap on the value row toggles it. The new state is taken from the object's own
            // isValueSelected, which must be non-null here because of the !!.
            R.id.include_out_of_stock -> {
                val outOfStockCheckBox = findViewById<CheckBox>(R.id.checkbox_filter)
                checkedState = !outOfStockCheckBox.isPressed
                outOfStockCheckBox.isChecked = checkedState
                val clickedObject = v.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject
                // This overwrites the value computed from the checkbox above. Only this one
                // decides the toggle below.
                checkedState = !clickedObject.isValueSelected!!

                // Same split as in onCheckedChanged: normal values update selectionEnabled, and
                // the out-of-stock row updates includeOutOfStock.
                if (!clickedObject.value.contains("Include Out Of Stock")) {
                    childAdapter?.selectionEnabled = checkedState || hasOtherSelection(clickedObject)
                    childAdapter?.notifyDataSetChanged()
                    val index = childAdapter?.items?.indexOf(clickedObject)
                    if (index != null && index >= 0) {
                        childAdapter?.items?.removeAt(index)
                        clickedObject.isValueSelected = checkedState
                        childAdapter?.items?.add(index, clickedObject)
                        childAdapter?.notifyDataSetChanged()
                    }
                } else if (clickedObject.value.contains("Include Out Of Stock")) {
                    includeOutOfStock = checkedState
                    val index = childAdapter?.items?.indexOf(clickedObject)
                    if (index != null && index >= 0) {
                        childAdapter?.items?.removeAt(index)
                        clickedObject.isValueSelected = checkedState
                        childAdapter?.items?.add(index, clickedObject)
                        childAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Done applies the current selection.
            R.id.button_done -> {
                applyFilters()
            }
        }
    }

    // Collects the selected value strings per group, reports them to both trackers and returns
    // them in a bundle. When selectionEnabled is true, every group is sent. Otherwise every group
    // but availability is sent as null, along with the out-of-stock flag.
    private fun applyFilters(){
        if (childAdapter?.selectionEnabled==true){
            // A group missing from filterMap gives null, while a present group with nothing
            // selected gives an empty list.
            val productTypeList = filterMap["Product Type"]?.filter { it.isValueSelected==true }?.map { it.value }?.toCollection(ArrayList())

            val featureList = filterMap["Feature"]?.filter { it.isValueSelected==true }?.map { it.value }?.toCollection(ArrayList())

            val finishList = filterMap["Finish"]?.filter { it.isValueSelected==true }?.map { it.value }?.toCollection(ArrayList())

            val formulationList = filterMap["Formulation"]?.filter { it.isValueSelected==true }?.map { it.value }?.toCollection(ArrayList())

            val productShadeList = filterMap["Product Shade"]?.filter { it.isValueSelected==true }?.map { it.value }?.toCollection(ArrayList())

            val productConcernList = filterMap["Product Concern"]?.filter { it.isValueSelected==true }?.map { it.value }?.toCollection(ArrayList())

            // Availability uses the converter's own selection test instead of isValueSelected.
            val availabilityList = filterMap["Availability"]?.filter { ModelConverter.isAvailabilitySelected(it) }?.map { it.value }?.toCollection(ArrayList())
            val bundle = Bundle()
            bundle.putStringArrayList(Constants.Bundle.productTypeList, productTypeList ?: null)
            bundle.putStringArrayList(Constants.Bundle.featureList, featureList ?: null)
            bundle.putStringArrayList(Constants.Bundle.finishList, finishList ?: null)
            bundle.putStringArrayList(Constants.Bundle.formulationList, formulationList ?: null)
            bundle.putStringArrayList(Constants.Bundle.productShadeList, productShadeList ?: null)
            bundle.putStringArrayList(Constants.Bundle.productConcernList, productConcernList ?: null)
            bundle.putStringArrayList(Constants.Bundle.availabilityList, availabilityList ?: null)
            // The out-of-stock flag is sent separately from availabilityList.
            bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock!!)

            // ArrayList.toString gives the bracketed form sent to analytics. For example,
            // ["Matte", "Satin"] becomes "[Matte, Satin]", and a missing group stays null.
            val productType = productTypeList?.toString()
            val feature = featureList?.toString()
            val finish = finishList?.toString()
            val availability = availabilityList?.toString()
            val formulation = formulationList?.toString()
            val shade = productShadeList?.toString()
            val concern = productConcernList?.toString()

            // Both trackers receive the same arguments and the same screen name.
            WebEngageTracker.trackFilter(this,collectionId,productType,feature,finish,availability,formulation,shade,concern,"product_collection_screen")
            AnalyticsEvents.trackAddressDetails(this,collectionId,productType,feature,finish,availability,formulation,shade,concern,"product_collection_screen")

            // Summary of the applied filter groups and values; built but not used further
            var sendLastClickSource = ""
            var sendFilterCall = ""
            if (productTypeList != null && productTypeList.isNotEmpty()) {
                sendLastClickSource += "Product Type,"
                sendFilterCall += "$productType,"
            }

            if (featureList != null && featureList.isNotEmpty()) {
                sendLastClickSource += "Feature,"
                sendFilterCall += "$feature,"
            }

            if (finishList != null && finishList.isNotEmpty()) {
                sendLastClickSource += "Finish,"
                sendFilterCall += "$finish,"
            }

            if (availabilityList != null && availabilityList.isNotEmpty()) {
                sendLastClickSource += "Availability,"
                sendFilterCall += "$availability,"
            }

            if (formulationList != null && formulationList.isNotEmpty()) {
                sendLastClickSource += "Formulation,"
                sendFilterCall += "$formulation,"
            }

            if (productShadeList != null && productShadeList.isNotEmpty()) {
                sendLastClickSource += "Shade"
                sendFilterCall += shade?.trim()
            }
            if (productConcernList != null && productConcernList.isNotEmpty()) {
                sendLastClickSource += "Concern"
                sendFilterCall += concern?.trim()
            }

            // The bundle goes back through Navigator with RESULT_OK.
            Navigator.returnFilterResult(this, bundle, Activity.RESULT_OK)
        }else{
            // Availability is still collected when no other value is selected, so a pure
            // availability choice is returned.
            val availabilityList = filterMap["Availability"]?.filter { ModelConverter.isAvailabilitySelected(it) }?.map { it.value }?.toCollection(ArrayList())
            val bundle = Bundle()
            bundle.putStringArrayList(Constants.Bundle.productTypeList, null)
            bundle.putStringArrayList(Constants.Bundle.featureList, null)
            bundle.putStringArrayList(Constants.Bundle.finishList, null)
            bundle.putStringArrayList(Constants.Bundle.formulationList, null)
            bundle.putStringArrayList(Constants.Bundle.productShadeList, null)
            bundle.putStringArrayList(Constants.Bundle.availabilityList, availabilityList ?: null)

            val availability = availabilityList?.toString()
            println("Log : " + null)
            AnalyticsEvents.trackAddressDetails(this,collectionId,null,null,null,availability,null,null,null,"product_collection_screen")

            WebEngageTracker.trackFilter(this,collectionId,null,null,null,availability,null,null,null,"product_collection_screen")

            // Written after the analytics calls. This still puts it in the same bundle before it
            // is returned below.
            bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock!!)
            var sendCollectionClickSource = ""
            var sendCollectionFilter = ""
            if (availabilityList != null && availabilityList.isNotEmpty()) {
                sendCollectionClickSource += "Availability,"
                sendCollectionFilter += "$availability,"
            }

            Navigator.returnFilterResult(this, bundle, Activity.RESULT_OK)
        }
    }

    // Returns true for every item, including ids not handled here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // Up navigation finishes without passing a bundle to Navigator.returnFilterResult.
            android.R.id.home -> {
                finish()
            }
            R.id.navigation_filter_clear_all->{
                // Every value in every group is deselected in place in filterMap, so
                // applyFilters reads empty lists rather than null.
                val productTypeList = filterMap["Product Type"]
                filterMap.values.forEach { list -> list.forEach { it.isValueSelected = false } }
                // Resetting the flag sends INCLUDE_OUT_OF_STOCK as false in the returned bundle.
                includeOutOfStock = false
                AnalyticsEvents.trackCollectionFilterCleared(this)
                // The cleared state is returned right away through the same path as Done, after
                // the clear event is tracked.
                applyFilters()
            }
        }
        return true
    }

    // Inflates menu_filters. onOptionsItemSelected handles navigation_filter_clear_all and the
    // home button.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filters,menu)
        return true
    }
}
