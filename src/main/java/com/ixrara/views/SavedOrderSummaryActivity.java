/*
 * Shows one saved order. The header totals come from the TransMain passed in the intent, while
 * DBAsync loads the line items from TransInventoryDAO by that order's trans id, sorts them and
 * shows them through ProductOrderSummaryListAdapter. When the order-modify preference is on, the
 * modify button closes this screen and opens OrderActivity with the same TransMain and the order's
 * paid lines; otherwise the button is hidden.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.adapters.ProductOrderSummaryListAdapter;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.dao.TransInventoryDAO;
import com.ixrara.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

import salesorder.PadminiSales.R;

public class SavedOrderSummaryActivity extends Activity {
	private static final String TAG = "SavedOrderSummaryActivity";
	private TextView txtPartyName;
	private TextView txtMode;
	private TextView txtTotal;
	private TextView txtDiscPerc;
	private TextView txtDiscount;
	private TextView txtActTotal;
	private TextView txtVAT;
	private ListView listSavedOrderItems;
	private TextView txtNoData;
	private Button btnModifyOrder;
	
	/**
	 * Set in onCreate from the intent; both DBAsync and the modify handler read its trans id.
	 */
	private TransMain selectedTransMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_order_summary);
		// Must run before the intent is read, because the header views are filled right after it.
		initUI();

		Intent intent = getIntent();
		if (intent != null) {
			selectedTransMain = intent.getParcelableExtra(AppConstants.KEY_TRANS_MAIN);

			txtTotal.setText(getString(R.string.rs) + " " + String.format("%.2f", selectedTransMain.getTotal_amount()));
			txtDiscPerc.setText("(" + String.format("%.2f", selectedTransMain.getDiscount_perc())+"%)");
			txtDiscount.setText(getString(R.string.rs) + " " + String.format("%.2f",selectedTransMain.getDiscount()));
			txtVAT.setText(getString(R.string.rs) + " " + String.format("%.2f", selectedTransMain.getTaxAmount()));
			// Payable total is total minus discount plus tax; for example, total 1000.00, discount
			// 50.00 and tax 95.00 give 1045.00.
			double totalAmt = selectedTransMain.getTotal_amount() - selectedTransMain.getDiscount() + selectedTransMain.getTaxAmount();
			txtActTotal.setText(getString(R.string.rs) + " " + String.format("%.2f", totalAmt));
			txtMode.setText(selectedTransMain.getMode());
			txtPartyName.setText(selectedTransMain.getParty_name());
		}

		// Started after selectedTransMain is set, because doInBackground reads its trans id.
		new DBAsync().execute();
		
	}

	private void initUI() {
		txtPartyName = findViewById(R.id.txtPartyName);
		txtMode = findViewById(R.id.txtMode);
		txtTotal = findViewById(R.id.txtTotal);
		txtDiscPerc = findViewById(R.id.txtDiscPerc);
		txtDiscount = findViewById(R.id.txtDiscount);
		txtActTotal = findViewById(R.id.txtActTotal);
		txtVAT = findViewById(R.id.txtVAT);

		listSavedOrderItems = findViewById(R.id.listSavedOrderItems);
		txtNoData = findViewById(R.id.txtNoData);
		
		btnModifyOrder = findViewById(R.id.btnModifyOrder);
		
		AppPreferences preferences = new AppPreferences(this);
	    // Defaults to false, so the button stays hidden unless the preference was stored as true.
	    boolean isModifyEnabled = preferences.getBoolean(AppConstants.PREF_KEY_ORDER_MODIFY_ACCESS, false);
	    
	    if(isModifyEnabled)
			btnModifyOrder.setOnClickListener(onClickListenerView);
	    else
	    	btnModifyOrder.setVisibility(View.GONE);
		
	}
	
	private View.OnClickListener onClickListenerView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // finish only marks this activity to close; the handler still builds and starts the
           // intent below, and going back from OrderActivity does not return to this summary.
           finish();
           Intent i = new Intent(SavedOrderSummaryActivity.this, OrderActivity.class);
           i.putExtra(AppConstants.KEY_IS_ORDER_MODIFY, true);
           i.putExtra(AppConstants.KEY_TRANS_MAIN, selectedTransMain);
           
           // The order's paid lines go to OrderActivity as "items".
           i.putExtra("items", new TransInventoryDAO(SavedOrderSummaryActivity.this).getTrnsMasterItems(selectedTransMain.getTrans_id(), true));
           
           startActivity(i);
           
        }
	};
	
	private ProductOrderSummaryListAdapter productListAdapter;

	private class DBAsync extends AsyncTask<Void, Void, ArrayList<MasterItem>> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = CommonUtils.showProgressBar(SavedOrderSummaryActivity.this,
					getResources().getString(R.string.loading_data),
					getResources().getString(R.string.msg_please_wait), false);
		}

		@Override
		protected ArrayList<MasterItem> doInBackground(Void... arg0) {
			// Passes false, where the modify handler passes true for the paid lines it hands to
			// OrderActivity.
			return new TransInventoryDAO(SavedOrderSummaryActivity.this).getTrnsMasterItems(
					selectedTransMain.getTrans_id(), false);
		}

		@Override
		protected void onPostExecute(ArrayList<MasterItem> result) {
			super.onPostExecute(result);

			// Dismisses only a dialog that exists and is still showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// A null result shows the no-data text. Otherwise the list is sorted in place by
			// MasterItem's own ordering before the adapter receives it.
			if (result == null) {
				txtNoData.setVisibility(View.VISIBLE);
				listSavedOrderItems.setVisibility(View.GONE);
			} else {
				
				// Sorting items
				Collections.sort(result);
				
				txtNoData.setVisibility(View.GONE);
				listSavedOrderItems.setVisibility(View.VISIBLE);

				productListAdapter = new ProductOrderSummaryListAdapter(result, SavedOrderSummaryActivity.this);
				listSavedOrderItems.setAdapter(productListAdapter);
			}

		}
	}
}
