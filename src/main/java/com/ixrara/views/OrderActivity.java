/*
 * Builds or edits a sales order for one party. Item groups and the item catalogue load from the
 * database in DBAsync; the spinner then filters the product list by group, and tapping a product
 * opens a dialog for loose units and cases. Lines with a positive total go into
 * selectedMasterItems. Place Order runs checkForScheme to add free lines and discounts, then hands
 * the list to OrderSummaryActivity; free lines are stripped again when the summary comes back
 * unsaved and before the state is saved. A location fix is taken alongside, and modify mode
 * rebuilds the order from the launching intent after the catalogue has loaded.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrara.adapters.ProductListAdapter;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterItemGroup;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.entity.gson.SchemeObject;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterItemGroupDAO;
import com.ixrara.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import salesorder.PadminiSales.R;

/**
 * Also a LocationListener: onLocationChanged keeps the first fix of 50 m or better and then stops
 * updates.
 */
public class OrderActivity extends Activity implements LocationListener {

    private static final String TAG = "OrderActivity";

    private static final String KEY_SELECTED_ROUTE = "key_selected_route";
    private static final String KEY_SELECTED_GROUP = "key_selected_group";
    private static final String KEY_SELECTED_ITEMS = "key_selected_items";
    private static final String KEY_SELECTED_TRANSID = "key_selected_transid";

    /**
     * Request code for OrderSummaryActivity; onActivityResult only acts on results that carry it.
     */
    private static final int SAVE_ORDER = 77;

    private TextView txtPartyName;
    private Spinner spinnerGroup;
    private ListView listProducts;
    private TextView txtNoData;
    private Button btnPlaceOrder;

    private ProductListAdapter productListAdapter;
    private ArrayAdapter<MasterItemGroup> spinnerGroupAdapter;
    /**
     * Backing list of spinnerGroupAdapter. Index 0 is the "All" entry with code -1 added in
     * initUI, and the loaded groups are appended after it, so position 0 always selects "All".
     */
    private ArrayList<MasterItemGroup> masterItemGroups;
    /**
     * The order lines. Paid lines come from the add dialog; free scheme lines are appended by
     * checkForScheme and recognised later by a zero item price.
     */
    private ArrayList<MasterItem> selectedMasterItems;
    /**
     * The full catalogue from the last load. getItemByCode searches it for free scheme items.
     */
    private List<MasterItem> allMasterItems;
    private MasterRoute selectedRoute;
    /**
     * Order id sent to the summary screen: a fresh unique id for a new order, the existing
     * TransMain id in modify mode.
     */
    private String transId;

    private boolean isOrderModify;
    /**
     * Kept because SetUpModifyOrder reads the order out of it only after DBAsync has finished.
     */
    private Intent modifyIntent;
    /**
     * Stays null for a new order; in modify mode it is sent to the summary screen as the order
     * being replaced.
     */
    private TransMain oldTransMain;

    private LocationManager locationManager;
    /**
     * Saved bundle from a recreation, kept so DBAsync can restore the selection again once the
     * adapter exists.
     */
    private Bundle restoredState;
    /**
     * Hold the accepted fix, or 0 with gotLocation false while only fixes worse than 50 m have
     * arrived.
     */
    double gpslat, gpslong;
    boolean gotLocation = false;
    Location finalLocation;

