/*
 * Lists the outstanding amount for each party and opens OutstandingActivity for the party tapped.
 * onCreate hides the main box, then DataDBAsync reads all parties from CustomerOutstandingDAO in
 * the background and stores them in os_list. On the main thread it either shows the no-data text
 * or reveals the box with the list and the summed total. A row tap reads os_list at the tapped
 * position and passes that party's code and name as the extras OutstandingActivity reads when it
 * starts.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrara.entity.gson.CustomerOutstandingHome;
import com.ixrara.storage.dao.CustomerOutstandingDAO;
import com.ixrara.util.CommonUtils;

import java.util.List;

import salesorder.PadminiSales.R;

public class OutstandingActivityHome extends Activity {

    private static final String TAG = "OutstandingActivity";

    private ListView outstandingList;
    private TextView txtTotal, txtNoData;
    private ListOutstandingAdapter listOutstandingAdapter;
    private List<CustomerOutstandingHome> os_list;
    private RelativeLayout rLMainBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_home);
        initUI();
        new DataDBAsync().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initUI() {
        outstandingList = findViewById(R.id.listOutstandingHome);
        rLMainBox = findViewById(R.id.rLMainBox);
        txtNoData = findViewById(R.id.txtNoData);
        txtTotal = findViewById(R.id.txtTotal);
        // The box stays hidden until data arrives, so the empty list and total are not shown while
        // loading.
        rLMainBox.setVisibility(View.GONE);
        outstandingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes os_list directly, since the adapter was built from the same
                // list in the same order.
                CustomerOutstandingHome oitem = os_list.get(position);
                Intent intent = new Intent(OutstandingActivityHome.this, OutstandingActivity.class);
                Bundle bundle = new Bundle();
                // These keys must match the ones OutstandingActivity reads in onCreate.
                bundle.putString("party_code", oitem.party_code);
                bundle.putString("party_name", oitem.party_name);
                //Add the bundle to the intent
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    private class DataDBAsync extends AsyncTask<Void, Void, List<CustomerOutstandingHome>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(OutstandingActivityHome.this, OutstandingActivityHome.this.getResources().getString(R.string.loading_data), OutstandingActivityHome.this.getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected List<CustomerOutstandingHome> doInBackground(Void... params) {
            return getData();
        }

        @Override
        protected void onPostExecute(List<CustomerOutstandingHome> result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            // Only a null result shows the no-data text. An empty list still reveals the box, with
            // no rows and a total of 0.00.
            if (result == null) {
                txtNoData.setVisibility(View.VISIBLE);
                rLMainBox.setVisibility(View.GONE);
            } else {
                double total = 0.0;
                // Each closing amount keeps its sign while summing, and only the final figure is
                // made positive. Parties at 300.0 and -450.0 give -150.0, shown as 150.00.
                for (CustomerOutstandingHome item : result) {
                    total = total + item.closing_amount;
                }
                txtNoData.setVisibility(View.GONE);
                rLMainBox.setVisibility(View.VISIBLE);
                listOutstandingAdapter = new ListOutstandingAdapter(result);
                outstandingList.setAdapter(listOutstandingAdapter);
                txtTotal.setText(String.format("%.2f", Math.abs(total)));
            }
        }

        /**
         * Runs on the background thread and stores the list in os_list before returning, so it is
         * in place by the time rows can be tapped.
         */
        private List<CustomerOutstandingHome> getData() {
            CustomerOutstandingDAO objCompDao = new CustomerOutstandingDAO(OutstandingActivityHome.this);
            List<CustomerOutstandingHome> listOS = objCompDao.getOutstandingListHome();
            os_list = listOS;
            return listOS;
        }
    }

    private class ListOutstandingAdapter extends BaseAdapter {
        private List<CustomerOutstandingHome> allOutstandingsHomeList;

        public ListOutstandingAdapter(List<CustomerOutstandingHome> allOutstandingsList) {
            this.allOutstandingsHomeList = allOutstandingsList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than failing.
            return allOutstandingsHomeList != null ? allOutstandingsHomeList.size() : 0;
        }

        @Override
        public CustomerOutstandingHome getItem(int position) {
            return allOutstandingsHomeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskViewHolder taskViewHolder;
            // Row views are inflated once and then reused through the holder kept in the view tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_outstanding_home, parent, false);
                taskViewHolder = new TaskViewHolder();
                taskViewHolder.txtPartyName = convertView.findViewById(R.id.txtPartyName);
                taskViewHolder.txtOutstandingAmt = convertView.findViewById(R.id.txtOutstandingAmt);
                convertView.setTag(taskViewHolder);
            } else {
                taskViewHolder = (TaskViewHolder) convertView.getTag();
            }
            CustomerOutstandingHome objOS = allOutstandingsHomeList.get(position);
            taskViewHolder.txtPartyName.setText(objOS.party_name);
            // Shows the magnitude only, so 1200 and -1200 both read 1200.00.
            taskViewHolder.txtOutstandingAmt.setText(String.format("%.2f", Math.abs(objOS.closing_amount)));
            return convertView;
        }

        private class TaskViewHolder {
            TextView txtPartyName;
            TextView txtOutstandingAmt;
        }
    }
}
