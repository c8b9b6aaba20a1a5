/*
 * Collects a new customer's details from a form, checks the required fields, and stores them as a
 * MasterParty record through MasterPartyDAO before closing the screen. onCreate inflates the
 * layout and calls initUI, which binds the views, fills the route spinner from a string-array
 * resource, and wires the save button to validateAndSaveCustomer. The options menu handles logout,
 * which also finishes this screen, and opens the about screen.
 */
package com.ixrara.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixrara.entity.gson.MasterParty;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.util.CommonUtils;

import salesorder.PadminiSales.R;

public class CustomerRegistrationActivity extends Activity {
    private static final String TAG = CustomerRegistrationActivity.class.getSimpleName();
    private EditText editTextName;
    private EditText editTextAddress;
    private EditText editTextPhone;
    private EditText editTextEmail;
    private Spinner spinnerRoute;
    private ArrayAdapter<String> spinnerRouteAdapter;
    private EditText editTextContactPerson;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_registration);
        initUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

      // Logout clears the session through CommonUtils and then finishes, so this form is not left
      // on the back stack after the user is logged out.
      if (id == R.id.action_logout) {
            CommonUtils.logOutUser(this);
            finish();
            return true;
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutApp.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        //Edittexts
        editTextName = findViewById(R.id.editTextName);
        editTextAddress = findViewById(R.id.editTextAddress);
        editTextPhone = findViewById(R.id.editTextPhone);
        editTextEmail = findViewById(R.id.editTextEmail);
        spinnerRoute = findViewById(R.id.spinnerRoute);
        editTextContactPerson = findViewById(R.id.editTextContactPerson);

        // Route choices come from the route_list resource, so adding a route means editing that
        // array, not this code.
        spinnerRouteAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.route_list));
        spinnerRouteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerRoute.setAdapter(spinnerRouteAdapter);

        //Button
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSaveCustomer();
            }
        });
    }

    private void validateAndSaveCustomer() {
        String name = editTextName.getText().toString();
        String add = editTextAddress.getText().toString();
        String phone = editTextPhone.getText().toString();
        String email = editTextEmail.getText().toString();
        // The selected spinner entry is taken as the route text itself, so whatever string the
        // array holds is what gets stored.
        String route = (String) spinnerRoute.getSelectedItem();
        String contact = editTextContactPerson.getText().toString();

        // Email is the only optional field, and the route passes only when it differs from the
        // "Select" entry. TextUtils.isEmpty rejects only "", so a field holding just spaces still
        // counts as filled.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(add) && !TextUtils.isEmpty(phone)
        && !route.equals("Select") && !TextUtils.isEmpty(contact)){

            // The record code comes from CommonUtils.getUniqueID, so each saved customer gets a
            // code generated on the device.
            String customerUniqueID = CommonUtils.getUniqueID(this);
            MasterParty masterParty = new MasterParty();
            masterParty.setCode(customerUniqueID);
            masterParty.setName(name);
            masterParty.setAddress(add);
            masterParty.setPhone(phone);
            masterParty.setEmail(email);
            masterParty.setRoute(route);
            masterParty.setContact_person(contact);
            // Every customer created here starts with sync status 1.
            masterParty.setSync_status(1);

            MasterPartyDAO partyDAO = new MasterPartyDAO(this);
            partyDAO.save(masterParty);
            Toast.makeText(this, "Customer Saved!", Toast.LENGTH_SHORT).show();
            // The screen closes only after a successful save; on validation failure it stays open
            // with the user's input intact.
            finish();
        } else{
            CommonUtils.showErrorDialog(this,"Below fields are mandatory\n'Name','Address', 'Phone', 'Route', and 'Contact Person'.");
        }
    }
}