    private AdapterView.OnItemSelectedListener onItemSelectedListenerSpinner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Filters the list by the group's code as a string, so "All" sends "-1", and scrolls
            // back to the top.
            MasterItemGroup item = spinnerGroupAdapter.getItem(position);
            filterProductList(String.valueOf(item.getCode()));
            Log.e(TAG, "String.valueOf(item.getCode()) " + String.valueOf(item.getCode()));
            listProducts.setSelection(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private AdapterView.OnItemClickListener onItemClickListenerList = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // get the clicked item
            MasterItem item = (MasterItem) listProducts.getItemAtPosition(position);

            Log.e(TAG, "MasterItem" + item.toString());
            // The dialog edits this item object in place; its quantity, cases and totals are
            // stored on it directly.
            showAddItemDialog(item);

        }
    };

    private View.OnClickListener onClickListenerView = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // With at least one line, schemes are applied first, so the free lines and discounts
            // are part of the list the summary screen receives.
            if (selectedMasterItems.size() > 0) {
                checkForScheme();
                Intent intent = new Intent(OrderActivity.this, OrderSummaryActivity.class);
                intent.putExtra(AppConstants.KEY_IS_ORDER_MODIFY, isOrderModify);
                intent.putExtra(AppConstants.KEY_MASTER_ROUTE, selectedRoute);
                intent.putExtra(AppConstants.KEY_TRANS_ID, transId);
                intent.putExtra(AppConstants.KEY_TRANS_MAIN, oldTransMain);

                Bundle args = new Bundle();
                // Sent under the same "items" key that SetUpModifyOrder reads back from a modify
                // intent.
                args.putSerializable("items", selectedMasterItems);
                intent.putExtras(args);

                // The result comes back in onActivityResult, which either finishes this screen or
                // strips the free lines again.
                startActivityForResult(intent, SAVE_ORDER);
            } else {
                CommonUtils.showErrorDialog(OrderActivity.this, "Please add some items before placing order!");
            }
            Log.e(TAG, "checkForScheme 4");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);

        Log.e(TAG, "onCreate");

        // initialize the UI
        initUI();

        // request for locations
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Both providers report as often as they can whenever the device moves at least 1 m;
        // updates stop on the first accurate fix or in onDestroy.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 1, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 1, this);

        // try to load the previous state if saved for rotation
        if (savedInstanceState == null) {

            Log.e(TAG, "savedInstanceState == null");
            // New order: empty line list and a new id. The catalogue loads in the background, so
            // the adapter is still null when this method returns.
            selectedMasterItems = new ArrayList<>();
            transId = CommonUtils.getUniqueID(this);
            new DBAsync().execute();

            Intent intent = getIntent();
            if (null != intent) {
                // In modify mode the route, id and lines are not read here; SetUpModifyOrder reads
                // them after the load so they can be merged into the adapter's list.
                isOrderModify = intent.getBooleanExtra(AppConstants.KEY_IS_ORDER_MODIFY, false);
                if (isOrderModify) {
                    modifyIntent = intent;

                    Log.e(TAG, "isOrderModify ");
                } else {
                    Log.e(TAG, "hasOrderModify FALSE");
                    // For a new order the party comes from the route passed in, and the name is
                    // shown at once.
                    selectedRoute = intent.getParcelableExtra(AppConstants.KEY_MASTER_ROUTE);
                    if (null != selectedRoute) {
                        // update the UI
                        txtPartyName.setText(selectedRoute.getParty_name());
                    }
                }
            }
        } else {
            // get data from the instance state
            Log.e(TAG, "savedInstanceState != null");
            // restoreState runs here, again from onRestoreInstanceState on the same bundle, and
            // once more when the items have loaded again. It must tolerate being called thrice.
            restoreState(savedInstanceState);
            // This is the bundle DBAsync uses for the third restoreState call.
            restoredState = savedInstanceState;
            new DBAsync().execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a screen left before an accepted fix stops listening too
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Accuracy is cut to an int before the test, so 50.9 m counts as 50 and passes, while 51.2
        // m fails.
        if ((int) location.getAccuracy() <= 50) {
            gotLocation = true;
            finalLocation = location;
            gpslat = finalLocation.getLatitude();
            gpslong = finalLocation.getLongitude();
            // Green shows the fix was accepted; orange in the branch below shows fixes are
            // arriving but are still too coarse.
            txtPartyName.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
            // One accepted fix is enough, so updates stop here.
            locationManager.removeUpdates(this);
        } else {
            gotLocation = false;
            gpslat = 0;
            gpslong = 0;
            txtPartyName.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_light));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    // sets up the ui
    private void initUI() {

        // initialize
        txtPartyName = findViewById(R.id.txtPartyName);
        spinnerGroup = findViewById(R.id.spinnerGroup);
        spinnerGroup.setOnItemSelectedListener(onItemSelectedListenerSpinner);

        // create spinner items
        masterItemGroups = new ArrayList<>();
        // add the default All item
        masterItemGroups.add(new MasterItemGroup(-1, "All"));

        // The adapter wraps masterItemGroups itself, so groups added to that list later appear
        // once notifyDataSetChanged is called.
        spinnerGroupAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, masterItemGroups);
        spinnerGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerGroup.setAdapter(spinnerGroupAdapter);

        // init the list of products
        listProducts = findViewById(R.id.listProducts);
        listProducts.setOnItemClickListener(onItemClickListenerList);
        txtNoData = findViewById(R.id.txtNoData);

        btnPlaceOrder = findViewById(R.id.btnPlaceOrder);
        btnPlaceOrder.setOnClickListener(onClickListenerView);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SAVE_ORDER) {
            try {
                // Only an OK result with data finishes this screen, passing the saved flag on to
                // the caller unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {

                    boolean isOrderSaved = data.getBooleanExtra(AppConstants.KEY_IS_ORDER_SAVED, false);
                    Log.e(TAG, "isOrderSaved " + isOrderSaved);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(AppConstants.KEY_IS_ORDER_SAVED, isOrderSaved);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    // Cancelled or unsaved: the free lines added by checkForScheme are dropped so
                    // that the next Place Order does not count them twice.
                    Log.e(TAG, "isOrderSaved false");
                    // remove the free items from the list
                    removeFreeItems();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works in three passes: reprice every line, sum each scheme's ordered units across lines,
     * then, for each scheme that reaches its target, either add or grow a free line or apply the
     * scheme's discount to every line of that scheme.
     */
    private void checkForScheme() {
        // every line is priced afresh, so a discount whose target is no longer met is dropped
        for (MasterItem item : selectedMasterItems) {
            getTotal(item, item.getQty(), item.getCaseNo());
            item.setDisc_amount(0);
        }
        // One entry per scheme code, matched without regard to case. Its target, free item and
        // discount come from the first line seen with that code.
        ArrayList<SchemeObject> schemeArrayList = new ArrayList<>();
        // group by scheme item list
        for (MasterItem item : selectedMasterItems) {
            if(!TextUtils.isEmpty(item.getScheme_code())){
                // Ends as the index of the matching entry when the loop breaks, which is why it is
                // only incremented after the match test.
                int schemeCount = 0;
                // check for existence of the scheme code
                SchemeObject object = new SchemeObject();
                Boolean isSchemeCodeExist = false;
                for(SchemeObject schemeCode : schemeArrayList){
                    // check if scheme exists
                    if(schemeCode.scheme_code.equalsIgnoreCase(item.getScheme_code())){
                        isSchemeCodeExist = true;
                        break;
                    }
                    schemeCount++;
                }
                if(!isSchemeCodeExist){
                    object.scheme_code = item.getScheme_code();
                    // The sum starts from this line's totalQty, which the add dialog set as loose
                    // units plus cases times the conversion.
                    object.free_qty = item.getFree_item_qty();
                    object.free_item_code = item.getFree_item_code();
                    object.target_qty = item.getTarget_qty();
                    object.total_orderd_qty = item.getTotalQty();
                    object.disc_perc = item.getDisc_perc();
                    schemeArrayList.add(object);

                } else {
                    // Same scheme seen again: its units are added to the running total. For
                    // example, two lines of 6 and 8 units give 14.
                    object = schemeArrayList.get(schemeCount);
                    int item_Qty = item.getTotalQty();
                    object.total_orderd_qty = object.total_orderd_qty + item_Qty;
                }
            }

        }

        // The counter is used only in the log line below.
        int schemeCodeCounter = 0;
        for(SchemeObject schemeCode : schemeArrayList){
            double item_Qty = schemeCode.total_orderd_qty;
            Log.e(TAG, "in the loop for "+ schemeCodeCounter +" scheme_code = "+ schemeCode.scheme_code+" item_Qty = "+item_Qty);
            schemeCodeCounter++;
            double target_qty = schemeCode.target_qty;
            // A scheme below its target gets nothing. The lines keep the plain totals from the
            // first pass, with their discount at 0.
            if(item_Qty >= target_qty) {
                String free_item_code = schemeCode.free_item_code;
                if (!CommonUtils.stringIsNullOrBlank(free_item_code)) {
                    int free_qty = schemeCode.free_qty;
                    // Whole multiples of the target only. With target 10, free 2 and 25 units
                    // ordered, 25/10 = 2.5 becomes 2, so 4 free units are given.
                    int target_achieved = (int) (item_Qty / target_qty);
                    MasterItem itemByCode = getItemByCode(free_item_code);
                    // a free item missing from the catalogue can't be given
                    if (itemByCode == null) {
                        continue;
                    }
                    // The catalogue clone is turned into a free line: zero price, total and tax,
                    // no cases, marked free. Its zero price is what removeFreeItems matches.
                    Log.e(TAG, " target_achieved = " + target_achieved + " free_qty = " + free_qty);
                    // set the base price to 0
                    itemByCode.setItem_price(0.0);
                    itemByCode.setTotal(0.0);
                    itemByCode.setFree(true);
                    itemByCode.setCaseNo(0);
                    itemByCode.setTax_amount(0.0);
                    itemByCode.setTax_perc(0.0);

                    // if item is already added in the list
                    Boolean hasFreeItem = false;
                    // An existing free line is one with a zero total and the same item code,
                    // ignoring case. index ends at that line when found.
                    int index = 0;
                    for (MasterItem item : selectedMasterItems) {
                        if (item.getTotal() == 0.0 && item.getCode().equalsIgnoreCase(free_item_code)) {
                            hasFreeItem = true;
                            break;
                        }
                        index++;
                    }
                    if (!hasFreeItem) {
                        // First free line for this item, sized as free quantity times the targets
                        // reached.
                        itemByCode.setQty(free_qty * target_achieved);
                        selectedMasterItems.add(itemByCode);
                    } else {
                        // The free item already has a line, perhaps from another scheme, so this
                        // scheme's free units are added to it.
                        int qty = free_qty * target_achieved + selectedMasterItems.get(index).getQty();
                        selectedMasterItems.get(index).setQty(qty);
                    }
                } else {
                    // get the discount
                    // get the original price so far
                    for (MasterItem item : selectedMasterItems) {
                        // Unlike the grouping above, this match is case-sensitive.
                        if(item.getScheme_code().equals(schemeCode.scheme_code)){
                        double basePrice = item.getItem_price();
                        double totalQty = getTotalQty(item, item.getQty(), item.getCaseNo());
                        // For example, price 50, 2 units plus 1 case of 12 gives 14 units and 700.
                        // At 10% the discount is 70, the total becomes 630, and 5% tax on 630 is
                        // 31.5.
                        double total_without_disc = basePrice * totalQty;
                        double disc_amount = (total_without_disc * item.getDisc_perc()) / 100;
                        double disc_total = total_without_disc - disc_amount;
                        double vat = (disc_total * item.getTax_perc()) / 100;
                        item.setDisc_amount(CommonUtils.roundTwoDecimals(disc_amount));
                        item.setTotal(CommonUtils.roundTwoDecimals(disc_total));
                        item.setTax_amount(CommonUtils.roundTwoDecimals(vat));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a clone of the last catalogue item whose code matches exactly, or null when there is
     * no match or no catalogue yet. Because a clone is used, the zero price set by checkForScheme
     * stays off the catalogue item.
     */
    private MasterItem getItemByCode(String code) {

        MasterItem returnItem = null;

        if (null != allMasterItems) {
            for (MasterItem item : allMasterItems) {
                if (item.getCode().equals(code)) {
                    returnItem = item.clone();
                }
            }
        }

        return returnItem;
    }

    private Map<String, List<MasterItem>> groupByScheme(List<MasterItem> items) {
        Map<String, List<MasterItem>> groups = new HashMap<>();

        // group by scheme item list
        for (MasterItem item : items) {
            String scheme = item.getScheme_code();
            if (!TextUtils.isEmpty(scheme)) {
                List<MasterItem> list = groups.get(item.getScheme_code());
                if (null == list) {
                    list = new ArrayList<>();
                }
                list.add(item);
                groups.put(scheme, list);
            }
        }

        return groups;
    }

    // filter the List view
    private void filterProductList(String code) {

        try {
            if (productListAdapter != null) {
                // Before DBAsync has built the adapter, filtering is skipped.
                productListAdapter.getFilter().filter(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // show the dialog with buttons for selecting the quantity required by the
    // party
    private void showAddItemDialog(final MasterItem item) {
        // Any failure while building the dialog is caught and only logged, so no dialog appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_add_item,
                    null);
            builder.setView(dialogView);
            final TextView itemName = dialogView.findViewById(R.id.itemName);
            final TextView itemPrice = dialogView.findViewById(R.id.itemPrice);
            final TextView itemStock = dialogView.findViewById(R.id.itemStock);

            final EditText edtTxtQty = dialogView.findViewById(R.id.edtTxtQty);
            final EditText edtTxtCase = dialogView.findViewById(R.id.edtTxtCase);

            final TextView itemTotal = dialogView.findViewById(R.id.itemTotal);
            final TextView itemVAT = dialogView.findViewById(R.id.itemVAT);
            final TextView itemFinalTotal = dialogView.findViewById(R.id.itemFinalTotal);

            // add the text changed listener to accept value
            edtTxtQty.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // do nothing
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {

                        // Each edit reprices the item itself through getTotal. The Cancel button
                        // therefore has to reprice it back, and Add stores the typed values.
                        int qty = getQty(edtTxtQty);
                        int caseNo = getCase(edtTxtCase);
                        double total = getTotal(item, qty, caseNo);

                        String totalVal = String.valueOf(CommonUtils.getRoundedValue(total, 2));
                        itemTotal.setText(totalVal);
                        String vatVal = String.valueOf(CommonUtils.getRoundedValue(item.getTax_amount(), 2));
                        itemVAT.setText(vatVal);
                        String netTotalVal = String.valueOf(CommonUtils.getRoundedValue(total + item.getTax_amount(), 2));
                        itemFinalTotal.setText(netTotalVal);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // add the text changed listener to accept value
            edtTxtCase.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // do nothing
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        int qty = getQty(edtTxtQty); // get total qty
                        int caseNo = getCase(edtTxtCase); // get total case
                        double total = getTotal(item, qty, caseNo); // get total price
                        // Formatted with two decimals, as the quantity watcher does by rounding. A
                        // typed value that is empty or not a number counts as 0.
                        String totalVal = String.format("%.2f", total);
                        itemTotal.setText(totalVal);
                        String vatVal = String.format("%.2f", item.getTax_amount());
                        itemVAT.setText(vatVal);
                        String netTotalVal = String.format("%.2f", total + item.getTax_amount());
                        itemFinalTotal.setText(netTotalVal);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // set default values
            itemName.setText(item.getItem_name());
            itemStock.setText(String.valueOf(item.getItem_stock()));
            itemPrice.setText(String.valueOf(item.getItem_price()));

            // add default Quantity
            try {
                // Setting the text fires the watchers above, so the item is repriced with its own
                // saved quantity and cases before the dialog opens.
                edtTxtQty.setText(String.valueOf(item.getQty()));
                edtTxtQty.setSelection(edtTxtQty.getText().length());
            } catch (Exception ignore) {
            }

            // show case qty if available
            try {
                edtTxtCase.setText(String.valueOf(item.getCaseNo()));
                edtTxtCase.setSelection(edtTxtCase.getText().length());
            } catch (Exception ignore) {
            }

            // add default total if available
            itemTotal.setText(String.format("%.2f", item.getTotal()));
            itemVAT.setText(String.format("%.2f", item.getTax_amount()));
            itemFinalTotal.setText(String.format("%.2f", item.getTotal() + item.getTax_amount()));

            // Reprices from the final field values and writes quantity, cases, total and tax onto
            // the item before deciding whether to keep it.
            builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    int qty = getQty(edtTxtQty); // get total qty
                    int caseNo = getCase(edtTxtCase); // get total case
                    double total = getTotal(item, qty, caseNo); // get total price

                    // set the qty and price
                    item.setQty(qty);
                    item.setCaseNo(caseNo);
                    item.setTotal(total);

                    // set the vat based on percentage on total
                    double vat = (total * item.getItem_tax()) / 100;
                    vat = CommonUtils.getRoundedValue(vat, 2);
                    item.setTax_perc(item.getItem_tax());
                    item.setTax_amount(vat);

                    // A positive total keeps the line; a zero total, whether from no quantity or a
                    // zero price, takes it off the order.
                    if (total > 0) {
                        // add the selected item to the list
                        item.setTotalQty(getTotalQty(item, qty, caseNo));
                        // if list already contains the item then replace with the old one
                        int index = selectedMasterItems.indexOf(item);
                        // indexOf relies on MasterItem equality, so an item already on the order
                        // is replaced rather than added a second time.
                        if (index == -1) {
                            selectedMasterItems.add(item);
                        } else {
                            selectedMasterItems.set(index, item);
                        }
                    } else {
                        try {
                            // Removing an item that was never added does nothing.
                            int index = selectedMasterItems.indexOf(item);
                            if (index != -1) {
                                selectedMasterItems.remove(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The list redraws with the changed quantity and totals of the edited item.
                    productListAdapter.notifyDataSetChanged();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // the typed quantity is dropped, so the total and tax follow the item's own again
                    getTotal(item, item.getQty(), item.getCaseNo());
                    dialog.dismiss();
                }
            });

            // create and show the dialog
            AlertDialog alertDialog = builder.create();
            // show the dialog
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or non-numeric text yields 0 rather than an error; getCase below works the same way.
     */
    private int getQty(EditText edtTxtQty) {
        int qty = 0;
        try {
            qty = Integer.parseInt(edtTxtQty.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qty;
    }

    private int getCase(EditText edtTxtCase) {
        int caseNo = 0;
        try {
            caseNo = Integer.parseInt(edtTxtCase.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return caseNo;
    }

    /**
     * Returns the untaxed total of price times total units, and as a side effect stores that
     * total, the tax rate and the rounded tax on the item. For example, price 20, 3 units plus 1
     * case of 10 gives 13 units and a total of 260; at 12% the tax is 31.2. On an exception the
     * total reached so far is returned.
     */
    private double getTotal(MasterItem item, int qty, int caseNo) {

        double total = 0;
        try {
            double itemQty = getTotalQty(item, qty, caseNo);
            total = item.getItem_price() * itemQty;

            // set the vat based on percentage on total
            item.setTotal(total);
            double vat = (total * item.getItem_tax()) / 100;
            vat = CommonUtils.getRoundedValue(vat, 2);
            item.setTax_perc(item.getItem_tax());
            item.setTax_amount(vat);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return total;
    }

    /**
     * Converts cases to units. For example, 5 loose units plus 2 cases at a conversion of 12 gives
     * 5 + 24 = 29.
     */
    private int getTotalQty(MasterItem item, int qty, int caseNo) {
        return qty + (caseNo * item.getAlt_unit_conversion());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        Log.e(TAG, "onSaveInstanceState");
        // remove the free items from the list
        removeFreeItems();

        // Free lines were removed just above, so only paid lines are saved; checkForScheme
        // rebuilds the free lines on the next Place Order.
        Bundle args = new Bundle();
        args.putSerializable("items", selectedMasterItems);
        outState.putBundle("item_bundle", args);
        outState.putParcelable(KEY_SELECTED_ROUTE, selectedRoute);
        // Only the position is saved. restoreState maps it back to a group through the spinner
        // adapter.
        outState.putInt(KEY_SELECTED_GROUP, spinnerGroup.getSelectedItemPosition());
        outState.putString(KEY_SELECTED_TRANSID, transId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    /**
     * Puts back the id, the party, the group filter and the order lines, then swaps the saved line
     * objects into the adapter's list so their quantities show again.
     */
    @SuppressWarnings("unchecked")
    private void restoreState(Bundle savedInstanceState) {

        try {

            Log.e(TAG, "restoreState");
            // These fields take effect even when a later step fails. Until DBAsync has built the
            // adapter, getItemList below throws into the catch, and the call made after loading
            // completes the rest.
            transId = savedInstanceState.getString(KEY_SELECTED_TRANSID);
            selectedRoute = savedInstanceState.getParcelable(KEY_SELECTED_ROUTE);
            txtPartyName.setText(selectedRoute.getParty_name());
            int selectedSpinnerItemPosition = savedInstanceState.getInt(KEY_SELECTED_GROUP);
            spinnerGroup.setSelection(selectedSpinnerItemPosition);
            // Reading the group through the adapter needs the loaded groups. Before the load only
            // "All" exists at index 0.
            MasterItemGroup selectedGroup = spinnerGroupAdapter.getItem(selectedSpinnerItemPosition);
            filterProductList(String.valueOf(selectedGroup.getCode()));

            Bundle args = savedInstanceState.getBundle("item_bundle");
            // Any free lines in the saved list are stripped straight after reading it.
            selectedMasterItems = (ArrayList<MasterItem>) args.getSerializable("items");
            removeFreeItems();
            // Entries are replaced where indexOf finds an equal item, so saved quantities replace
            // the catalogue copies; saved items with no match are left out of the list but stay on
            // the order.
            List<MasterItem> originalItemsList = productListAdapter.getItemList();
            if (null != selectedMasterItems && null != originalItemsList) {
                for (MasterItem item : selectedMasterItems) {
                    int index = originalItemsList.indexOf(item);
                    if (index != -1) {
                        originalItemsList.set(index, item);
                    }
                }
            }

            productListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every line with a zero item price, the mark set on free lines by checkForScheme. Any
     * catalogue item priced at 0 is removed in the same way.
     */
    private void removeFreeItems() {
        try {
            // remove the free items from the list
            Iterator<MasterItem> iterator = selectedMasterItems.iterator();
            while (iterator.hasNext()) {
                MasterItem item = iterator.next();
                if (item.getItem_price() == 0) {
                    iterator.remove();
                    Log.d(TAG, "Item Name + " + item.getItem_name() + " remove " + true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // AsyncTask: Db load
    private class DBAsync extends AsyncTask<Void, Void, List<MasterItem>> {

        private ProgressDialog progressDialog;
        private List<MasterItemGroup> itemGroups;

        /**
         * Loads groups and items off the UI thread behind a progress dialog that cannot be
         * cancelled. After the load it restores a recreated screen and starts the modify setup.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(OrderActivity.this,
                    getResources().getString(R.string.loading_data),
                    getResources().getString(R.string.msg_please_wait), false
            );
        }

        @Override
        protected List<MasterItem> doInBackground(Void... voids) {

            // get all available item groups
            MasterItemGroupDAO itemGroupDAO = new MasterItemGroupDAO(OrderActivity.this);
            // Each DAO is closed as soon as its query returns.
            itemGroups = itemGroupDAO.getGroups();
            itemGroupDAO.close();

            // get list of all items
            MasterItemDAO itemDAO = new MasterItemDAO(OrderActivity.this);
            List<MasterItem> items = itemDAO.getAllItems();
            itemDAO.close();
            return items;
        }

        @Override
        protected void onPostExecute(List<MasterItem> items) {
            super.onPostExecute(items);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // the spinner's list changes on the UI thread only
            if (null != itemGroups) {
                // Appended after the "All" entry, so saved spinner positions count "All" as 0.
                masterItemGroups.addAll(itemGroups);
            }
            if (null != spinnerGroupAdapter) {
                spinnerGroupAdapter.notifyDataSetChanged();
            }

            // A null result shows the no-data text, and no adapter is created, so the filter and
            // merge steps elsewhere skip their work.
            if (null == items) {
                txtNoData.setVisibility(View.VISIBLE);
                listProducts.setVisibility(View.GONE);
            } else {
                txtNoData.setVisibility(View.GONE);
                listProducts.setVisibility(View.VISIBLE);

                // set the fetched data to adapter
                allMasterItems = items;
                // The product list adapter is created only here, so before this point
                // productListAdapter is null.
                productListAdapter = new ProductListAdapter(items, OrderActivity.this);
                listProducts.setAdapter(productListAdapter);
            }

            // a recreated screen gets its selection back once the items are there
            if (null != restoredState) {
                restoreState(restoredState);
            }

            // if the order is put in modify mode
            if (isOrderModify) {
                // Runs after the load; the modify setup merges items into the adapter's list when
                // there is one.
                new SetUpModifyOrder().execute();
            }
        }
    }

    // Class used for setting up the data for modified orders
    private class SetUpModifyOrder extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(OrderActivity.this,
                    getResources().getString(R.string.loading_data),
                    getResources().getString(R.string.msg_please_wait), false
            );
        }

        /**
         * Reads the order under edit from modifyIntent on the background thread, then on the UI
         * thread resets the filter to "All", shows the party and merges the order lines into the
         * product list.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Without a modify intent every field keeps its value and only the UI steps in
                // onPostExecute run.
                if (null != modifyIntent) {

                    TransMain transMain = modifyIntent.getParcelableExtra(AppConstants.KEY_TRANS_MAIN);
                    oldTransMain = transMain;

                    // get the items
                    Bundle args = modifyIntent.getExtras();
                    // Lines are read under the same "items" key this screen uses when it sends
                    // them to the summary; any free lines among them are removed straight after.
                    selectedMasterItems = (ArrayList<MasterItem>) args.getSerializable("items");
                    removeFreeItems();

                    // update the Trans Id
                    transId = transMain.getTrans_id();

                    // create the temp MasterRoute
                    selectedRoute = new MasterRoute();
                    // The route is rebuilt from the order's party code and name only, since the
                    // summary screen needs a route.
                    selectedRoute.setParty_code(transMain.getParty_code());
                    selectedRoute.setParty_name(transMain.getParty_name());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Index 0 is always "All", so the whole catalogue is shown while editing.
            MasterItemGroup item = spinnerGroupAdapter.getItem(0);
            filterProductList(String.valueOf(item.getCode()));

            // update the UI
            txtPartyName.setText(selectedRoute.getParty_name());
            spinnerGroup.setSelection(0);

            // With no items loaded there is no adapter; else the selection is merged into its list
            // here, on the UI thread.
            if (null != productListAdapter) {
                if (null != selectedMasterItems && null != productListAdapter.getItemList()) {
                    List<MasterItem> originalItemsList = productListAdapter.getItemList();
                    for (MasterItem masterItem : selectedMasterItems) {
                        // Catalogue entries equal to an order line are replaced by that line, so
                        // its saved quantity and totals show in the list.
                        int index = originalItemsList.indexOf(masterItem);
                        if (index != -1) {
                            originalItemsList.set(index, masterItem);
                        }
                    }
                }
                // hit the notifyDatasetChanged
                productListAdapter.notifyDataSetChanged();
            }
        }
    }
}
