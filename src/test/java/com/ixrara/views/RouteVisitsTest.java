/*
 * Walks a day of visits on the route screen against masters imported before each test: opening
 * today's route, holding or refusing parties, taking orders with schemes and slab discounts,
 * recording a no-response visit, listing saved orders and modifying one. Helpers reproduce the
 * taps: visit clicks a route row and then the named option in the dialog that follows, addItem
 * fills an item's dialog on the order screen, and placeOrder moves on to the summary with a GPS
 * fix and a payment mode. Results that would pass between activities are handed over with
 * receiveResult, and that is how the route screen learns the outcome of a visit.
 */
package com.ixrara.views;

import static com.ixrara.TestSupport.app;
import static com.ixrara.TestSupport.click;
import static com.ixrara.TestSupport.clickRow;
import static com.ixrara.TestSupport.nextStarted;
import static com.ixrara.TestSupport.rowColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixrara.ServerTest;
import com.ixrara.TestSupport;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.entity.gson.TransInventory;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.DBHelper;
import com.ixrara.storage.dao.MasterRouteDAO;
import com.ixrara.storage.dao.TransInventoryDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import salesorder.PadminiSales.R;

@RunWith(RobolectricTestRunner.class)
public class RouteVisitsTest extends ServerTest {

    // Today's route, ordered by name: Gupta Traders, Mehta General Store (no location),
    // Patel Provisions (a bill far overdue), Sharma Stores.
    private static final int GUPTA = 0, MEHTA = 1, PATEL = 2, SHARMA = 3;

    /**
     * Created by importMasters before each test; openRoute clicks its route tile.
     */
    private DashboardActivity dashboard;

    @Before
    public void importMasters() {
        dashboard = TestSupport.importedDashboard();
    }

    private RouteActivity openRoute() {
        click(dashboard, R.id.llRoute);
        return Robolectric.buildActivity(RouteActivity.class, nextStarted(dashboard)).setup().get();
    }

    /** Taps a party on the route and one of the options the route dialog offers. */
    private Intent visit(RouteActivity route, int party, String option) {
        // The option is matched by its exact text; the returned intent is null when the chosen
        // option starts no activity, as Hold does.
        clickRow(route.findViewById(R.id.listRoute), party);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        for (int i = 0; i < options.getCount(); i++) {
            if (options.getItemAtPosition(i).equals(option)) clickRow(options, i);
        }
        return nextStarted(route);
    }

