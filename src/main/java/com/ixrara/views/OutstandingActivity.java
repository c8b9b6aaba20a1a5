/*
 * Shows one party's outstanding bills, and when a bill is tapped, a dialog of that bill's entries.
 * onCreate reads party_code and party_name from the launching intent's extras and builds the
 * views. It then starts DataDBAsync, which reads the bills from CustomerOutstandingDAO off the
 * main thread, stores them in os_list and binds them to the list together with their summed total.
 * A row tap copies that row's bill_name into a field and starts SubDataDBAsync, which reads the
 * entries for that name and shows them in a Dialog. Both tasks work through the activity's shared
 * fields, so bill_name must be set before the sub task runs.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.entity.gson.CustomerOutstanding;
import com.ixrara.entity.gson.CustomerOutstandingSub;
import com.ixrara.storage.dao.CustomerOutstandingDAO;
import com.ixrara.util.CommonUtils;

import java.util.List;

import salesorder.PadminiSales.R;

public class OutstandingActivity extends Activity {

    private static final String TAG = OutstandingActivity.class.getSimpleName();

    private ListView outstandingList;
    private TextView txtTotal, txtOutstandingPartyName;
    private ListOutstandingAdapter listOutstandingAdapter;
    private ListOutstandingSubAdapter listOutstandingSubAdapter;
    /**
     * Bills loaded by DataDBAsync. The row click handler indexes into this list by list position,
     * and that works because the adapter is built from the same list in the same order.
     */
    private List<CustomerOutstanding> os_list;
    /**
     * Holds the entries from the most recent SubDataDBAsync load.
     */
    private List<CustomerOutstandingSub> os_sub_list;
    private String party_code, party_name;
    /**
     * The bill whose entries are being loaded. The row click sets it before SubDataDBAsync starts,
     * and both the background query and the dialog title read it.
     */
    private String bill_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass party_code and party_name as extras. party_code selects the bills,
        // and party_name is only shown in the header.
        Bundle extras = getIntent().getExtras();
        party_code = extras.getString("party_code");
        party_name = extras.getString("party_name");
        setContentView(R.layout.activity_outstanding);
        initUI();
        // The load starts after initUI so that outstandingList and txtTotal already exist when
        // onPostExecute binds the results.
        new DataDBAsync().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initUI() {
        outstandingList = findViewById(R.id.listOutstanding);
        txtTotal = findViewById(R.id.txtTotal);
        txtOutstandingPartyName = findViewById(R.id.txtOutstandingPartyName);
        txtOutstandingPartyName.setText(party_name);
        outstandingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows only exist once DataDBAsync has set an adapter, and getData fills os_list
                // before that happens, so the tapped position is a valid index here.
                CustomerOutstanding oitem = os_list.get(position);
                bill_name = oitem.bill_name;
                // Each tap starts a new task. The query reads bill_name from the field, so
                // whatever value the field holds at query time is what gets loaded and shown in
                // the title.
                new SubDataDBAsync().execute();

            }
        });
    }

    /**
     * Loads the entries of bill_name from the local DAO in the background. Back on the main
     * thread, it shows them in a popup dialog whose list uses ListOutstandingSubAdapter.
     */
    private class SubDataDBAsync extends AsyncTask<Void, Void, List<CustomerOutstandingSub>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows loading text from resources before the query starts. The dialog reference is
            // kept so onPostExecute can dismiss it.
            progressDialog = CommonUtils.showProgressBar(OutstandingActivity.this, OutstandingActivity.this.getResources().getString(R.string.loading_data), OutstandingActivity.this.getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected List<CustomerOutstandingSub> doInBackground(Void... params) {
            return getData();
        }

        @Override
        protected void onPostExecute(List<CustomerOutstandingSub> result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            // A null list opens no dialog at all, while an empty list still opens the dialog with
            // no rows.
            if (result != null) {
                final Dialog dialogue = new Dialog(OutstandingActivity.this);
                dialogue.setContentView(R.layout.dialogue_outstanding_sub);
                dialogue.setTitle("Bill - "+bill_name);
                // A fresh adapter is made for each dialog, so each popup shows only the bill that
                // was tapped.
                listOutstandingSubAdapter = new ListOutstandingSubAdapter(result);
                ListView outstandingSubListView = dialogue.findViewById(R.id.outstandingSubListView);
                outstandingSubListView.setAdapter(listOutstandingSubAdapter);
                dialogue.show();
            }
        }

        /**
         * Runs on the background thread, and a new DAO is made for each call with the activity as
         * its context.
         */
        private List<CustomerOutstandingSub> getData() {
            CustomerOutstandingDAO objCompDao = new CustomerOutstandingDAO(OutstandingActivity.this);
            List<CustomerOutstandingSub> listOS = objCompDao.getOutstandingSub(bill_name);
            os_sub_list = listOS;
            return listOS;
        }
    }

    private class ListOutstandingSubAdapter extends BaseAdapter {
        private List<CustomerOutstandingSub> allOutstandingsSubList;

        public ListOutstandingSubAdapter(List<CustomerOutstandingSub> allOutstandingsList) {
            this.allOutstandingsSubList = allOutstandingsList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of failing, so the ListView simply shows
            // nothing.
            return allOutstandingsSubList != null ? allOutstandingsSubList.size() : 0;
        }

        @Override
        public CustomerOutstandingSub getItem(int position) {
            return allOutstandingsSubList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskViewHolder taskViewHolder;
            // Follows the view holder pattern. A row is inflated and its three TextViews looked up
            // only when no recycled view is offered; recycled rows reuse the holder stored in
            // their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_outstanding_sub, parent, false);
                taskViewHolder = new TaskViewHolder();
                taskViewHolder.txtBillDate = convertView.findViewById(R.id.txtBillDate);
                taskViewHolder.txtVoucherType = convertView.findViewById(R.id.txtVoucherType);
                taskViewHolder.txtVoucherAmount = convertView.findViewById(R.id.txtVoucherAmount);
                convertView.setTag(taskViewHolder);
            } else {
                taskViewHolder = (TaskViewHolder) convertView.getTag();
            }
            CustomerOutstandingSub objOS = allOutstandingsSubList.get(position);
            taskViewHolder.txtBillDate.setText(objOS.getBill_date());
            taskViewHolder.txtVoucherType.setText(objOS.getVoucher_type());
            // The sign picks the label, and Math.abs drops the sign from the number. For example,
            // 1250.5 shows as 1250.50 Cr., -1250.5 as 1250.50 Dr., and exactly 0 falls to the else
            // branch as 0.00 Dr.
            if(objOS.getAmount() > 0) {
                taskViewHolder.txtVoucherAmount.setText(String.format("%.2f", Math.abs(objOS.getAmount()))+" Cr.");
            } else {
                taskViewHolder.txtVoucherAmount.setText(String.format("%.2f", Math.abs(objOS.getAmount()))+" Dr.");
            }
            return convertView;
        }

        private class TaskViewHolder {
            TextView txtBillDate;
            TextView txtVoucherType;
            TextView txtVoucherAmount;
        }
    }

    /**
     * Loads the outstanding bills for party_code in the background, then binds them to the main
     * list and shows their summed closing amount.
     */
    private class DataDBAsync extends AsyncTask<Void, Void, List<CustomerOutstanding>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(OutstandingActivity.this, OutstandingActivity.this.getResources().getString(R.string.loading_data), OutstandingActivity.this.getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected List<CustomerOutstanding> doInBackground(Void... params) {
            return getData();
        }

        @Override
        protected void onPostExecute(List<CustomerOutstanding> result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            if (result != null) {
                // Signed amounts are summed before the absolute value is taken. Bills of 100.0 and
                // -250.0 give a total of -150.0, shown as 150.00, and an empty list shows 0.00.
                double total = 0.0;
                for (CustomerOutstanding item : result) {
                    total = total + item.closing_amount;
                }
                listOutstandingAdapter = new ListOutstandingAdapter(result);
                outstandingList.setAdapter(listOutstandingAdapter);
                // %.2f formats with the device's default locale, so the decimal separator can
                // differ from a dot.
                txtTotal.setText(String.format("%.2f", Math.abs(total)));
            }
        }

        /**
         * Sets os_list on the background thread before the result reaches onPostExecute, which is
         * what lets the row click handler index into it.
         */
        private List<CustomerOutstanding> getData() {
            CustomerOutstandingDAO objCompDao = new CustomerOutstandingDAO(OutstandingActivity.this);
            List<CustomerOutstanding> listOS = objCompDao.getOutstandingList(party_code);
            os_list = listOS;
            return listOS;
        }
    }

    /**
     * Binds each CustomerOutstanding to a row showing its bill date, bill name, overdue days and
     * closing amount.
     */
    private class ListOutstandingAdapter extends BaseAdapter {
        private List<CustomerOutstanding> allOutstandingsList;

        public ListOutstandingAdapter(List<CustomerOutstanding> allOutstandingsList) {
            this.allOutstandingsList = allOutstandingsList;
        }

        @Override
        public int getCount() {
            return allOutstandingsList != null ? allOutstandingsList.size() : 0;
        }

        @Override
        public CustomerOutstanding getItem(int position) {
            return allOutstandingsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskViewHolder taskViewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.customer_outstanding_list, parent, false);
                taskViewHolder = new TaskViewHolder();
                taskViewHolder.txtBillDate = convertView.findViewById(R.id.txtBillDate);
                taskViewHolder.txtVoucherID = convertView.findViewById(R.id.txtVoucherID);
                taskViewHolder.txtDueDate = convertView.findViewById(R.id.txtDueDate);
                taskViewHolder.txtAmt = convertView.findViewById(R.id.txtAmt);
                convertView.setTag(taskViewHolder);
            } else {
                taskViewHolder = (TaskViewHolder) convertView.getTag();
            }
            CustomerOutstanding objOS = allOutstandingsList.get(position);
            taskViewHolder.txtBillDate.setText(objOS.bill_date);
            taskViewHolder.txtVoucherID.setText(objOS.bill_name);
            // Converted to a String so setText shows the value itself; TextView.setText(int) would
            // instead look the number up as a string resource id.
            taskViewHolder.txtDueDate.setText(String.valueOf(objOS.overdue_days));
            // Only the magnitude is shown here, with no Cr./Dr. label as in the entry rows, so
            // -500 shows as 500.00.
            taskViewHolder.txtAmt.setText(String.format("%.2f", Math.abs(objOS.closing_amount)));
            return convertView;
        }

        private class TaskViewHolder {
            TextView txtBillDate;
            TextView txtVoucherID;
            TextView txtDueDate;
            TextView txtAmt;
        }
    }
}
