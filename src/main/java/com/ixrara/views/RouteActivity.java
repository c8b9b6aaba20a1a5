/*
 * Shows a sales route for one of the next seven days, starting today. It loads that date's parties
 * from the local database on a background task and lists them color-coded by visit state. Back and
 * forward buttons and a today menu item move an index over a fixed week of dates, and each move
 * relabels the date header and reloads the list. Tapping a party opens a dialog whose choices
 * depend on whether the party has coordinates. Results from the launched screens return through
 * onActivityResult, which uses the remembered tap position to update that item in memory and in
 * the database, then redraws the list.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.storage.dao.MasterRouteDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import salesorder.PadminiSales.R;

public class RouteActivity extends Activity {
    /**
     * Used by getDate for the header text: abbreviated weekday and month names, day of month
     * without padding, and a four-digit year, in the device locale.
     */
    private static final String DATE_FORMAT = "EEE, MMM d, yyyy";
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult; they
     * only need to differ from each other.
     */
    private static final int PLACE_ORDER = 55;
    private static final int CAPTURE_LOCATION = 77;
    private static final int NO_RESPONSE = 66;
    private static final String TAG = "RouteActivity";
    private ImageButton imgBtnBack, imgBtnForward;
    private TextView txtDate;
    private ArrayList<Date> weekDates;
    /**
     * Index into weekDates, where 0 is today; the button handlers keep it between 0 and
     * weekDates.size() - 1.
     */
    private int currentDateIndex = 0;
    private ListView listRoute;
    private RouteListAdapter routeListAdapter;
    private TextView txtNoData;
    /**
     * Set by showOrderDialog on each tap. The position stays -1 until the first tap, and
     * onActivityResult skips its update while it is -1.
     */
    private MasterRoute selectedMasterRouteItem;
    private int selectedMasterRoutePos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        initUI();

        // dates of the coming week, starting today
        weekDates = new ArrayList<Date>(7);
        Calendar c;
        c = Calendar.getInstance(); // creates calendar
        int i = 0;

        // The post-increment test passes for i = 0 through 6, so exactly seven dates are added:
        // today and the six following days. Each keeps the current time of day, because only the
        // day field is advanced.
        while (i++ < 7) {
            weekDates.add(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Both calls read weekDates at currentDateIndex, so they must run after the list is
        // filled.
        txtDate.setText(getDate());
        filterRouteList();

    }

    private void initUI() {
        imgBtnBack = findViewById(R.id.imgBtnBack);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the index from going below 0, so the first press on today does nothing.
                if (currentDateIndex > 0) {
                    goToPreviousDate();
                }
            }
        });
        imgBtnForward = findViewById(R.id.imgBtnForward);
        imgBtnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With seven dates this stops at index 6, so the last day cannot be passed.
                if (currentDateIndex < (weekDates.size() - 1)) {
                    goToNextDate();

                }
            }
        });
        txtDate = findViewById(R.id.txtDate);
        listRoute = findViewById(R.id.listRoute);
        listRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    //check for bill overdue here
                    Date selectedDate = weekDates.get(currentDateIndex);
                    boolean isCurrentDate = checkIfCurrentDate((selectedDate));
                    Log.d(TAG, "isCurrentDate " + isCurrentDate);
                    // A party whose max bill overdue is above 30 gets only the error dialog: 30
                    // still opens the order dialog, while 31 is refused.
                    if (routeListAdapter.getItem(position).getMax_bill_overdue() > 30) {
                        new AlertDialog.Builder(RouteActivity.this)
                                .setTitle("Party Error")
                                .setMessage("Cannot book order for this Party. Outstanding not clear.")
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {
                        showOrderDialog(position);
                    }

                } catch (Exception e) {
                    // Any failure while handling the tap is only printed, so the tap then has no
                    // visible effect.
                    e.printStackTrace();
                }

            }
        });
        txtNoData =
                findViewById(R.id.txtNoData);

    }

    /**
     * Records the tapped item and its position, which onActivityResult later uses to find the item
     * to update, then shows the custom dialog built further down.
     */
    private void showOrderDialog(int position) {
        selectedMasterRouteItem = routeListAdapter.getItem(position);
        selectedMasterRoutePos = position;

        AlertDialog.Builder builder = new AlertDialog.Builder(RouteActivity.this);
        String[] optionArray;
        // If either coordinate is an empty string, capturing the location is the only offered
        // action, so nothing can be ordered until it is set.
        if (selectedMasterRouteItem.getGeo_lat().equals("") || selectedMasterRouteItem.getGeo_long().equals(""))
            optionArray = new String[]{"Capture GPS Location"};

        else
            optionArray = new String[]{"Take Order", "No Response", "Hold"};

        // Copied to a final local so the item listener can index it by the clicked row position.
        final String[] options = optionArray;
        final String[] dialogOptionsArray = {"Take Order", "No Response", "Hold"};
        final ArrayAdapter<String> dialogOptions;

        dialogOptions = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, dialogOptionsArray);


        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }

        });


        builder.setMessage(selectedMasterRouteItem.getParty_name() + "\nMobile - " + selectedMasterRouteItem.getMobile() + "\n" + "Address - " + selectedMasterRouteItem.getAddress());

        builder.setItems(R.array.route_options_array, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_alert_for_route);
        dialog.setTitle("Select an Operation");
        // Back presses and outside touches do not close this dialog. Only the Cancel button or
        // picking an option dismisses it.
        dialog.setCancelable(false);
        Button cancel = dialog.findViewById(R.id.alertCancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView txtMsg = dialog.findViewById(R.id.tvMessage);
        txtMsg.setText(selectedMasterRouteItem.getParty_name() + "\n\nMobile - " + selectedMasterRouteItem.getMobile() + "\n\n" + "Address - " + selectedMasterRouteItem.getAddress());
        ListView lvList = dialog.findViewById(R.id.lvList);

        ArrayAdapter<String> optionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, options);
        lvList.setAdapter(optionAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "optionAdapter " + position);
                Toast.makeText(RouteActivity.this, "Option Name " + options[position], Toast.LENGTH_SHORT).show();
                // Dispatch compares label text, so these strings must match the ones put into
                // optionArray exactly. The final else branch handles "Capture GPS Location", the
                // only other label.
                if (options[position].equals("Take Order")) {
                    Intent transactionActivityIntent = new Intent(RouteActivity.this, OrderActivity.class);
                    transactionActivityIntent.putExtra(AppConstants.KEY_MASTER_ROUTE, selectedMasterRouteItem);
                    startActivityForResult(transactionActivityIntent, PLACE_ORDER);
                } else if (options[position].equals("No Response")) {
                    Intent noResponseActivityIntent = new Intent(RouteActivity.this, NoResponseActivity.class);
                    noResponseActivityIntent.putExtra(AppConstants.KEY_MASTER_ROUTE, selectedMasterRouteItem);
                    startActivityForResult(noResponseActivityIntent, NO_RESPONSE);

                } else if (options[position].equals("Hold")) {
                    // Hold is applied in place without opening another screen; updateHold stores
                    // it and redraws the row.
                    updateHold(selectedMasterRouteItem, 1);
                } else {
                    Intent locationActivityIntent = new Intent(RouteActivity.this, PartyGPSLocationActivity.class);
                    locationActivityIntent.putExtra(AppConstants.KEY_MASTER_ROUTE, selectedMasterRouteItem);
                    startActivityForResult(locationActivityIntent, CAPTURE_LOCATION);
                }
                // Runs after every choice, including those that have just started a child
                // activity.
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Writes the hold flag through the DAO, mirrors it onto the in-memory item, and redraws so
     * getView can pick the matching color. Callers rely on it for the redraw even when clearing
     * the flag.
     */
    private void updateHold(MasterRoute masterRouteItem, int isHold) {
        MasterRouteDAO masterRouteDAO = new MasterRouteDAO(this);
        masterRouteDAO.updateHold(masterRouteItem, isHold);
        masterRouteItem.setIs_hold(isHold);
        routeListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // Each branch acts only on RESULT_OK, non-null data and a true or non-empty result
            // value. Any other outcome leaves the list as it was.
            if (requestCode == PLACE_ORDER) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean isOrderPlaced = data.getBooleanExtra(AppConstants.KEY_IS_ORDER_SAVED, false);
                        Log.d(TAG, "isOrderPlaced " + isOrderPlaced);
                        if (isOrderPlaced) {
                            //refresh list
                            if (selectedMasterRoutePos != -1) {
                                MasterRoute masterRouteItem = routeListAdapter.getItem(selectedMasterRoutePos);
                                // Status "1" gives the row the order color in getView. Passing 0
                                // clears any hold, and the same call redraws the list.
                                masterRouteItem.setStatus("1");
                                updateHold(masterRouteItem, 0);
                            }
                        }
                    }
                }
            } else if (requestCode == NO_RESPONSE) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean isNoRespSaved = data.getBooleanExtra(AppConstants.KEY_IS_NO_RESP_SAVED, false);
                        Log.d(TAG, "isNoRespSaved " + isNoRespSaved);
                        if (isNoRespSaved) {
                            //refresh list
                            if (selectedMasterRoutePos != -1) {
                                MasterRoute masterRouteItem = routeListAdapter.getItem(selectedMasterRoutePos);
                                // Status "2" selects the no-response color. Hold is cleared the
                                // same way as after an order.
                                masterRouteItem.setStatus("2");
                                updateHold(masterRouteItem, 0);
                            }
                        }
                    }
                }
            } else {
                if (requestCode == CAPTURE_LOCATION) {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String geoLat = data.getStringExtra("geo_lat");
                            String geoLong = data.getStringExtra("geo_long");
                            Log.d(TAG, "isOrderPlaced " + geoLat + "  , " + geoLong);
                            // Only latitude is checked. A missing or empty latitude leaves the
                            // item untouched, and longitude is stored as returned.
                            if (geoLat != null && !geoLat.equals("")) {
                                //refresh list
                                if (selectedMasterRoutePos != -1) {
                                    MasterRoute masterRouteItem = routeListAdapter.getItem(selectedMasterRoutePos);
                                    masterRouteItem.setGeo_lat(geoLat);
                                    masterRouteItem.setGeo_long(geoLong);
                                    // Once both coordinates are stored, tapping this party again
                                    // offers the three order options instead of location capture.
                                    new MasterRouteDAO(this).updateGeoLocation(masterRouteItem);
                                    routeListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures in any branch are only printed, and the list is not refreshed.
            e.printStackTrace();
        }

    }

    private void goToToday() {
        // Jumps straight back to the first entry, today, then relabels the header and reloads like
        // the arrow buttons do.
        currentDateIndex = 0;
        txtDate.setText(getDate());
        filterRouteList();
    }


    private void goToPreviousDate() {
        currentDateIndex = currentDateIndex - 1;
        txtDate.setText(getDate());
        filterRouteList();
    }

    private void goToNextDate() {
        currentDateIndex = currentDateIndex + 1;
        txtDate.setText(getDate());
        filterRouteList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.route, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_today) {
            // The today menu item is consumed here; every other item goes to the default handling.
            goToToday();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats both dates to year-month-day and parses them back, which drops the time of day.
     * Today at 09:00 and today at 18:00 both become midnight of the same day and compare equal. A
     * parse failure returns false.
     */
    private boolean checkIfCurrentDate(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            Date selectedDate = sdf.parse(sdf.format(date));
            Date todayDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
            Log.d(TAG, "Calendar.getInstance().getTime() " + Calendar.getInstance().getTime().toString());
            Log.d(TAG, "date " + date.toString());
            return selectedDate.equals(todayDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getDate() {
        // Formats the currently selected week date for the header using DATE_FORMAT.
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Date date = weekDates.get(currentDateIndex);

        return df.format(date);

    }

    /**
     * Passes the date as yyyy-MM-dd and the full weekday name to DBAsync as params 0 and 1. Each
     * call starts a new task, whose result replaces the adapter.
     */
    private void filterRouteList() {
        try {
            Date date = weekDates.get(currentDateIndex);

            String dayName = (String) DateFormat.format("EEEE", date);
            String dateStr = (String) DateFormat.format("yyyy-MM-dd", date);
            new DBAsync().execute(dateStr, dayName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs the DAO query off the UI thread and closes the DAO before returning.
     * onPostExecute then runs on the UI thread to swap the views.
     */
    private class DBAsync extends AsyncTask<String, Void, List<MasterRoute>> {

        @Override
        protected List<MasterRoute> doInBackground(String... params) {

            MasterRouteDAO masterRouteDAO = new MasterRouteDAO(RouteActivity.this);
            List<MasterRoute> masterRoutes = masterRouteDAO.getMasterRoutes(params[0], params[1]);
            masterRouteDAO.close();
            return masterRoutes;
        }

        @Override
        protected void onPostExecute(List<MasterRoute> result) {
            super.onPostExecute(result);
            // A null result shows the no-data text. A non-null empty list still shows the list
            // view, which then has no rows.
            if (result == null) {
                txtNoData.setVisibility(View.VISIBLE);
                listRoute.setVisibility(View.GONE);
            } else {
                txtNoData.setVisibility(View.GONE);
                listRoute.setVisibility(View.VISIBLE);
                // A fresh adapter is made for every load, so getItem positions refer to the most
                // recently loaded date.
                routeListAdapter = new RouteListAdapter(result);
                listRoute.setAdapter(routeListAdapter);

            }
        }

    }

    /**
     * Rows come from filteredMasterRoutes, which starts as the same list object as masterRoutes.
     * The filter can narrow it by day name while masterRoutes keeps the full set.
     */
    private class RouteListAdapter extends BaseAdapter implements Filterable {
        private List<MasterRoute> masterRoutes;
        private List<MasterRoute> filteredMasterRoutes;
        private RouteFilter routeFilter;

        public RouteListAdapter(List<MasterRoute> masterRoutes) {
            this.filteredMasterRoutes = masterRoutes;
            this.masterRoutes = masterRoutes;
            // Only creates the filter instance. No filtering happens until filter is called on it.
            getFilter();

        }

        @Override
        public int getCount() {
            // A null list yields zero rows rather than an exception.
            if (filteredMasterRoutes != null) return filteredMasterRoutes.size();
            else return 0;
        }

        @Override
        public MasterRoute getItem(int position) {
            return filteredMasterRoutes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position in the filtered list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a simple one-line row
            // otherwise.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            }

            TextView text1 = convertView.findViewById(android.R.id.text1);
            MasterRoute route = filteredMasterRoutes.get(position);

            text1.setText(route.toString());

            try {
                // Color precedence is status "1", then status "2", then hold, then overdue above
                // 30 in gray, else white. An item with status "1" and is_hold 1 shows the order
                // color. Every branch sets a color, so a recycled row never keeps its previous
                // background.
                if (route.getStatus().equals("1")) {
                    text1.setBackgroundColor(getResources().getColor(R.color.party_order));
                } else if (route.getStatus().equals("2")) {
                    text1.setBackgroundColor(getResources().getColor(R.color.party_nr));
                } else  if (route.getIs_hold() == 1) {
                    text1.setBackgroundColor(getResources().getColor(R.color.party_hold));

                } else {
                    if (route.getMax_bill_overdue() > 30) {
                        text1.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));

                    } else {
                        text1.setBackgroundColor(getResources().getColor(android.R.color.white));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            if (routeFilter == null) {
                routeFilter = new RouteFilter();
            }
            return routeFilter;
        }

        /**
         * performFiltering keeps routes whose day equals the constraint ignoring case. For
         * example, "monday" matches "Monday". A null or empty constraint returns the whole list.
         * The Filter base class runs performFiltering on a worker thread and publishResults on the
         * UI thread.
         */
        private class RouteFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    String filterString = constraint.toString();
                    List<MasterRoute> filterList = new ArrayList<MasterRoute>();
                    for (MasterRoute route : masterRoutes) {
                        if (route.getDay().equalsIgnoreCase(filterString)) {
                            filterList.add(route);
                        }
                    }
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                } else {
                    filterResults.count = masterRoutes.size();
                    filterResults.values = masterRoutes;
                }
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Replaces the rows shown by the adapter and redraws. masterRoutes is left
                // unchanged, so a later constraint still filters the full set.
                filteredMasterRoutes = (ArrayList<MasterRoute>) results.values;
                notifyDataSetChanged();
            }

        }
    }
}