    /** Taps the item on the order screen and returns its dialog. */
    private AlertDialog openItem(OrderActivity order, String itemName) {
        // Items are matched by name within the list the current group filter shows; the returned
        // dialog is the latest alert dialog, the one the tap opened.
        ListView products = order.findViewById(R.id.listProducts);
        for (int i = 0; i < products.getCount(); i++) {
            if (((MasterItem) products.getItemAtPosition(i)).getItem_name().equals(itemName)) clickRow(products, i);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the item's dialog on the order screen, enters quantity and cases, and adds it. */
    private void addItem(OrderActivity order, String itemName, String qty, String cases) {
        AlertDialog dialog = openItem(order, itemName);
        ((EditText) dialog.findViewById(R.id.edtTxtQty)).setText(qty);
        ((EditText) dialog.findViewById(R.id.edtTxtCase)).setText(cases);
        // The positive button adds the line, and idle is called so the work the click posts has
        // run before the next step.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /** Place Order, then the summary with a 20 m fix and the payment mode chosen. */
    private OrderSummaryActivity placeOrder(OrderActivity order, int mode) {
        click(order, R.id.btnPlaceOrder);
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, nextStarted(order)).setup().get();
        // The 20 m fix comes before the mode is chosen; mode index 0 leaves no mode selected, and
        // saving is then refused.
        TestSupport.gpsFix(18.52, 73.85, 20);
        ((Spinner) summary.findViewById(R.id.spinnerMode)).setSelection(mode);
        TestSupport.idle();
        return summary;
    }

    @Test
    public void routeShowsTodaysPartiesRefusesOverdueAndHolds() {
        RouteActivity route = openRoute();
        ListView list = route.findViewById(R.id.listRoute);
        TextView date = route.findViewById(R.id.txtDate);
        // Four parties are on today's route, and PATEL's row is grey for its overdue bill.
        assertEquals(4, list.getCount());
        assertEquals("Sharma Stores", list.getItemAtPosition(SHARMA).toString());
        assertEquals(app().getColor(android.R.color.darker_gray), rowColour(list, PATEL));
        String today = date.getText().toString();
        // Stepping forward changes the date shown, and the Today menu item brings back the
        // original date.
        click(route, R.id.imgBtnForward);
        assertNotEquals(today, date.getText().toString());
        shadowOf(route).clickMenuItem(R.id.action_today);
        assertEquals(today, date.getText().toString());

        // PATEL is refused with a dialog; MEHTA, which has no location, is offered only GPS
        // capture.
        clickRow(list, PATEL);
        assertEquals("Cannot book order for this Party. Outstanding not clear.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickRow(list, MEHTA);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        assertEquals(1, options.getCount());
        assertEquals("Capture GPS Location", options.getItemAtPosition(0));

        // Hold starts no activity, so visit returns null; the row takes the hold colour, and
        // is_hold is 1 both in the list item and in the stored route.
        assertEquals(null, visit(route, SHARMA, "Hold"));
        assertEquals(app().getColor(R.color.party_hold), rowColour(list, SHARMA));
        assertEquals(1, ((MasterRoute) list.getItemAtPosition(SHARMA)).getIs_hold());
        List<MasterRoute> stored = new MasterRouteDAO(app())
                .getMasterRoutes(CommonUtils.getDate(), CommonUtils.getDay());
        assertEquals(1, stored.get(SHARMA).getIs_hold());
    }

    @Test
    public void takeOrderAppliesSchemesAndSlabAndRouteShowsOrdered() throws Exception {
        RouteActivity route = openRoute();
        Intent orderIntent = visit(route, SHARMA, "Take Order");
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class, orderIntent).setup();
        OrderActivity order = screen.get();
        Spinner groups = order.findViewById(R.id.spinnerGroup);
        ListView products = order.findViewById(R.id.listProducts);
        groups.setSelection(3);                         // Soaps
        TestSupport.waitFor(() -> products.getCount() == 2);
        assertEquals(2, products.getCount());
        addItem(order, "Neem Soap 75g", "0", "2");     // 24 soaps: one free soap dish
        groups.setSelection(2);                         // Oils
        TestSupport.waitFor(() -> products.getCount() == 3);
        addItem(order, "Mustard Oil 1L", "12", "0");   // 12 oils: 5% off
        // Reopening the line, entering 20 and cancelling must leave the item total at 12 × 150 =
        // 1800.
        AlertDialog dialog = openItem(order, "Mustard Oil 1L");
        ((EditText) dialog.findViewById(R.id.edtTxtQty)).setText("20");     // then Cancel: the line stays as it was
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        for (int i = 0; i < products.getCount(); i++) {
            MasterItem item = (MasterItem) products.getItemAtPosition(i);
            if (item.getItem_name().equals("Mustard Oil 1L")) assertEquals(12 * 150, item.getTotal(), 0);
        }

        // Recreated as on rotation: the new instance keeps the items and the selection, and the
        // discarded instance is expected to no longer listen.
        OrderActivity rotated = screen.recreate().get();  // the items and the selection come back
        TestSupport.idle();
        assertFalse(TestSupport.listens(order));
        order = rotated;
        Locale locale = Locale.getDefault();
        // The locale is changed only while the summary is built and restored straight after, so
        // later steps and other tests run in the default locale.
        Locale.setDefault(Locale.GERMANY);              // a comma for the decimal point
        OrderSummaryActivity summary = placeOrder(order, 0);
        Locale.setDefault(locale);
        click(summary, R.id.btnSaveOrder);
        assertEquals("Please select 'Mode' before saving order!", TestSupport.sweetDialog().getContentText());

        ((Spinner) summary.findViewById(R.id.spinnerMode)).setSelection(1);
        TestSupport.idle();
        // Cash mode at index 1 shows a 2.0% discount; 2% of the 2190 total is the 43.8 checked
        // below.
        assertEquals("(2.0%)", ((TextView) summary.findViewById(R.id.txtDiscPerc)).getText().toString());
        click(summary, R.id.btnSaveOrder);
        // Hands the summary's result to the route as if the summary had returned, so the route
        // recolours the row as ordered.
        shadowOf(route).receiveResult(orderIntent, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());

        List<TransMain> saved = new TransMainDAO(app()).getAllTransactionsToExport();
        assertEquals(1, saved.size());
        TransMain main = saved.get(0);
        assertEquals("P001", main.getParty_code());
        assertEquals("CS - Cash", main.getMode());
        // Totals traced: 24 soaps at 20 give 480, and 12 oils at 150 less 5% give 1710; tax is
        // 86.4, 18% of 480, plus 85.5, which equals 5% of 1710.
        assertEquals(480 + 1710, main.getTotal_amount(), 0.001);
        assertEquals(43.8, main.getDiscount(), 0.001);
        assertEquals(86.4 + 85.5, main.getTaxAmount(), 0.001);
        List<TransInventory> lines = new TransInventoryDAO(app()).getTrnsItems(main.getTrans_id());
        assertEquals(3, lines.size());
        // Lines keep the order they were taken in, with the free soap dish last at quantity 1 and
        // rate 0.
        assertEquals("Neem Soap 75g", lines.get(0).getItem_name());       // in the order taken
        assertEquals("Soap Dish", lines.get(2).getItem_name());
        assertEquals(1, lines.get(2).getItem_qty());
        assertEquals(0, lines.get(2).getItem_rate(), 0);
        ListView list = route.findViewById(R.id.listRoute);
        assertEquals(app().getColor(R.color.party_order), rowColour(list, SHARMA));

        // a free item missing from the catalogue is not given; placing the order again prices
        // each line afresh, so a scheme discount whose target is no longer met goes
        JsonArray schemes = server.data.getAsJsonArray("schemes");
        // Scheme 0 now names a free item code that no item has, and scheme 1 also covers I003, so
        // coconut oil counts toward the oil slab; the import below loads both changes.
        schemes.get(0).getAsJsonObject().addProperty("free_item_code", "I999");
        schemes.get(1).getAsJsonObject().getAsJsonArray("items").add("I003");
        click(dashboard, R.id.llImport);
        Thread.sleep(1000);  // an order's id is made from the time to the second
        orderIntent = visit(openRoute(), GUPTA, "Take Order");
        order = Robolectric.buildActivity(OrderActivity.class, orderIntent).setup().get();
        addItem(order, "Neem Soap 75g", "0", "2");
        addItem(order, "Coconut Oil 200ml", "6", "0");
        addItem(order, "Mustard Oil 1L", "12", "0");   // 18 oils: 5% off
        click(order, R.id.btnPlaceOrder);
        // Cancelling the summary returns to the order screen; entering zero quantity and cases for
        // the mustard oil drops the count from 18 oils to 6, below the slab.
        shadowOf(order).receiveResult(nextStarted(order), Activity.RESULT_CANCELED, null);
        addItem(order, "Mustard Oil 1L", "0", "0");    // 6 oils: no discount
        click(placeOrder(order, 1), R.id.btnSaveOrder);
        // The second order to export: 480 for the soaps plus 270, six coconut oils at 45.00 with
        // no discount, and only two lines because the free item is not given.
        TransMain gupta = new TransMainDAO(app()).getAllTransactionsToExport().get(1);
        assertEquals("P002", gupta.getParty_code());
        assertEquals(480 + 270, gupta.getTotal_amount(), 0.001);
        assertEquals(2, new TransInventoryDAO(app()).getTrnsItems(gupta.getTrans_id()).size());
    }

    @Test
    public void noResponseSavesTheReasonAndRouteShowsIt() {
        RouteActivity route = openRoute();
        Intent intent = visit(route, GUPTA, "No Response");
        NoResponseActivity noResponse = Robolectric.buildActivity(NoResponseActivity.class, intent).setup().get();
        ((Spinner) noResponse.findViewById(R.id.spinnerNoResponse)).setSelection(2);
        click(noResponse, R.id.btnSave);
        assertEquals("Please wait till background turns Green.", TestSupport.sweetDialog().getContentText());
        TestSupport.gpsFix(18.53, 73.84, 30);
        click(noResponse, R.id.btnSave);
        // The route recolours only once it receives the visit's result, passed here by hand.
        shadowOf(route).receiveResult(intent, shadowOf(noResponse).getResultCode(), shadowOf(noResponse).getResultIntent());

        TransMain saved = new TransMainDAO(app()).getAllTransactionsToExport().get(0);
        assertEquals("NoOrder", saved.getResponse_type());
        assertEquals("No Requirement.", saved.getResponse());
        assertEquals(app().getColor(R.color.party_nr), rowColour(route.findViewById(R.id.listRoute), GUPTA));
        // A visit screen taken through to destroy is expected to no longer listen.
        assertFalse(TestSupport.listens(Robolectric.buildActivity(NoResponseActivity.class, intent).setup().pause().stop().destroy().get()));
    }

    @Test
    public void savedOrdersListTheDayAndOpenTheirSummary() {
        TestSupport.saveVisit("T1", "P001", "Order", 200);
        TestSupport.saveLine("T1", "I001", "Neem Soap 75g", 10, 20, 0);
        TestSupport.saveVisit("T2", "P002", "NoOrder", 0);
        click(dashboard, R.id.llSavedOrder);
        SavedOrderActivity saved = Robolectric.buildActivity(SavedOrderActivity.class, nextStarted(dashboard)).setup().get();
        ListView list = saved.findViewById(R.id.listSavedOrder);
        assertEquals(2, list.getCount());
        // The row amount is formatted with two decimals after Rs.
        TextView amount = list.getAdapter().getView(0, null, list).findViewById(R.id.txtAmt);
        assertEquals("Rs. 200.00", amount.getText().toString());

        // A no-order row shows its reason in a dialog instead of opening a summary; an order row
        // opens the summary with its party and one line.
        clickRow(list, 1);
        assertEquals("Shop Closed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickRow(list, 0);
        SavedOrderSummaryActivity summary = Robolectric.buildActivity(SavedOrderSummaryActivity.class,
                nextStarted(saved)).setup().get();
        assertEquals("Sharma Stores", ((TextView) summary.findViewById(R.id.txtPartyName)).getText().toString());
        assertEquals(1, ((ListView) summary.findViewById(R.id.listSavedOrderItems)).getCount());
    }

    @Test
    public void modifyReopensTheOrderAndReplacesItsLines() {
        // Modify is offered only with this preference set; the saved order T1 holds 10 soaps at 20
        // and 6 coconut oils at 50.
        new AppPreferences(app()).putBoolean("PREF_KEY_ORDER_MODIFY_ACCESS", true);
        TestSupport.saveVisit("T1", "P001", "Order", 500);
        TestSupport.saveLine("T1", "I001", "Neem Soap 75g", 10, 20, 0);
        TestSupport.saveLine("T1", "I003", "Coconut Oil 200ml", 6, 50, 0);
        TransMain listed = new TransMainDAO(app()).getAllTransactionsWithPartyName(CommonUtils.getDate()).get(0);
        // The summary is opened as the saved-orders list would open it, with the listed
        // transaction passed as an extra.
        Intent intent = new Intent(app(), SavedOrderSummaryActivity.class).putExtra("key_trans_main", listed);
        SavedOrderSummaryActivity saved = Robolectric.buildActivity(SavedOrderSummaryActivity.class, intent).setup().get();
        click(saved, R.id.btnModifyOrder);
        Intent modify = nextStarted(saved);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, modify).setup().get();
        assertEquals("Sharma Stores", ((TextView) order.findViewById(R.id.txtPartyName)).getText().toString());

        // Re-editing the soap line to 5 × 20 = 100 gives an order total of 100 plus 6 × 50, which
        // is 400, and 18% tax on 100 is 18.0.
        addItem(order, "Neem Soap 75g", "5", "0");     // re-edited line: 5 x 20, 18% tax
        OrderSummaryActivity summary = placeOrder(order, 1);
        click(summary, R.id.btnSaveOrder);
        // Passing the summary's result back makes the order screen set RESULT_OK; the order stays
        // one transaction under T1, and its two lines are replaced, not added to.
        shadowOf(order).receiveResult(new Intent(app(), OrderSummaryActivity.class),
                shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());

        List<TransMain> orders = new TransMainDAO(app()).getAllTransactionsToExport();
        assertEquals(1, orders.size());
        assertEquals(100 + 6 * 50, orders.get(0).getTotal_amount(), 0.001);
        List<TransInventory> lines = new TransInventoryDAO(app()).getTrnsItems("T1");
        assertEquals(2, lines.size());
        TransInventory soap = lines.get(0).getItem_name().startsWith("Neem") ? lines.get(0) : lines.get(1);
        assertEquals(5, soap.getItem_qty());
        assertEquals(18.0, soap.getItemTax(), 0.001);
        assertEquals(18.0, soap.getItemTaxAmount(), 0.001);
        TransInventoryDAO dao = new TransInventoryDAO(app());
        // Updating a line that is already stored keeps two lines for T1 rather than adding a
        // third.
        dao.update(soap);                               // an existing line is replaced, not doubled
        assertEquals(2, dao.getTrnsItems("T1").size());
        assertFalse(TestSupport.listens(Robolectric.buildActivity(OrderSummaryActivity.class, summary.getIntent()).setup().pause().stop().destroy().get()));

        // With all app tables deleted, the same modify intent still opens the order screen and
        // shows the party name.
        DBHelper.getHelper(app()).deleteAppTables();    // no items to load: the order still opens
        order = Robolectric.buildActivity(OrderActivity.class, modify).setup().get();
        assertEquals("Sharma Stores", ((TextView) order.findViewById(R.id.txtPartyName)).getText().toString());
    }
}
