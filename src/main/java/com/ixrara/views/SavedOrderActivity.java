/*
 * Lists the saved orders for one chosen day and opens the one the user picks. The date button's
 * text, in dd-MM-yyyy form, is the shared state here. onCreate fills it with today, the picker
 * listener rewrites it, and DBAsync.getData reads it back and reorders it to yyyy-MM-dd for the
 * DAO query. A load runs on every onResume and after every date pick, and each result builds a new
 * ListSavedOrderAdapter that the row click listener reads from. Tapping a row either shows its
 * stored response in a dialog or opens SavedOrderSummaryActivity with that TransMain.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

import salesorder.PadminiSales.R;

public class SavedOrderActivity extends Activity {
	private static final String TAG = "SavedOrderActivity";
	private Button changeDate;
	
	/**
	 * Last chosen date, with the month 0-based as Calendar and DatePicker use it; these fields
	 * seed the picker when onCreateDialog builds it.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Links the showDialog call in the button handler to the matching case in onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1111;
	
	private ListView listSavedOrder;
	private TextView txtNoData;

	/**
	 * Stores the picked date, writes it to the button and reloads the list, since getData takes
	 * its date from the button text and not from these fields.
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			SavedOrderActivity.this.year = year;
			SavedOrderActivity.this.month = month;
			SavedOrderActivity.this.day = day;
			// "%2s" right-aligns the number in two characters and the blank becomes a zero, so day
			// 5 with month index 2 gives "05-03-" followed by the year; getData depends on these
			// fixed widths.
			StringBuilder builder = new StringBuilder()
		           // Month is 0 based so add 1
		           .append(String.format("%2s", String.valueOf(SavedOrderActivity.this.day)).replace(' ', '0')).append("-")
		           .append(String.format("%2s", String.valueOf(SavedOrderActivity.this.month + 1)).replace(' ', '0')).append("-")
		           .append(SavedOrderActivity.this.year);
		    changeDate.setText(builder);
		    
		    // A new task each time, because an AsyncTask instance can be executed only once.
		    new DBAsync().execute();
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_order);
		
		changeDate = findViewById(R.id.btnChangeDate);
		
		// Get current date by calender
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		// Show current date
		StringBuilder builder = new StringBuilder()
		           // Month is 0 based so add 1
		           .append(String.format("%2s", String.valueOf(day)).replace(' ', '0')).append("-")
		           .append(String.format("%2s", String.valueOf(month + 1)).replace(' ', '0')).append("-")
		           .append(year);
		changeDate.setText(builder);
		
		// showDialog with this id makes the Activity call onCreateDialog the first time; later
		// clicks show that same managed dialog instead of building a new one.
		changeDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_PICKER_ID);
			}
		});
		
		initUI();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any other id returns null, so no dialog is shown.
		switch (id) {
		case DATE_PICKER_ID:
			DatePickerDialog dialog = new DatePickerDialog(this, pickerListener,
					year, month, day);
			// Shows only the spinner pickers, without the calendar view.
			dialog.getDatePicker().setCalendarViewShown(false);
			return dialog;
		}
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the list each time the screen comes to the front, including the first time
		// right after onCreate.
		new DBAsync().execute();
	}

	private void initUI() {
		listSavedOrder = findViewById(R.id.listSavedOrder);
		listSavedOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// Reads the adapter stored by the latest DBAsync result, so the position maps to
				// the same TransMain drawn in that row.
				TransMain selectedTransMain = listSavedOrderAdapter.getItem(position);
				
				// Entries with the no-order response type stop here: their stored response text is
				// shown in a dialog with a Close button, and the summary screen is not opened.
				if(selectedTransMain.getResponse_type().equals(AppConstants.PARTY_RESP_NO_ORDER)){
					AlertDialog.Builder builder = new AlertDialog.Builder(SavedOrderActivity.this);
					builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					builder.setTitle("Saved Order - No Response");
					builder.setMessage(selectedTransMain.getResponse());
					
					AlertDialog dialog = builder.create();
					dialog.show();
					return;
				}

				 // The summary screen reads this TransMain back with getParcelableExtra under the
				 // same key.
				 Intent intent = new Intent(SavedOrderActivity.this, SavedOrderSummaryActivity.class);
				 intent.putExtra(AppConstants.KEY_TRANS_MAIN, selectedTransMain);
				 startActivity(intent);
			}
		});
		
		txtNoData = findViewById(R.id.txtNoData);
	}
	
	private ListSavedOrderAdapter listSavedOrderAdapter;
	/**
	 * Runs the DAO query on a background thread; onPreExecute and onPostExecute run on the main
	 * thread, so the progress dialog and views are only touched there.
	 */
	private class DBAsync extends AsyncTask<Void, Void, List<TransMain>> {
		private ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = CommonUtils.showProgressBar(SavedOrderActivity.this, getResources().getString(R.string.loading_data),
					getResources().getString(R.string.msg_please_wait), false);
		}
		
		@Override
		protected List<TransMain> doInBackground(Void... arg0) {
			return getData();
		}
		
		@Override
		protected void onPostExecute(List<TransMain> result) {
			super.onPostExecute(result);
			
			// Dismisses only a dialog that exists and is still showing, then drops the reference.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			// A null list shows the no-data text; a non-null list, even an empty one, shows the
			// list through an adapter whose getCount is then 0.
			if (result == null) {
				txtNoData.setVisibility(View.VISIBLE);
				listSavedOrder.setVisibility(View.GONE);
			} else {
				txtNoData.setVisibility(View.GONE);
				listSavedOrder.setVisibility(View.VISIBLE);
				
				ListSavedOrderAdapter adapter = new ListSavedOrderAdapter(result);
				listSavedOrderAdapter = adapter;
				listSavedOrder.setAdapter(adapter);
			}
		}

		private List<TransMain> getData() {
			TransMainDAO dao = new TransMainDAO(SavedOrderActivity.this);
		    
			// The button label is the only source of the query date, so it must still hold the
			// padded dd-MM-yyyy text written by onCreate or the picker.
			String date_formatted = (String) changeDate.getText();
			String date_saved = "";
			// Characters 6 to 9 are the year, 3 to 4 the month and 0 to 1 the day; if a substring
			// call throws, the exception is logged and date_saved keeps its initial value.
			try {
				// dd-MM-yyyy -> yyyy-MM-dd
				date_saved = date_formatted.substring(6, 10) + "-" + date_formatted.substring(3, 5) + "-"
						+ date_formatted.substring(0, 2);
				Log.d(TAG, "date_formatted" + date_saved);
			} catch (Exception ex) {
				Log.d(TAG, "ex - " + ex.getMessage());
			}
			Log.d(TAG, "date_formatted" + date_formatted);
			
			return dao.getAllTransactionsWithPartyName(date_saved);
		}
	}
	
	private class ListSavedOrderAdapter extends BaseAdapter {
		private List<TransMain> allTransList;
		
		public ListSavedOrderAdapter(List<TransMain> allTransList) {
			this.allTransList = allTransList;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return allTransList != null ? allTransList.size() : 0;
		}

		@Override
		public TransMain getItem(int position) {
			return allTransList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever the list is reloaded.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TaskViewHolder holder = null;
			
			View rowView = convertView;
			// Only a newly inflated row looks up its three TextViews; a recycled row already
			// carries its holder in the tag, which is read back below in both cases.
			if (rowView == null) {
				rowView = getLayoutInflater().inflate(R.layout.saved_order_list, parent, false);
				holder = new TaskViewHolder();

				holder.txtDate = rowView.findViewById(R.id.txtDate);
				holder.txtName = rowView.findViewById(R.id.txtName);
				holder.txtAmt = rowView.findViewById(R.id.txtAmt);

				rowView.setTag(holder);
			}

			holder = (TaskViewHolder) rowView.getTag();

			TransMain transMain = allTransList.get(position);

			holder.txtDate.setText(transMain.getVisited_date());
			holder.txtName.setText(transMain.getParty_name());
			// Amount is shown with two decimals after the rs string resource.
			holder.txtAmt.setText(getString(R.string.rs) + " " + String.format("%.2f", transMain.getTotal_amount()));
			
			// Synced rows (flag 1) get the free_item colour; every other value resets the row to
			// white, which also clears the colour a recycled row kept from its earlier item.
			if(transMain.getIs_synced() == 1)
				rowView.setBackgroundColor(getResources().getColor(R.color.free_item));
			else
				rowView.setBackgroundColor(getResources().getColor(android.R.color.white));
			return rowView;
		}

		private class TaskViewHolder {
			TextView txtDate;
			TextView txtName;
			TextView txtAmt;
		}
	}
}
