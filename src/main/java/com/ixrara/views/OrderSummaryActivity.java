/*
 * Shows the items chosen for a party, works out their totals, tax and a slab discount that depends
 * on payment mode, and saves the order once a location fix is accepted. onCreate reads the modify
 * flag, transaction id, old TransMain, route and item list from the intent, sorts the items,
 * computes totals, starts DBAsync to load discount slabs into masterDiscounts and registers for
 * location updates. Each payment mode selection recomputes totals through getTotal and, for cash
 * or cheque, getDiscount. The save button checks items, mode and location, then SaveDataAsync
 * writes the TransMain header (insert or update) and rewrites the TransInventory lines before
 * returning RESULT_OK.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrara.adapters.ProductOrderSummaryListAdapter;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.MasterDiscount;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.entity.gson.TransInventory;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.dao.MasterDiscountDAO;
import com.ixrara.storage.dao.TransInventoryDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import salesorder.PadminiSales.R;

public class OrderSummaryActivity extends Activity implements LocationListener {

    private static final String TAG = "SaveOrderActivity";

    private ArrayList<MasterItem> selectedMasterItems;
    private MasterRoute selectedRoute;
    private ListView listSelectedProducts;
    private ProductOrderSummaryListAdapter productListAdapter;
    /**
     * Sum of item totals before tax and discount; this is what is stored as the order's total
     * amount.
     */
    private double total;
    /**
     * Amount shown as payable: total plus tax, less the discount when one applies.
     */
    private double actualTotal;
    private double totalDiscount;
    /**
     * Percentage from the matching slab, kept across calls to getDiscount until the mode handler
     * resets it.
     */
    private double totalDiscountPerc;
    private TextView txtNoData, txtPartyName, txtTotal, txtDiscount, txtDiscPerc, txtActTotal
            , txtVAT;
    private Button btnSaveOrder;
    private List<MasterDiscount> masterDiscounts;
    /**
     * Chooses update over insert in SaveDataAsync and relabels the save button.
     */
    private boolean isOrderModify;
    private String transId;
    /**
     * When present, its original timestamp is reused so a modified order keeps its first visit
     * date.
     */
    private TransMain oldTransMain;
    private double total_tax;
    private Spinner spinnerMode;
    private ArrayAdapter<String> spinnerModeAdapter;

    Location finalLocation;
    boolean gotLocation = false;
    private LocationManager locationManager;

    double gpslat = 0.0;
    double gpslong = 0.0;
    int accuracy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        Intent intent = getIntent();
        if (intent != null) {
            isOrderModify = intent.getBooleanExtra(AppConstants.KEY_IS_ORDER_MODIFY, false);
            transId = intent.getStringExtra(AppConstants.KEY_TRANS_ID);
            oldTransMain = intent.getParcelableExtra(AppConstants.KEY_TRANS_MAIN);
            selectedRoute = intent.getParcelableExtra(AppConstants.KEY_MASTER_ROUTE);
            selectedMasterItems = (ArrayList) getIntent().getExtras().getSerializable("items");
            if (selectedMasterItems != null) {
                // Sorting uses MasterItem's own ordering; it sets both the list display order and
                // the sort_order written for each line.
                Collections.sort(selectedMasterItems);
            }
        }

        this.initUI();

        if (selectedMasterItems == null) {
            txtNoData.setVisibility(View.VISIBLE);
            listSelectedProducts.setVisibility(View.GONE);
        } else {
            txtNoData.setVisibility(View.GONE);
            listSelectedProducts.setVisibility(View.VISIBLE);

            productListAdapter = new ProductOrderSummaryListAdapter(selectedMasterItems, this);
            listSelectedProducts.setAdapter(productListAdapter);

            this.getTotal();
            txtTotal.setText(getString(R.string.rs) + " " + String.format("%.2f", total));
            txtVAT.setText(getString(R.string.rs) + " " + String.format("%.2f", total_tax));
        }

        // Runs after the totals are shown; until it finishes masterDiscounts is null and
        // getDiscount applies no slab.
        new DBAsync().execute();

        //get GPS location
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Same location request as the no-response screen: zero interval, one metre distance, both
        // providers into this listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 1, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 1, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a screen left before an accepted fix stops listening too
        locationManager.removeUpdates(this);
    }

    private void initUI() {
        txtPartyName = findViewById(R.id.txtPartyName);
        // selectedRoute must have come in the intent, since its name is read here straight away.
        txtPartyName.setText(selectedRoute.getParty_name());

        txtTotal = findViewById(R.id.txtTotal);
        txtDiscPerc = findViewById(R.id.txtDiscPerc);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtActTotal = findViewById(R.id.txtActTotal);
        txtVAT = findViewById(R.id.txtVAT);

        spinnerMode = findViewById(R.id.spinnerMode);
        spinnerMode.setOnItemSelectedListener(onItemSelectedListenerSpinner);
        spinnerModeAdapter = new ArrayAdapter<>(OrderSummaryActivity.this
                , R.layout.spinner_item, getResources().getStringArray(R.array.payment_mode));
        spinnerModeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerMode.setAdapter(spinnerModeAdapter);

        listSelectedProducts = findViewById(R.id.listSelectedProducts);

        txtNoData = findViewById(R.id.txtNoData);
        btnSaveOrder = findViewById(R.id.btnSaveOrder);
        btnSaveOrder.setOnClickListener(onClickListenerView);

        // Only the label changes here; the update path itself is chosen in SaveDataAsync.
        if (isOrderModify) {
            btnSaveOrder.setText("Update Order");
        }
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListenerSpinner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                String item = spinnerModeAdapter.getItem(position);
                // Totals are recomputed first so the discount below works from fresh figures
                // rather than from a previous selection.
                getTotal();
                Log.d(TAG, "item " + item);

                // Exact strings from the payment_mode array; only these two modes get a slab
                // discount.
                if (item.equals("CS - Cash") || item.equals("CC - Cheque")) {
                    getDiscount();
                    // The raw double is shown, so 2 percent appears as "(2.0%)".
                    txtDiscPerc.setText("(" + totalDiscountPerc + "%)");
                    txtDiscount.setText(getResources().getString(R.string.rs) + " " + String.format("%.2f", totalDiscount));
                    txtActTotal.setText(getResources().getString(R.string.rs) + " " + String.format("%.2f", actualTotal));
                } else {
                    // Other modes clear the discount so SaveDataAsync stores zero, and the payable
                    // amount stays at total plus tax from getTotal.
                    totalDiscount = 0;
                    totalDiscountPerc = 0;
                    txtDiscPerc.setText("(0.0%)");
                    txtDiscount.setText(getResources().getString(R.string.rs) + " " + String.format("%.2f", 0.0));
                    txtActTotal.setText(getResources().getString(R.string.rs) + " " + String.format("%.2f", actualTotal));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Resets all three sums before adding, so repeated calls never accumulate; with no items they
     * stay at 0.
     */
    private void getTotal() {
        try {
            total = 0;
            total_tax = 0;
            actualTotal = 0;
            if (selectedMasterItems != null) {
                for (MasterItem masterItem : selectedMasterItems) {
                    total = total + masterItem.getTotal();
                    total_tax = total_tax + masterItem.getTax_amount();
                }
                actualTotal = total + total_tax;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the slab whose from-to range holds the tax-inclusive amount, but applies the
     * percentage to the pre-tax total. Example: total 1000, tax 180, slab 1000 to 5000 at 2
     * percent; 1180 falls in range, the discount is 0.02 × 1000 = 20, and actualTotal = 1000 − 20
     * + 180 = 1160.
     */
    private void getDiscount() {
        try {
            if (masterDiscounts != null) {
                for (MasterDiscount discount : masterDiscounts) {
                    if (discount.getSlab_from() <= total + total_tax
                            && discount.getSlab_to() >= total + total_tax) {
                        // If several slabs match, the last one in list order wins; if none match,
                        // the earlier percentage stays.
                        totalDiscountPerc = discount.getDisc_perc();
                    }
                }
            }
            try {
                totalDiscount = (totalDiscountPerc / 100) * total;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                actualTotal = total - totalDiscount + total_tax;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener onClickListenerView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read first, although it is used only once the item check has passed.
            String selectedMode = (String) spinnerMode.getSelectedItem();
            if (selectedMasterItems == null) {
                CommonUtils.showErrorDialog(OrderSummaryActivity.this, "Please add some items before placing order!");
                return;
            } else if (selectedMode.equals("Select")) {
                CommonUtils.showErrorDialog(OrderSummaryActivity.this, "Please select 'Mode' before saving order!");
                return;
            } else if (!gotLocation) {
                // The dialog only informs and dismisses; the order is not saved until the user
                // taps again after a fix is accepted.
                SweetAlertDialog locationDialog = new SweetAlertDialog(OrderSummaryActivity.this,
                        SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                locationDialog.setCancelable(false);
                locationDialog
                        .setTitleText("Getting Location")
                        .setContentText("Please wait till background turns Green.")
                        .setConfirmText("Wait for Location")
                        .setCustomImage(getResources().getDrawable(R.drawable.ic_baseline_add_location_alt_24))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                //save order and update tables
                new SaveDataAsync().execute();
            }
        }
    };

    /**
     * No-op; provider and status changes leave the fix state as it is.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(Location location)
    {
        accuracy = (int) location.getAccuracy();
        // Same 50 metre threshold as the no-response screen; the cast truncates, so 50.9 m passes.
        if(accuracy<=50)
        {
            gotLocation=true;
            finalLocation = location;
            gpslat = location.getLatitude();
            gpslong = finalLocation.getLongitude();
            txtPartyName.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
            // Stops both providers, so the accepted coordinates are the ones saved.
            locationManager.removeUpdates(this);
        }
        else {
            gotLocation=false;
            gpslat = 0;
            gpslong = 0;
            txtPartyName.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_light));
        }
    }

    /**
     * Runs only from the save handler, which has already made sure the item list is not null and a
     * fix was accepted.
     */
    private class SaveDataAsync extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(OrderSummaryActivity.this,
                    getResources().getString(R.string.saving_order),
                    getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            TransMainDAO transMainDAO;
            TransInventoryDAO transInventoryDAO;

            TransMain transMain = new TransMain();
            transMain.setTrans_id(transId);
            transMain.setParty_code(selectedRoute.getParty_code());
            transMain.setResponse_type(AppConstants.PARTY_RESP_ORDER);
            transMain.setUser_id(AppConst.GetInstance().getUserId());

            String date;
            if (oldTransMain != null) {
                // The first ten characters of the stored timestamp become the visited date, so
                // that timestamp must begin with the date.
                date = oldTransMain.getTime_stamp().substring(0, 10);
                transMain.setTime_stamp(oldTransMain.getTime_stamp());
                transMain.setVisited_date(date);
            } else {
                transMain.setTime_stamp(CommonUtils.getTimestamp());
                transMain.setVisited_date(CommonUtils.getDate());
            }

            // Discount values are whatever the last mode selection left in the fields.
            transMain.setDiscount(totalDiscount);
            transMain.setDiscount_perc(totalDiscountPerc);
            transMain.setMode((String) spinnerMode.getSelectedItem());
            transMain.setTotal_amount(total);
            transMain.setTaxAmount(total_tax);
            transMain.setGeoLat(gpslat);
            transMain.setGeoLong(gpslong);
            transMain.setGeoAccuracy(accuracy);


            transMainDAO = new TransMainDAO(OrderSummaryActivity.this);


            // The header is written through one DAO call whose kind follows the modify flag; the
            // lines below follow the same flag.
            if (isOrderModify) {
                //update order

                long updateId = transMainDAO.update(transMain);
                Log.d(TAG, "transMainDAO.update(transMain) ID " + updateId);

            } else {
                //save order

                long id = transMainDAO.save(transMain);
                Log.d(TAG, "transMainDAO.save(transMain) ID " + id);
            }


            transInventoryDAO = new TransInventoryDAO(OrderSummaryActivity.this);
            // Existing lines for this transaction are cleared first, so items removed while
            // editing do not remain stored.
            transInventoryDAO.deleteRows(transId);

            int order = 1;
            for (MasterItem masterItem : selectedMasterItems) {
                TransInventory transInventory = new TransInventory();
                transInventory.setTrans_id(transId);
                transInventory.setItem_amount(masterItem.getTotal());
                transInventory.setItem_case(masterItem.getCaseNo());
                transInventory.setItem_name(masterItem.getItem_name());
                transInventory.setItem_qty(masterItem.getQty());
                transInventory.setItem_rate(masterItem.getItem_price());
                transInventory.setItem_unit(masterItem.getBase_unit());
                transInventory.setItem_code(masterItem.getCode());
                // Line numbers start at 1 and follow the sorted item order.
                transInventory.setSort_order(order++);
                transInventory.setItemTax(masterItem.getTax_perc());
                transInventory.setItemTaxAmount(masterItem.getTax_amount());
                transInventory.setDisc_perc(masterItem.getDisc_perc());
                transInventory.setDisc_amount(masterItem.getDisc_amount());


                if (isOrderModify) {
                    //update order
                    long id = transInventoryDAO.update(transInventory);
                    Log.d(TAG, "transInventoryDAO.update(transInventory) ID " + id);
                } else {
                    //save order
                    long id = transInventoryDAO.save(transInventory);
                    Log.d(TAG, "transInventoryDAO.save(transInventory) ID " + id);
                }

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
            // The dialog is dismissed before finishing so it is not left attached to a closing
            // window.
            Toast.makeText(OrderSummaryActivity.this, isOrderModify ? "Order Updated!" : "Order Saved!", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            // The KEY_IS_ORDER_SAVED flag tells the caller an order was written, for a new order
            // or an update alike.
            intent.putExtra(AppConstants.KEY_IS_ORDER_SAVED, true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Loads all discount slabs away from the main thread and hands them to the activity once
     * loading ends.
     */
    private class DBAsync extends AsyncTask<Void, Void, List<MasterDiscount>> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(OrderSummaryActivity.this,
                    getResources().getString(R.string.loading_data),
                    getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected List<MasterDiscount> doInBackground(Void... params) {
            MasterDiscountDAO masterDiscountDAO = new MasterDiscountDAO(OrderSummaryActivity.this);
            List<MasterDiscount> discounts = masterDiscountDAO.getAllDiscounts();
            // The DAO is closed right after the read, since the list is all this task needs.
            masterDiscountDAO.close();
            return discounts;
        }

        @Override
        protected void onPostExecute(List<MasterDiscount> discounts) {
            super.onPostExecute(discounts);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Assigned on the main thread, after which the next mode selection can find a matching
            // slab.
            masterDiscounts = discounts;
        }
    }
}
