/*
 * Shows a catalogue of items with price and image, filtered by item group. On creation the groups
 * and items are read from the local database in the background and the list is shown at once. If
 * the device is online, an image zip is then downloaded, extracted into the app's so_files
 * directory, and the list rebuilt so rows pick up the new images. The three async tasks run
 * strictly in sequence, each started from the previous one's onPostExecute on the UI thread, and
 * they pass the item list along so the final adapter shows the same items. The spinner drives an
 * adapter Filter keyed by group code, and tapping a row opens a dialog with the item's details and
 * full image.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixrara.catalogue.ImageLoader;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterItemGroup;
import com.ixrara.network.Connectivity;
import com.ixrara.network.WSClient;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterItemGroupDAO;
import com.ixrara.util.CommonUtils;
import com.ixrara.util.Compression;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import salesorder.PadminiSales.R;

public class CatalogueActivity extends Activity {
    private final static String TAG = "PriceListActivity";
    /**
     * Name of the subdirectory under the app's private data directory that holds both the
     * downloaded zip and the images extracted from it.
     */
    private final static String SO_DIR = "so_files";
    /**
     * File name the download is written to and the unzip step reads from; both build the same path
     * inside SO_DIR, so the two stay in step through this one constant.
     */
    private final static String SO_IMAGE_ZIP_FILE = "so_imgs.zip";

    private ListView listViewItems;
    private TextView txtNoData;
    /**
     * Backing list of the group spinner; its first entry is the "All" group with code -1, which
     * ItemListFilter treats as no filter, and the database groups are appended after it.
     */
    private ArrayList<MasterItemGroup> masterItemGroups;

    private PriceListAdapter priceListAdapter;

    private Spinner spinnerGroup;
    private ArrayAdapter<MasterItemGroup> spinnerGroupAdapter;

    /**
     * Application context kept for the adapter's ImageLoader and for building the so_files path in
     * getAppDir.
     */
    private Context mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);

        mAppContext = getApplicationContext();

        // The views and spinner adapter must exist before DBAsync runs, since its onPostExecute
        // writes into masterItemGroups and listViewItems.
        initUI();

        new DBAsync().execute((Void) null);
    }


    private void initUI() {

        spinnerGroup = findViewById(R.id.spinnerGroup);
        // The spinner fires onItemSelected for its initial selection as well, possibly before any
        // list adapter exists; filterPriceList ignores that case.
        spinnerGroup.setOnItemSelectedListener(onItemSelectedListenerSpinner);

        masterItemGroups = new ArrayList<MasterItemGroup>();
        // Code -1 is the value ItemListFilter reads as show every item.
        masterItemGroups.add(new MasterItemGroup(-1, "All"));
        spinnerGroupAdapter = new ArrayAdapter<MasterItemGroup>(this, R.layout.spinner_item, masterItemGroups);
        spinnerGroupAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinnerGroup.setAdapter(spinnerGroupAdapter);

        listViewItems = findViewById(R.id.listViewItems);
        listViewItems.setOnItemClickListener(clickListener);

        txtNoData = findViewById(R.id.txtNoData);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Logout runs CommonUtils.logOutUser and then finishes this activity; About opens
        // AboutApp; any other item goes to the default handling.
        if (id == R.id.action_logout) {
            CommonUtils.logOutUser(this);
            finish();
            return true;
        } else if (id == R.id.action_about) {
            Intent intentAbout = new Intent(this, AboutApp.class);
            startActivity(intentAbout);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private AdapterView.OnItemSelectedListener onItemSelectedListenerSpinner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            MasterItemGroup masterItemGroup = spinnerGroupAdapter.getItem(position);
            // The group code is passed as a string because Filter takes a CharSequence;
            // ItemListFilter parses it back, e.g. group 7 becomes "7" and keeps only items whose
            // item_group is 7.
            filterPriceList(String.valueOf(masterItemGroup.getCode()));
            Log.d(TAG, "String.valueOf(item.getCode()) " + String.valueOf(masterItemGroup.getCode()));

            //scroll to top after applying filter
            listViewItems.setSelection(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Reads all groups and all items from the local database off the UI thread, then fills the
     * spinner and list and, when online, starts the image download chain.
     */
    private class DBAsync extends AsyncTask<Void, Void, List<MasterItem>> {
        private ProgressDialog progressDialog;
        /**
         * Filled on the worker thread and merged in onPostExecute; if it comes back null the
         * spinner keeps only the All entry.
         */
        private List<MasterItemGroup> tempMasterItemGroups;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = CommonUtils.showProgressBar(CatalogueActivity.this, getResources().getString(R.string.loading_data),
                    getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected List<MasterItem> doInBackground(Void... params) {
            List<MasterItem> masterItems = null;

            MasterItemGroupDAO masterItemGroupDAO = new MasterItemGroupDAO(CatalogueActivity.this);
            tempMasterItemGroups = masterItemGroupDAO.getGroups();
            // Each DAO is closed right after its single query, so neither stays open after this
            // method returns.
            masterItemGroupDAO.close();

            MasterItemDAO masterItemDAO = new MasterItemDAO(CatalogueActivity.this);
            masterItems = masterItemDAO.getAllItems();
            masterItemDAO.close();

            return masterItems;
        }

        @Override
        protected void onPostExecute(List<MasterItem> result) {
            super.onPostExecute(result);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // the spinner's list changes on the UI thread only
            if (tempMasterItemGroups != null) {
                masterItemGroups.addAll(tempMasterItemGroups);
                spinnerGroupAdapter.notifyDataSetChanged();
            }

            // A null item list shows the no-data text and skips the download entirely; a non-null
            // but empty list still shows the list view and still starts the download.
            if (result == null) {
                txtNoData.setVisibility(View.VISIBLE);
                listViewItems.setVisibility(View.GONE);
            } else {
                txtNoData.setVisibility(View.GONE);
                listViewItems.setVisibility(View.VISIBLE);

                // Measured before the download starts: when the image directory already has enough
                // entries, DownloadZipAsync runs without a progress dialog while the list stays
                // usable.
                boolean imgsAvailable = isImgsAvailable();

                // the items show at once; a row without its image yet shows the placeholder
                priceListAdapter = new PriceListAdapter(result);
                listViewItems.setAdapter(priceListAdapter);

                // Offline, the list keeps whatever images are already on disk and only an error
                // dialog is shown; nothing here schedules a retry.
                if (Connectivity.isConnected(CatalogueActivity.this)) {
                    //start download
                    new DownloadZipAsync(imgsAvailable, result).execute((Void) null);
                } else {
                    CommonUtils.showErrorDialog(CatalogueActivity.this, getResources().getString(R.string.msg_no_internet_connection));
                }
            }

            Log.d(TAG, "DBAsync END");
        }
    }

    // downloads the image zip; shows progress only when no images are present yet
    private class DownloadZipAsync extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Created only in the first-download case and null otherwise; every later use is guarded
         * by imgsAvailable.
         */
        private ProgressDialog progressDialog;
        private boolean imgsAvailable;
        /**
         * Items loaded by DBAsync, passed on unchanged to UnZipAsync so it can rebuild the adapter
         * without another database read.
         */
        private List<MasterItem> tempMasterItems;

        public DownloadZipAsync(boolean imgsAvailable, List<MasterItem> tempMasterItems) {
            this.imgsAvailable = imgsAvailable;
            this.tempMasterItems = tempMasterItems;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A horizontal 0 to 100 bar, fed by onProgressUpdate with the percentage computed in
            // getImages.
            if (!imgsAvailable) {
                progressDialog = new ProgressDialog(CatalogueActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.msg_downloading_imgs));
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            try {
                AppPreferences appPreferences = new AppPreferences(CatalogueActivity.this);
                // Credentials and the last image sync time come from preferences; the timestamp is
                // empty until UnZipAsync has recorded a successful sync.
                String username = appPreferences.getString(AppConstants.PREF_KEY_USERNAME, null);
                String hash = appPreferences.getString(AppConstants.PREF_KEY_PASSWORD, null);
                String timestamp = appPreferences.getString(AppConstants.PREF_KEY_IMG_SYNC_TIMESTAMP, "");

                List<NameValuePair> kvPairs = new ArrayList<>(/*initial capacity*/2);
                kvPairs.add(new BasicNameValuePair("user_id", username));
                kvPairs.add(new BasicNameValuePair("password", hash));
                kvPairs.add(new BasicNameValuePair("timestamp", timestamp));

                // URL-encodes the three pairs into one query string; before any sync the string
                // ends in timestamp= with an empty value.
                String queryParams = URLEncodedUtils.format(kvPairs, AppConstants.DEFAULT_CHARSET);
                String serverApi = AppConstants.API_GET_IMAGES;
                isSuccess = getImages(serverApi, queryParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            if (!imgsAvailable) {
                if (progressDialog != null) {
                    progressDialog.setProgress(progress[0]);
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (!imgsAvailable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            // Unzipping is chained only on success; a failed download leaves the stored sync
            // timestamp unchanged, so the next launch sends the same timestamp.
            if (isSuccess) {
                //download successfull and go to unzip
                new UnZipAsync(tempMasterItems).execute((Void) null);
            } else {
                CommonUtils.showErrorDialog(CatalogueActivity.this, "Download failed, please try again later.");
            }

            Log.d(TAG, "DownloadZipAsync END isSucess " + isSuccess);
        }

        /**
         * Streams the response body into so_imgs.zip in the app directory and returns true only
         * when the status was 200 and the whole body was copied without an exception.
         */
        private boolean getImages(String moduleUrl, String params) {
            boolean isSuccess = false;

            Log.d(TAG, "getData serverApi: " + moduleUrl);
            WSClient wsClient = new WSClient(CatalogueActivity.this, true, true);
            DefaultHttpClient httpClient = wsClient.getHttpClientLocal();

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // The full URI carries the query string; the log line below prints only the base
                // URL and module path.
                String uri = wsClient.getServerURL() + moduleUrl + "?" + params;
                Log.d(TAG, "URI: " + wsClient.getServerURL() + moduleUrl);

                HttpGet req = new HttpGet(uri);
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, wsClient.setRequestHeader(req));
                // an error reply is not an image archive
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    // Returning here still runs the finally block, so the connection manager is
                    // shut down; both streams are still null and are skipped.
                    return false;
                }

                HttpEntity entity = response.getEntity();
                // Used only for progress; the copy below reads until end of stream whatever this
                // value says.
                long fileLength = entity.getContentLength();
                // 4096-byte buffer; a read may fill less, so count, not data.length, is written
                // and added to total.
                byte data[] = new byte[4096];
                int count;
                long total = 0;

                inputStream = new BufferedInputStream(entity.getContent());
                outputStream = new FileOutputStream(getAppDir().getAbsolutePath()
                        + File.separator
                        + SO_IMAGE_ZIP_FILE);

                while ((count = inputStream.read(data)) != -1) {
                    total += count;

                    // the length is unknown (-1) or 0 when the server does not send it
                    if (fileLength > 0) {
                        // Percentage of bytes received, e.g. 51200 of 204800 bytes gives 5120000 /
                        // 204800 = 25; total is multiplied first in long arithmetic so early
                        // fractions do not truncate to 0.
                        publishProgress((int) ((total * 100) / fileLength));
                    }

                    outputStream.write(data, 0, count);
                }
                // Reached only after read returned -1, so the full body has been written.
                isSuccess = true;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The output is flushed and closed before the input; a close failure is only
                // logged and does not change isSuccess.
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each call builds its own client, so its connection manager is shut down on every
                // path, success or failure.
                httpClient.getConnectionManager().shutdown();
            }

            return isSuccess;
        }
    }

    /**
     * Extracts so_imgs.zip into the same directory, deletes the zip, then records the sync time
     * and rebuilds the list so rows load the new image files.
     */
    private class UnZipAsync extends AsyncTask<Void, Integer, String> {
        private ProgressDialog progressDialog;
        private List<MasterItem> tempMasterItems;

        public UnZipAsync(List<MasterItem> tempMasterItems) {
            this.tempMasterItems = tempMasterItems;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = CommonUtils.showProgressBar(CatalogueActivity.this,
                    getResources().getString(R.string.msg_unzipping_imgs),
                    getResources().getString(R.string.msg_please_wait),
                    false);
        }

        @Override
        protected String doInBackground(Void... params) {
            String zipFile = null;
            try {
                // Same path getImages wrote to: app directory, separator, zip name.
                zipFile = getImgUnzipLocation() + SO_IMAGE_ZIP_FILE;
                //unzip zip file
                new Compression().extractZip(zipFile, getImgUnzipLocation());
                Log.d(TAG, "UnZipAsync decompress.unzip END 1");

                //delete zip file
                new File(zipFile).delete();

                Log.d(TAG, "UnZipAsync decompress.unzip END 2");
            } catch (Exception e) {
                e.printStackTrace();
                // a failed unzip is no new sync
                zipFile = null;
            }

            // The returned path is only a success marker for onPostExecute; null means extraction
            // threw.
            return zipFile;
        }

        @Override
        protected void onPostExecute(String response) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            try {
                // if the unzip succeeded and the image folder contains images, save the
                // sync timestamp in the app preference file
                if (response != null && isImgsAvailable()) {
                    AppPreferences appPreferences = new AppPreferences(CatalogueActivity.this);
                    // Formatted as yyyy-MM-dd HH:mm:ss in local time; this is the value sent as
                    // timestamp on the next download.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String timestamp = dateFormat.format(new Date());
                    Log.d(TAG, "timestamp " + timestamp);
                    appPreferences.putString(AppConstants.PREF_KEY_IMG_SYNC_TIMESTAMP, timestamp);
                }

                if (tempMasterItems != null) {
                    // A new adapter is built from the same items so every row is re-bound and asks
                    // its ImageLoader for the freshly extracted files.
                    priceListAdapter = new PriceListAdapter(tempMasterItems);
                    listViewItems.setAdapter(priceListAdapter);
                    // the new adapter keeps the group the user chose meanwhile
                    filterPriceList(String.valueOf(((MasterItemGroup) spinnerGroup.getSelectedItem()).getCode()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, "UnZipAsync END");
        }
    }

    /**
     * Shows a filtered view of a fixed item list; itemList is the full set and filteredItemList
     * the subset currently shown, both starting as the same list.
     */
    private class PriceListAdapter extends BaseAdapter implements Filterable {
        private List<MasterItem> itemList, filteredItemList;
        private ItemListFilter itemListFilter;

        private ImageLoader imageLoader;
        private String imgPathPrefix;

        public PriceListAdapter(List<MasterItem> result) {
            this.filteredItemList = result;
            this.itemList = result;

            // The prefix is computed once here and ends in a separator, so each row only appends
            // its code and extension.
            imageLoader = new ImageLoader(mAppContext);
            imgPathPrefix = getImgUnzipLocation();

            // Creates the filter eagerly; the return value is unused here, but the instance stays
            // cached in itemListFilter.
            getFilter();
        }

        @Override
        public int getCount() {
            if (filteredItemList != null)
                return filteredItemList.size();
            else
                return 0;
        }

        @Override
        public MasterItem getItem(int position) {
            // Positions index the filtered list, so the click handler gets the item the user
            // actually sees at that row.
            return filteredItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position in the filtered list, so it changes whenever the filter
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TaskViewHolder holder;
            // View holder reuse: a recycled row keeps its TaskViewHolder in its tag, so
            // findViewById runs only once per inflated row.
            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.catalogue_list_row, parent, false);

                holder = new TaskViewHolder();
                holder.itemImage = view.findViewById(R.id.imgViewItem);
                holder.itemName = view.findViewById(R.id.txtViewItemName);
                holder.itemDesc = view.findViewById(R.id.txtViewItemDesc);
                holder.itemPrice = view.findViewById(R.id.txtViewItemPrice);
                view.setTag(holder);
            } else {
                holder = (TaskViewHolder) view.getTag();
            }

            MasterItem masterItem = filteredItemList.get(position);

            holder.itemName.setText(masterItem.getItem_name());
            holder.itemDesc.setText(masterItem.getItem_desc());
            // Price is shown with two decimals after the rs string, e.g. a stored 12.5 becomes
            // 12.50.
            holder.itemPrice.setText(getString(R.string.rs) + " "
                    + String.format("%.2f", Double.valueOf(masterItem.getItem_price())));

            ImageView thumb_image = holder.itemImage;
            // Images are named by item code, e.g. code 101 resolves to the so_files directory plus
            // 101.jpg.
            String path = imgPathPrefix + masterItem.getCode() + ".jpg";
            imageLoader.DisplayImage(path, thumb_image);

            return view;
        }

        private class TaskViewHolder {
            private TextView itemName;
            private TextView itemDesc;
            private TextView itemPrice;
            private ImageView itemImage;
        }

        /**
         * Returns one cached filter per adapter; a new adapter built in UnZipAsync therefore
         * starts unfiltered until filterPriceList is called on it.
         */
        @Override
        public Filter getFilter() {
            if (itemListFilter == null) {
                itemListFilter = new ItemListFilter();
            }
            return itemListFilter;
        }

        private class ItemListFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Stays -1, meaning no filter, when the constraint is not a number, e.g. an empty
                // string, or when it is null and toString throws; both exceptions are swallowed.
                int groupCode = -1;
                try {
                    groupCode = Integer.parseInt(constraint.toString().toLowerCase(Locale.ENGLISH));
                    Log.d(TAG, "groupCode " + String.valueOf(groupCode));
                } catch (Exception e) {
                }


                FilterResults results = new FilterResults();

                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread, so the subset is built in a fresh list and only swapped in later.
                if (groupCode != -1) {
                    //perform filter operation
                    ArrayList<MasterItem> tempFilteredList = new ArrayList<MasterItem>();
                    for (MasterItem masterItem : itemList) {
                        if (masterItem.getItem_group() == groupCode) {
                            tempFilteredList.add(masterItem);
                        }
                    }

                    results.count = tempFilteredList.size();
                    results.values = tempFilteredList;

                } else {
                    // The All case hands back the original list itself, not a copy, so
                    // filteredItemList and itemList then refer to the same object.
                    results.count = itemList.size();
                    results.values = itemList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After the swap, getCount, getItem and getView all read the new subset, and
                // notifyDataSetChanged makes the ListView redraw from it.
                filteredItemList = (ArrayList<MasterItem>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens a non-cancelable dialog with the tapped item's details; its button is the only way to
     * close it, and the button just dismisses it.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            final Dialog dialog = new Dialog(CatalogueActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.catalogue_item_dialog);
            dialog.setCancelable(false);

            ImageView imgViewItemDialog;
            TextView txtViewItemNameDialog;
            TextView txtViewItemDescDialog;
            TextView txtViewItemGroupDialog;
            TextView txtViewItemPriceDialog;

            Button buttonItemPlaceOrderDialog;

            imgViewItemDialog = dialog.findViewById(R.id.imdViewItemDialog);
            txtViewItemNameDialog = dialog.findViewById(R.id.txtViewItemNameDialog);
            txtViewItemDescDialog = dialog.findViewById(R.id.txtViewItemDescDialog);
            txtViewItemGroupDialog = dialog.findViewById(R.id.txtViewItemGroupDialog);
            txtViewItemPriceDialog = dialog.findViewById(R.id.txtViewItemPriceDialog);

            buttonItemPlaceOrderDialog = dialog.findViewById(R.id.buttonItemPlaceOrderDialog);

            Bitmap bitmapItem;

            MasterItem masterItem = priceListAdapter.getItem(position);

            // The full-size image is decoded synchronously on the UI thread from the same
            // code-based path the rows use; when the file is absent the dialog keeps the layout's
            // own image.
            String path = getImgUnzipLocation() + masterItem.getCode() + ".jpg";
            File file = new File(path);
            if (file.exists()) {
                bitmapItem = BitmapFactory.decodeFile(file.getAbsolutePath());
                imgViewItemDialog.setImageBitmap(bitmapItem);
            }

            txtViewItemNameDialog.setText(masterItem.getItem_name());
            txtViewItemDescDialog.setText("Description: " + masterItem.getItem_desc());
            txtViewItemGroupDialog.setText("Group: " + masterItem.getItemGroupName());
            txtViewItemPriceDialog.setText("Price: " + getString(R.string.rs) + " "
                    + String.format("%.2f", Double.valueOf(masterItem.getItem_price())));

            buttonItemPlaceOrderDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };

    /*
     * Filter the list by item group code
     */
    private void filterPriceList(String searchTerm) {
        // Does nothing until an adapter exists, e.g. on the spinner's first selection before
        // DBAsync finishes; the filtering itself runs asynchronously inside the Filter.
        try {
            if (priceListAdapter != null) {
                priceListAdapter.getFilter().filter(searchTerm);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isImgsAvailable() {
        File path = getAppDir();

        File[] listFiles = path.listFiles();
        Log.d("isImgsAvailable", "listFiles.length " + listFiles.length);
        // Counts every entry in so_files, including a leftover zip or folders, e.g. 6 entries give
        // true and 5 give false; it does not check that any entry is a jpg.
        if (listFiles.length > 5)
            return true;
        else
            return false;
    }

    /**
     * Resolves dataDir plus so_files and creates the directory on first use, so callers can write
     * into it straight away.
     */
    private File getAppDir() {
        File dir = new File(mAppContext.getApplicationInfo().dataDir + File.separator + SO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Directory path with a trailing separator, ready for a file name to be appended, as the zip
     * and jpg paths do.
     */
    private String getImgUnzipLocation() {
        return getAppDir().getAbsolutePath() + File.separator;
    }
}
