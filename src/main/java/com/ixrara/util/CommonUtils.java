/*
 * Provides static helpers for success and error dialogs, login state in AppPreferences, Base64
 * conversion of images, unique ids, date and time strings, rounding, and an auto-import time stamp
 * kept in its own SharedPreferences file. Apart from those preferences the methods keep no state
 * between calls, and each one reads or writes the preferences anew.
 */
package com.ixrara.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrara.App;
import com.ixrara.constant.AppConstants;
import com.ixrara.security.Security;
import com.ixrara.storage.AppPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import salesorder.PadminiSales.R;

public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Preferences file that only the auto-import time stamp methods in this class read and write.
     */
    private static final String sharedPrefID = "AppPrefs";
    private static String LAST_AUTO_IMPORT_TIME_STAMP_KEY = "LAST_AUTO_IMPORT_TIME_STAMP";
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DAY_FORMAT = "EEEE";

    /**
     * Shows a success dialog that back or an outside touch cannot cancel, so only the Ok button
     * closes it. The button listener posts the animated dismissal to the activity's UI thread.
     */
    public static void showAlertDialog(final Activity activity, final String title, final String msg) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText(title).setContentText(msg)
                .setConfirmText("Ok")
                .setCustomImage(activity.getResources().getDrawable(R.drawable.ic_baseline_add_location_alt_24))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                sDialog.dismissWithAnimation();
                            }
                        });
                    }
                })
                .show();
    }
    /**
     * Same shape as the success dialog, but of error type and with a fixed "Error" title.
     */
    public static void showErrorDialog(final Activity activity, final String msg) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText("Error").setContentText(msg)
                .setConfirmText("Ok")
                .setCustomImage(activity.getResources().getDrawable(R.drawable.ic_baseline_add_location_alt_24))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                sDialog.dismissWithAnimation();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Expects an array of objects whose every value is an array of strings, and shows each string
     * on its own line. Example: [{"qty":["must be positive"],"name":["required"]}] gives two
     * lines, in the order the object's keys iterate. Any other shape throws inside the try, and
     * the dialog then shows "Internal Error".
     */
    public static void showErrorDialog(Context context, JSONArray respJson) {
        String msg;
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < respJson.length(); i++) {
                JSONObject jsonObject = (JSONObject) respJson.get(i);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    for (int j = 0; j < jsonArray.length(); j++)
                        sb.append(jsonArray.getString(j) + "\n");
                }
            }
            msg = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            msg = "Internal Error";
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Setting Dialog Title
        alert.setTitle("Error");
        // Setting Dialog Message
        alert.setMessage(msg);
        // Setting Icon to Dialog
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        // Setting OK Button
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert.create().show();
    }

    /**
     * Copies the values in index order, which SparseArray keeps sorted by key, and drops the keys.
     * Null input gives null rather than an empty list.
     */
    public static ArrayList<String> sparseArrayToList(SparseArray<String> sparseArray) {
        if (sparseArray == null) return null;
        ArrayList<String> arrayList = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return arrayList;
    }

    /**
     * Logged in only when a username and a password are both stored non-empty and the logged-in
     * flag is true; if any one is missing the result is false.
     */
    public static boolean isUserLoggedIn(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        String userName = prefs.getString(AppConstants.PREF_KEY_USERNAME, null);
        String password = prefs.getString(AppConstants.PREF_KEY_PASSWORD, null);
        boolean isLogin = prefs.getBoolean(AppConstants.PREF_KEY_IS_LOGGED_IN, false);
        if (TextUtils.isEmpty(userName)) return false;
        if (TextUtils.isEmpty(password)) return false;
        return isLogin;
    }

    /**
     * Setting the flag to false is enough for isUserLoggedIn to return false; the stored username
     * and password are cleared as well.
     */
    public static void logOutUser(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        prefs.putString(AppConstants.PREF_KEY_USERNAME, null);
        prefs.putString(AppConstants.PREF_KEY_PASSWORD, null);
        prefs.putBoolean(AppConstants.PREF_KEY_IS_LOGGED_IN, false);
    }

    /**
     * Shows an indeterminate progress dialog at once and returns it so the caller can dismiss it.
     */
    public static ProgressDialog showProgressBar(Context context, String title, String msg, Boolean isCancellable) {
        ProgressDialog loader = ProgressDialog.show(context, title, msg, true, isCancellable);
        return loader;
    }

    /**
     * Null or empty input, bad Base64 or any exception yields null; BitmapFactory also returns
     * null for bytes that are not an image.
     */
    public static Bitmap convertBase64ImageToBitmap(String base64String) {
        try {
            if (base64String == null || base64String.isEmpty()) return null;
            byte[] imageAsBytes = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
            return BitmapFactory.decodeStream(new ByteArrayInputStream(imageAsBytes));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String convertBitmapToBase64String(Bitmap bitmapPicture) {
        try {
            final ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // Compresses as JPEG at quality 100. The bitmap is recycled afterwards, so the caller
            // must not draw or reuse it after this call.
            bitmapPicture.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
            final byte[] b = byteArrayBitmapStream.toByteArray();
            // Base64.DEFAULT wraps its output with line breaks.
            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
            bitmapPicture.recycle();
            return encodedImage;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and encodes it. A missing file gives null,
     * while a read error partway through is printed and the bytes read so far are still encoded.
     */
    public static String convertImageFileToBase64String(String fileName) {
        try {
            InputStream inputStream = new FileInputStream(fileName);
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                inputStream.close();
            }
            return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getUniqueID(Context context) {
        String uniqueID = null;
        try {
            AppPreferences prefs = new AppPreferences(context);
            String userName = prefs.getString(AppConstants.PREF_KEY_USERNAME, null);
            // The Date text has one-second resolution, so two calls for the same user within one
            // second give the same input and the same id. A missing username adds the text "null".
            uniqueID = Calendar.getInstance().getTime().toString() + userName;
            uniqueID = Security.encryptMD5(uniqueID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uniqueID;
    }

    /**
     * Local time as yyyy-MM-dd HH:mm:ss, the same pattern SalesDataSyncService parses for the last
     * sync time.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.getDefault()).format(new Date());
    }

    public static String getDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
    }

    /**
     * Formats use the device default locale; for getDay that gives the full weekday name in the
     * device language, such as "Monday" in English.
     */
    public static String getDay() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(new Date());
    }

    public static double getRoundedValue(double value, int points) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored as
        // slightly less, rounds to 2.67 at two points rather than 2.68.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(points, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static void setAutoImportTimeStamp() {
        Context appCtx = App.getAppContext();
        SharedPreferences sharedPref = appCtx.getSharedPreferences(sharedPrefID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored as text holding whole seconds since the epoch; commit writes synchronously before
        // returning.
        String timeStampSeconds = "" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        editor.putString(LAST_AUTO_IMPORT_TIME_STAMP_KEY, timeStampSeconds);
        editor.commit();
    }

    public static long getLastAutoImportTimeStamp() {
        Context appCtx = App.getAppContext();
        String lastAutoImportTimeStamp = appCtx.getSharedPreferences(sharedPrefID, Context.MODE_PRIVATE).
                getString(LAST_AUTO_IMPORT_TIME_STAMP_KEY, "");
        // With no stored value the result is 0; otherwise it is the stored count of whole seconds,
        // not milliseconds.
        if (lastAutoImportTimeStamp.equals("")) return 0;
        return Long.valueOf(lastAutoImportTimeStamp);
    }

    public static String getFormattedQuantity(double quantity) {
        try {
            // Uses the default locale, so the decimal separator may be a comma. Example: 3.456
            // gives "3.46" in English.
            return String.format("%.2f", quantity);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean stringIsNullOrBlank(String str) {
        /* Dont write as str.trim().length() alone, trim() causes NullPointerException */
        return (str == null || str.trim().length() == 0);
    }

    public static double roundTwoDecimals(double value) {

        // "#.##" drops trailing zeros. Example: 2.5 stays 2.5, and 2.456 becomes 2.46. The point is
        // the decimal separator whatever the device's language, so that the text parses back.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // DecimalFormat rounds half-even by default, so 2.125, which a double holds exactly,
        // becomes 2.12. The result is parsed back into a double.
        return Double.valueOf(twoDForm.format(value));
    }

}
