/*
 * Shows a price list of items that can be narrowed to one item group chosen in a spinner. onCreate
 * sets up the views and seeds the spinner with an "All" entry whose code is -1. It then starts a
 * background task that reads groups and items through the DAOs. On the UI thread, that task
 * appends the groups to the spinner and installs a list adapter over the items. Choosing a spinner
 * entry passes its code as text to the adapter's filter, so filtering only has an effect once the
 * task has created the adapter.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterItemGroup;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterItemGroupDAO;
import com.ixrara.storage.dao.SyncUtils;
import com.ixrara.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import salesorder.PadminiSales.R;

public class PriceListActivity extends Activity {

    private static final String TAG = "PriceListActivity";

    private ListView priceList;
    private TextView txtNoData;
    private TextView txtLastSyncTime;

    private Spinner spinnerGroup;
    private ArrayAdapter<MasterItemGroup> spinnerGroupAdapter;
    /**
     * Backing list of spinnerGroupAdapter: entry 0 is the "All" group from initUI and loaded
     * groups are appended after it, so a spinner position indexes this list directly.
     */
    private ArrayList<MasterItemGroup> masterItemGroups;

    /**
     * Stays null until DBAsync delivers a non-null item list; filterPriceList checks for that.
     */
    private PriceListAdapter priceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);

        // Runs before the task starts so the spinner adapter and views already exist when
        // onPostExecute uses them.
        initUI();

        new DBAsync().execute();
    }

    private void initUI() {
        spinnerGroup = findViewById(R.id.spinnerGroup);
        spinnerGroup.setOnItemSelectedListener(onItemSelectedListenerSpinner);

        masterItemGroups = new ArrayList<MasterItemGroup>();
        MasterItemGroup allGroup = new MasterItemGroup(-1, "All");
        masterItemGroups.add(allGroup);
        spinnerGroupAdapter = new ArrayAdapter<MasterItemGroup>(this,R.layout.spinner_item, masterItemGroups);
        spinnerGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerGroup.setAdapter(spinnerGroupAdapter);

        priceList = findViewById(R.id.priceList);
        txtNoData = findViewById(R.id.txtNoData);

        txtLastSyncTime = findViewById(R.id.txtLastSyncTime);
        String lastSyncTime = new SyncUtils(PriceListActivity.this).getLastSyncTime();
        if(TextUtils.isEmpty(lastSyncTime)){
            txtLastSyncTime.setText("Last Updated On : ***");
        }else{
            Date date = null;
            try {
                // Reads the stored sync time as 24-hour text and shows it as 12-hour with AM/PM,
                // so 18:05:00 is shown as 06:05:00 PM.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastSyncTime);

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                String strDateTime = sdf.format(date);
                txtLastSyncTime.setText("Last Updated On : "+strDateTime);

            } catch (ParseException e) {
                // On a parse failure setText is skipped, so the label keeps whatever text the
                // layout gave it.
                e.printStackTrace();
            }


        }

    }

    /**
     * Loads groups and items off the main thread; the groups go into a field because
     * doInBackground can return only the item list.
     */
    private class DBAsync extends  AsyncTask<Void, Void, List<MasterItem>> {

        private ProgressDialog progressDialog;
        private List<MasterItemGroup> itemGroupList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = CommonUtils.showProgressBar(PriceListActivity.this,
                    PriceListActivity.this.getResources().getString(R.string.loading_data),
                    PriceListActivity.this.getResources().getString(R.string.msg_please_wait), false);

        }
        @Override
        protected List<MasterItem> doInBackground(Void... params) {

            // Load Groups
            MasterItemGroupDAO masterItemGroupDAO = new MasterItemGroupDAO(PriceListActivity.this);
            // Written on the worker thread and read in onPostExecute, which AsyncTask runs after
            // doInBackground returns.
            itemGroupList = masterItemGroupDAO.getGroups();
            masterItemGroupDAO.close();


            // Load Items
            MasterItemDAO masterItemDAO = new MasterItemDAO(PriceListActivity.this);
            List<MasterItem> itemList = masterItemDAO.getAllItems();
            masterItemDAO.close();
            return itemList;
        }

        @Override
        protected void onPostExecute(List<MasterItem> result) {
            super.onPostExecute(result);
            // Dismisses only a dialog that is still showing, and drops the reference afterwards.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog = null;
            }
            // The spinner's list changes on the UI thread only.
            if(itemGroupList != null){
                masterItemGroups.addAll(itemGroupList);
                spinnerGroupAdapter.notifyDataSetChanged();
            }

            // Only a null list shows the no-data text; an empty list takes the else branch and
            // shows an empty list view.
            if(result == null){
                txtNoData.setVisibility(View.VISIBLE);
                priceList.setVisibility(View.GONE);
            }else{
                txtNoData.setVisibility(View.GONE);
                priceList.setVisibility(View.VISIBLE);
                priceListAdapter = new PriceListAdapter(result);
                priceList.setAdapter(priceListAdapter);
            }

        }
    }

    /**
     * itemList keeps every loaded item for the filter to scan, while filteredItemList is what the
     * rows show; both start as the same list.
     */
    private class PriceListAdapter extends BaseAdapter implements Filterable {

        private List<MasterItem> itemList;
        private List<MasterItem> filteredItemList;
        private ItemListFilter itemListFilter;
        public PriceListAdapter(List<MasterItem> itemList){
            this.itemList = itemList;
            this.filteredItemList = this.itemList;
            // Creates the filter up front; the returned value is not needed here.
            getFilter();

        }
        @Override
        public int getCount() {
            return (filteredItemList != null)?filteredItemList.size():0;
        }

        @Override
        public MasterItem getItem(int position) {
            return filteredItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in the filtered list, so the same item gets a different id
            // after filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskViewHolder taskViewHolder;
            // Inflates a row only when no recycled view is offered and caches its text views in a
            // holder stored as the tag, so reused rows skip findViewById.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.list_item_price_list, parent,false);
                taskViewHolder = new TaskViewHolder();
                taskViewHolder.txtName = convertView.findViewById(R.id.txtName);
                taskViewHolder.txtPrice = convertView.findViewById(R.id.txtPrice);
                taskViewHolder.txtMRP = convertView.findViewById(R.id.txtMRP);
                taskViewHolder.txtStock = convertView.findViewById(R.id.txtStock);

                convertView.setTag(taskViewHolder);
            }else{
                taskViewHolder = (TaskViewHolder)convertView.getTag();
            }

            MasterItem masterItem = filteredItemList.get(position);
            taskViewHolder.txtName.setText(masterItem.getItem_name());
            // MRP is shown with two decimals, formatted in the default locale.
            taskViewHolder.txtMRP.setText(String.format("%.2f",masterItem.getItem_mrp()));

            double pricePlusTax;
            try {
                // Adds tax as a percentage of the price, e.g. price 100 with tax 18 gives 100 +
                // 100*18/100 = 118.0; if that throws, the bare price is shown instead.
                pricePlusTax = masterItem.getItem_price() + (masterItem.getItem_price() * masterItem.getItem_tax()/100.0);
            } catch (Exception ex) {
                pricePlusTax = masterItem.getItem_price();
            }
            // Rounds to two places before display, so the "%.2f" format below prints the rounded
            // value.
            double totalPrice = CommonUtils.getRoundedValue(pricePlusTax,2);

            taskViewHolder.txtPrice.setText(String.format("%.2f",totalPrice));
            taskViewHolder.txtStock.setText(String.valueOf(masterItem.getItem_stock()));
            return convertView;
        }


        @Override
        public Filter getFilter() {
            if(itemListFilter == null){
                itemListFilter = new ItemListFilter();
            }
            return itemListFilter;
        }

        private class TaskViewHolder {
            TextView txtName;
            TextView txtPrice;
            TextView txtMRP;
            TextView txtStock;
        }

        private class ItemListFilter extends Filter{

            // Constraint is a group code; -1 (or anything unparsable) shows all items
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Starts at -1 so a constraint that is null or not a number falls through to
                // showing all items; the null case raises inside the try and is caught.
                int groupCode = -1;
                try{
                    groupCode = Integer.parseInt(constraint.toString().toLowerCase(Locale.ENGLISH));
                    Log.d(TAG,"groupCode "+String.valueOf(groupCode));
                }catch(Exception ex){}
                FilterResults filterResults = new FilterResults();
                if(groupCode != -1){

                    List<MasterItem> tempList = new ArrayList<MasterItem>();
                    for(MasterItem masterItem : itemList){
                        // Items match by exact equality of their group code with the parsed code.
                        if(masterItem.getItem_group() == groupCode){
                            tempList.add(masterItem);
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                }else{
                    filterResults.count = itemList.size();
                    // The unfiltered case hands back the full list itself rather than a copy.
                    filterResults.values = itemList;
                }


                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the UI thread after performFiltering, so filteredItemList
                // is only replaced on the thread that draws the rows.
                filteredItemList = (ArrayList<MasterItem>)results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing before the adapter exists, such as when the spinner reports its first selection
     * before loading ends; the filter itself runs asynchronously.
     */
    private void filterPriceList(String groupCode) {
        try {
            if (priceListAdapter != null) {
                priceListAdapter.getFilter().filter(groupCode);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListenerSpinner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Spinner positions line up with masterItemGroups, so this gives the chosen group, and
            // its code becomes the filter text; "All" passes "-1".
            MasterItemGroup masterItemGroup = spinnerGroupAdapter.getItem(position);
            filterPriceList(String.valueOf(masterItemGroup.getCode()));
            Log.d(TAG,"String.valueOf(item.getCode()) "+String.valueOf(masterItemGroup.getCode()));
            // Scrolls back to the top, though this runs before the asynchronous filter publishes
            // its results.
            priceList.setSelection(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
