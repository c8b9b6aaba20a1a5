/*
 * Checks the screens other than route visits against masters imported from the fake server before
 * each test: the dashboard's call summary, the price list, the image catalogue, outstanding bills,
 * new-customer registration, the About screen and logout. Each screen is reached as a user would
 * reach it, by clicking a dashboard tile and building the activity from the intent that click
 * started. List rows are read by asking the adapter to build a fresh view for a position. The
 * dashboard built in importMasters is shared by each test and is the activity whose starts
 * nextStarted inspects.
 */
package com.ixrara.views;

import static com.ixrara.TestSupport.app;
import static com.ixrara.TestSupport.click;
import static com.ixrara.TestSupport.clickRow;
import static com.ixrara.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrara.ServerTest;
import com.ixrara.TestSupport;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.DBHelper;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.storage.dao.MasterRouteDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import salesorder.PadminiSales.R;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends ServerTest {

    /**
     * Built anew before each test by importMasters; tests click its tiles and read the intents it
     * starts.
     */
    private DashboardActivity dashboard;

    @Before
    public void importMasters() {
        dashboard = TestSupport.importedDashboard();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Builds the row with a null convertView, so the adapter inflates a new view each time, and
     * reads the TextView with the given id from it; this works even for rows off screen.
     */
    private static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list).findViewById(id));
    }

    @Test
    public void dashboardSummarisesTodaysCalls() throws Exception {
        // Two visits on a four-party route: calls read 2/4, one productive call, an average of 150
        // over that one order, and a donut at 50, which is 2 of 4 as a percent.
        TestSupport.saveVisit("T1", "P001", "Order", 150);
        TestSupport.saveVisit("T2", "P002", "NoOrder", 0);
        DashboardActivity today = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Welcome, rahul", text(today.findViewById(R.id.txtWelcomeUser)));
        assertEquals("App Version 39", text(today.findViewById(R.id.txtAppVersion)));
        assertEquals("Total Calls: 2/4", text(today.findViewById(R.id.txtTotalCalls)));
        assertEquals("No. of Productive Calls: 1", text(today.findViewById(R.id.txtProdCalls)));
        assertEquals("Avg. Bill Amount: Rs. 150", text(today.findViewById(R.id.txtAvgBillAmt)));
        assertEquals("Day total Bill Amount: Rs. 150", text(today.findViewById(R.id.txtTotalBillAmt)));
        // The donut's progress field is private, so reflection reads it; renaming that field in
        // DonutProgress breaks this test.
        Field progress = DonutProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(50, progress.getInt(today.findViewById(R.id.donut_progress)));
    }

    @Test
    public void priceListShowsTaxedPricesStockAndFiltersByGroup() throws Exception {
        click(dashboard, R.id.llPriceList);
        PriceListActivity prices = Robolectric.buildActivity(PriceListActivity.class, nextStarted(dashboard)).setup().get();
        ListView list = prices.findViewById(R.id.priceList);
        // All six imported items are listed; the first row's price 47.25 equals the catalogue
        // price of 45.00 raised by 5 percent, shown beside an MRP of 55.00 and stock of 300.0.
        assertEquals(6, list.getCount());
        assertEquals("Coconut Oil 200ml", rowText(list, 0, R.id.txtName));
        assertEquals("47.25", rowText(list, 0, R.id.txtPrice));
        assertEquals("55.00", rowText(list, 0, R.id.txtMRP));
        assertEquals("300.0", rowText(list, 0, R.id.txtStock));
        assertEquals("Last Updated On : ***", text(prices.findViewById(R.id.txtLastSyncTime)));
        ((Spinner) prices.findViewById(R.id.spinnerGroup)).setSelection(2);
        // The filter is waited for rather than assumed immediate: group index 2 is expected to
        // narrow the list to three items.
        TestSupport.waitFor(() -> list.getCount() == 3);
        assertEquals(3, list.getCount());
    }

    @Test
    public void catalogueDownloadsOnlyNewerImagesAndShowsTheItem() {
        AppPreferences prefs = new AppPreferences(app());
        // A wrong stored password makes the download fail before any image exists; the error
        // dialog shows, yet the item list still fills with all six items.
        prefs.putString("pref_key_password", "wrong");          // refused, with no images yet
        CatalogueActivity refused = Robolectric.buildActivity(CatalogueActivity.class).setup().get();
        assertEquals("Download failed, please try again later.", TestSupport.sweetDialog().getContentText());
        assertEquals(6, ((ListView) refused.findViewById(R.id.listViewItems)).getCount());
        TestSupport.loggedIn("rahul", "rahul@123");

        click(dashboard, R.id.llCatalouge);
        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class, nextStarted(dashboard)).setup().get();
        // A successful download leaves six files in so_files under the app's data directory and
        // records an image-sync timestamp.
        File images = new File(app().getApplicationInfo().dataDir, "so_files");
        assertEquals(6, images.list().length);
        assertTrue(new AppPreferences(app()).getString("pref_key_img_sync_timestamp", "").length() > 0);
        ListView list = catalogue.findViewById(R.id.listViewItems);
        assertEquals(6, list.getCount());
        // Tapping the first row opens a dialog with the item's name, group and untaxed price of
        // 45.00.
        clickRow(list, 0);
        Dialog item = ShadowDialog.getLatestDialog();
        assertEquals("Coconut Oil 200ml", text(item.findViewById(R.id.txtViewItemNameDialog)));
        assertEquals("Group: Oils", text(item.findViewById(R.id.txtViewItemGroupDialog)));
        assertEquals("Price: Rs. 45.00", text(item.findViewById(R.id.txtViewItemPriceDialog)));

        // neither an error reply nor a failed unzip counts as a sync
        String synced = prefs.getString("pref_key_img_sync_timestamp", "");
        // The timestamp is set to a known old value so that either failure leaving it unchanged
        // can be seen.
        prefs.putString("pref_key_img_sync_timestamp", "2000-01-01 00:00:00");
        prefs.putString("pref_key_password", "wrong");
        Robolectric.buildActivity(CatalogueActivity.class).setup();
        assertEquals("2000-01-01 00:00:00", prefs.getString("pref_key_img_sync_timestamp", ""));
        TestSupport.loggedIn("rahul", "rahul@123");
        new File(images, "I003.jpg").delete();
        // Replacing I003.jpg with a directory of the same name makes writing that file fail during
        // unzip, and the timestamp is expected to stay as it was.
        new File(images, "I003.jpg").mkdir();
        Robolectric.buildActivity(CatalogueActivity.class).setup();
        assertEquals("2000-01-01 00:00:00", prefs.getString("pref_key_img_sync_timestamp", ""));
        new File(images, "I003.jpg").delete();
        // The real timestamp is restored, so only items whose image changed after it count as
        // newer.
        prefs.putString("pref_key_img_sync_timestamp", synced);

        new File(images, "I001.jpg").delete();
        new File(images, "I002.jpg").delete();
        // Only this item gets an image timestamp later than the last sync, so of the two deleted
        // images only I002 comes back and I001 stays missing.
        server.data.getAsJsonArray("items").get(1).getAsJsonObject().addProperty("image_updated", "2099-01-01 00:00:00");
        Robolectric.buildActivity(CatalogueActivity.class).setup();
        assertTrue(new File(images, "I002.jpg").exists());
        assertFalse(new File(images, "I001.jpg").exists());
    }

    @Test
    public void outstandingShowsPartiesBillsAndVouchers() {
        // This extra bill carries no amount, so the totals below still read 7000.00, the sum of
        // 2000.00 and 5000.00; it only adds the first row of the bills list.
        JsonObject older = new JsonObject();            // an earlier bill of Patel's, from last year
        older.addProperty("party_code", "P004");
        older.addProperty("bill_name", "B-1205");
        older.addProperty("bill_date", "2025-12-05");
        older.addProperty("due_date", "2025-12-20");
        server.data.getAsJsonArray("outstanding").add(older);
        // The extra bill exists only on the server; importing again from the dashboard loads it
        // before the outstanding screen opens.
        click(dashboard, R.id.llImport);
        click(dashboard, R.id.llOutstanding);
        OutstandingActivityHome home = Robolectric.buildActivity(OutstandingActivityHome.class, nextStarted(dashboard)).setup().get();
        ListView parties = home.findViewById(R.id.listOutstandingHome);
        assertEquals(2, parties.getCount());
        assertEquals("Gupta Traders", rowText(parties, 0, R.id.txtPartyName));
        assertEquals("2000.00", rowText(parties, 0, R.id.txtOutstandingAmt));
        assertEquals("7000.00", text(home.findViewById(R.id.txtTotal)));

        clickRow(parties, 1);
        OutstandingActivity bills = Robolectric.buildActivity(OutstandingActivity.class, nextStarted(home)).setup().get();
        assertEquals("Patel Provisions", text(bills.findViewById(R.id.txtOutstandingPartyName)));
        ListView list = bills.findViewById(R.id.listOutstanding);
        assertEquals("B-1205", rowText(list, 0, R.id.txtVoucherID));
        assertEquals("B-0901", rowText(list, 1, R.id.txtVoucherID));
        // The due column holds a day count, expected above 30 for this bill.
        assertTrue(Integer.parseInt(rowText(list, 1, R.id.txtDueDate)) > 30);
        assertEquals("5000.00", rowText(list, 1, R.id.txtAmt));

        clickRow(list, 1);
        ListView vouchers = ShadowDialog.getLatestDialog().findViewById(R.id.outstandingSubListView);
        // The bill's 5000.00 is the 8000.00 debit less the 3000.00 credit in its vouchers.
        assertEquals("8000.00 Dr.", rowText(vouchers, 0, R.id.txtVoucherAmount));
        assertEquals("3000.00 Cr.", rowText(vouchers, 1, R.id.txtVoucherAmount));
    }

    @Test
    public void newCustomerJoinsThatDaysRouteAndWaitsForExport() {
        click(dashboard, R.id.llNewCust);
        CustomerRegistrationActivity form = Robolectric.buildActivity(CustomerRegistrationActivity.class, nextStarted(dashboard)).setup().get();
        ((EditText) form.findViewById(R.id.editTextName)).setText("New Shop");
        ((EditText) form.findViewById(R.id.editTextAddress)).setText("1 Market Road");
        ((EditText) form.findViewById(R.id.editTextPhone)).setText("9820000123");
        ((EditText) form.findViewById(R.id.editTextContactPerson)).setText("Anil");
        // Saved with no route picked, the form refuses and lists the mandatory fields.
        click(form, R.id.btnSave);
        assertEquals("Below fields are mandatory\n'Name','Address', 'Phone', 'Route', and 'Contact Person'.",
                TestSupport.sweetDialog().getContentText());
        Spinner route = form.findViewById(R.id.spinnerRoute);
        // Picks the spinner entry equal to today's day name, so the new party joins today's route.
        for (int i = 0; i < route.getCount(); i++) {
            if (route.getItemAtPosition(i).equals(CommonUtils.getDay())) route.setSelection(i);
        }
        click(form, R.id.btnSave);
        assertTrue(form.isFinishing());

        // The party waits unexported, and today's route grows from four to five; sorted by name it
        // sits at position 2, where its first option is capturing a GPS location.
        assertEquals(1, new MasterPartyDAO(app()).getNonExportedParty());
        List<MasterRoute> todays = new MasterRouteDAO(app()).getMasterRoutes(CommonUtils.getDate(), CommonUtils.getDay());
        assertEquals(5, todays.size());
        RouteActivity routeScreen = Robolectric.buildActivity(RouteActivity.class).setup().get();
        ListView list = routeScreen.findViewById(R.id.listRoute);
        assertEquals("New Shop", list.getItemAtPosition(2).toString());
        clickRow(list, 2);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        assertEquals("Capture GPS Location", options.getItemAtPosition(0));
    }

    @Test
    public void aboutShowsVersionAndFiveTapsOfferReSync() {
        TestSupport.saveVisit("T1", "P001", "Order", 150);
        // T1 is marked exported first, so the re-sync's effect of making it pending again shows as
        // a count of 1.
        new TransMainDAO(app()).updateExported("T1");
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals("App Version : 39", text(about.findViewById(R.id.lblAppVersion)));
        View reSync = about.findViewById(R.id.btnReSyncAll);
        // Each of the first five ACTION_UP events finds the button still hidden; it shows only
        // after the fifth.
        for (int tap = 1; tap <= 5; tap++) {
            assertEquals(View.GONE, reSync.getVisibility());
            about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        assertEquals(View.VISIBLE, reSync.getVisibility());
        click(about, R.id.btnReSyncAll);
        assertEquals(1, new TransMainDAO(app()).getNonExportedTransactions());
        // Re-sync also copies the database to backupname.db in the external files directory, and
        // equal lengths show the copy is complete.
        File copy = new File(app().getExternalFilesDir(null), "backupname.db");
        assertEquals(app().getDatabasePath(DBHelper.DB_NAME).length(), copy.length());
    }

    @Test
    public void logoutClearsTheLoginSoTheNextStartShowsLogin() {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // While logged in, the login screen forwards straight to the dashboard; after logout it
        // starts nothing and stays open.
        assertEquals(DashboardActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        assertTrue(dashboard.isFinishing());
        assertFalse(CommonUtils.isUserLoggedIn(app()));
        start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(nextStarted(start));
        assertFalse(start.isFinishing());
    }
}
