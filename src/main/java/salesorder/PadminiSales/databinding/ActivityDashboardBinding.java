/*
 * Wraps the dashboard layout: a progress widget, eight clickable-looking linear layouts and six
 * text views held as final fields. inflate creates the tree and passes its root to bind. bind
 * fetches each child in a fixed order and exits at the first one absent. Unlike the other binding
 * classes in this package, it records the failing id only inside the failure branch. A full set of
 * fifteen children goes to the private constructor.
 */
package salesorder.PadminiSales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrara.views.DonutProgress;

import salesorder.PadminiSales.R;

/**
 * ViewBinding for activity_dashboard.xml
 */
public final class ActivityDashboardBinding implements ViewBinding {
    /**
     * The root must actually be a LinearLayout, since bind casts to it unchecked.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is filled from the view whose id is donut_progress, so its field name and layout
     * id differ.
     */
    @NonNull
    public final DonutProgress donutProgress;

    /**
     * This field and the seven after it share the LinearLayout type with the root, so only the id
     * in bind decides which view each receives.
     */
    @NonNull
    public final LinearLayout llCatalouge;

    @NonNull
    public final LinearLayout llExport;

    @NonNull
    public final LinearLayout llImport;

    @NonNull
    public final LinearLayout llNewCust;

    @NonNull
    public final LinearLayout llOutstanding;

    @NonNull
    public final LinearLayout llPriceList;

    @NonNull
    public final LinearLayout llRoute;

    @NonNull
    public final LinearLayout llSavedOrder;

    /**
     * The six TextView fields below are matched to views only by bind's argument order, not by
     * type.
     */
    @NonNull
    public final TextView txtAppVersion;

    @NonNull
    public final TextView txtAvgBillAmt;

    @NonNull
    public final TextView txtProdCalls;

    @NonNull
    public final TextView txtTotalBillAmt;

    @NonNull
    public final TextView txtTotalCalls;

    @NonNull
    public final TextView txtWelcomeUser;

    /**
     * Fifteen child arguments follow the root, and many share a type. Reordering arguments in bind
     * would still compile but bind the wrong views, so the call must match this signature exactly.
     */
    private ActivityDashboardBinding(@NonNull LinearLayout rootView,
                                     @NonNull DonutProgress donutProgress,
                                     @NonNull LinearLayout llCatalouge,
                                     @NonNull LinearLayout llExport,
                                     @NonNull LinearLayout llImport,
                                     @NonNull LinearLayout llNewCust,
                                     @NonNull LinearLayout llOutstanding,
                                     @NonNull LinearLayout llPriceList,
                                     @NonNull LinearLayout llRoute,
                                     @NonNull LinearLayout llSavedOrder,
                                     @NonNull TextView txtAppVersion,
                                     @NonNull TextView txtAvgBillAmt,
                                     @NonNull TextView txtProdCalls,
                                     @NonNull TextView txtTotalBillAmt,
                                     @NonNull TextView txtTotalCalls,
                                     @NonNull TextView txtWelcomeUser) {
        this.rootView = rootView;
        this.donutProgress = donutProgress;
        this.llCatalouge = llCatalouge;
        this.llExport = llExport;
        this.llImport = llImport;
        this.llNewCust = llNewCust;
        this.llOutstanding = llOutstanding;
        this.llPriceList = llPriceList;
        this.llRoute = llRoute;
        this.llSavedOrder = llSavedOrder;
        this.txtAppVersion = txtAppVersion;
        this.txtAvgBillAmt = txtAvgBillAmt;
        this.txtProdCalls = txtProdCalls;
        this.txtTotalBillAmt = txtTotalBillAmt;
        this.txtTotalCalls = txtTotalCalls;
        this.txtWelcomeUser = txtWelcomeUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attachment is handled by hand right after, so the parent only informs layout parameters
        // here. A true attachToParent with a null parent would fail at addView.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View rootView) {
        // Left unassigned on the success path. Java still accepts the throw below because every
        // break is preceded by an assignment.
        int id;
        missingId: {
            // Each lookup passes the id literal directly. Adding a new child therefore needs both
            // the lookup and an id assignment in its failure branch, or the code no longer
            // compiles.
            DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, R.id.donut_progress);
            // Setting id just before breaking means it always names the view that was missing when
            // the throw runs.
            if (donutProgress == null) { id = R.id.donut_progress; break missingId; }

            LinearLayout llCatalouge = ViewBindings.findChildViewById(rootView, R.id.llCatalouge);
            if (llCatalouge == null) { id = R.id.llCatalouge; break missingId; }

            LinearLayout llExport = ViewBindings.findChildViewById(rootView, R.id.llExport);
            if (llExport == null) { id = R.id.llExport; break missingId; }

            LinearLayout llImport = ViewBindings.findChildViewById(rootView, R.id.llImport);
            if (llImport == null) { id = R.id.llImport; break missingId; }

            LinearLayout llNewCust = ViewBindings.findChildViewById(rootView, R.id.llNewCust);
            if (llNewCust == null) { id = R.id.llNewCust; break missingId; }

            LinearLayout llOutstanding = ViewBindings.findChildViewById(rootView, R.id.llOutstanding);
            if (llOutstanding == null) { id = R.id.llOutstanding; break missingId; }

            // Lookups proceed in order. For example, if llPriceList is absent, the block exits
            // here, and llRoute through txtWelcomeUser are never searched.
            LinearLayout llPriceList = ViewBindings.findChildViewById(rootView, R.id.llPriceList);
            if (llPriceList == null) { id = R.id.llPriceList; break missingId; }

            LinearLayout llRoute = ViewBindings.findChildViewById(rootView, R.id.llRoute);
            if (llRoute == null) { id = R.id.llRoute; break missingId; }

            LinearLayout llSavedOrder = ViewBindings.findChildViewById(rootView, R.id.llSavedOrder);
            if (llSavedOrder == null) { id = R.id.llSavedOrder; break missingId; }

            TextView txtAppVersion = ViewBindings.findChildViewById(rootView, R.id.txtAppVersion);
            if (txtAppVersion == null) { id = R.id.txtAppVersion; break missingId; }

            TextView txtAvgBillAmt = ViewBindings.findChildViewById(rootView, R.id.txtAvgBillAmt);
            if (txtAvgBillAmt == null) { id = R.id.txtAvgBillAmt; break missingId; }

            TextView txtProdCalls = ViewBindings.findChildViewById(rootView, R.id.txtProdCalls);
            if (txtProdCalls == null) { id = R.id.txtProdCalls; break missingId; }

            TextView txtTotalBillAmt = ViewBindings.findChildViewById(rootView, R.id.txtTotalBillAmt);
            if (txtTotalBillAmt == null) { id = R.id.txtTotalBillAmt; break missingId; }

            TextView txtTotalCalls = ViewBindings.findChildViewById(rootView, R.id.txtTotalCalls);
            if (txtTotalCalls == null) { id = R.id.txtTotalCalls; break missingId; }

            TextView txtWelcomeUser = ViewBindings.findChildViewById(rootView, R.id.txtWelcomeUser);
            if (txtWelcomeUser == null) { id = R.id.txtWelcomeUser; break missingId; }

            // Reached only when all fifteen lookups returned non-null.
            return new ActivityDashboardBinding((LinearLayout) rootView, donutProgress,
                    llCatalouge, llExport, llImport, llNewCust, llOutstanding, llPriceList,
                    llRoute, llSavedOrder, txtAppVersion, txtAvgBillAmt, txtProdCalls,
                    txtTotalBillAmt, txtTotalCalls, txtWelcomeUser);
        }
        // Reports just the first missing child's resource name, even if more are absent.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
