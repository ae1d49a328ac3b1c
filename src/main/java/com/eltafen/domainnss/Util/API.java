/*
 * Reports rewarded user actions to the server and applies the returned progress to app state and
 * the task screen. Credit posts an encrypted action report, while Impression sends a GET with a
 * path suffix. Both require connectivity, attach the stored bearer token, and handle the response
 * asynchronously in the networking library's callback. Their success paths are identical: they
 * store ad ids, balance and limits in Preferences, write clamped completed and remaining counts
 * into static TextViews on Task_details_activity, and set the static taskType that marks which
 * task becomes available next. Because those views are static, that activity must have created
 * them before a response arrives.
 */
package com.eltafen.domainnss.Util;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.eltafen.domainnss.Activity.FullScreenActivity;
import com.eltafen.domainnss.Activity.Task_details_activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {


    static {
        // The native library must be loaded before either native method is called; this runs once,
        // when the class is first used.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns JSON text whose "Credit" array supplies the key names used in the request body; its
     * contents live in native code.
     */
    public native static String CreditJNI();

    public native static String ImpressionJNI();

    /**
     * type selects the action being credited; androidId and ipAddress are sent only when type
     * equals Constants.download.
     */
    public static void Credit(final Context ctx, final String type, final String ipAddress, final String androidId, final String unId) {
        // When offline, nothing is sent and only a toast is shown.
        if (Utils.isOnline(ctx)) {
            final Preferences pref = new Preferences(ctx);
            Log.e("JSON", API.CreditJNI());
            try {
                // Key names are read by position: index 0 is type, 1 is IP address, 2 is Android
                // id and 3 is unique id. A shorter array throws JSONException, which is caught
                // below, and no request is made.
                JSONObject json = new JSONObject(API.CreditJNI());
                JSONArray keys = json.getJSONArray("Credit");
                String TYPE = keys.get(0).toString();
                String IP_ADDRESS = keys.get(1).toString();
                String ANDROID_ID = keys.get(2).toString();
                String UN_ID = keys.get(3).toString();

                // Each value is encrypted with MyEncrypt and sent as hex text rather than plain.
                MyEncrypt myEnc = new MyEncrypt();
                String myTYPE = MyEncrypt.bytesToHex(myEnc.encrypt(type));
                String myUniId = MyEncrypt.bytesToHex(myEnc.encrypt(unId));
                // For any other type these stay null, and org.json's put drops a key whose value
                // is null, so those fields are absent from the body.
                String myAndroidId = null, myIP = null;

                if (type.equals(Constants.download)) {
                    myAndroidId = MyEncrypt.bytesToHex(myEnc.encrypt(androidId));
                    myIP = MyEncrypt.bytesToHex(myEnc.encrypt(ipAddress));
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(TYPE, myTYPE);
                    jsonObject.put(UN_ID, myAndroidId);
                    jsonObject.put(IP_ADDRESS, myIP);
                    jsonObject.put(ANDROID_ID, myUniId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The request is asynchronous: Credit returns at once, and the callback below
                // handles the response later, outside the surrounding try.
                AndroidNetworking.post(InitAPI.Credit)
                        .addHeaders("Authorization", "Bearer " + pref.getPRE_Token())
                        .addJSONObjectBody(jsonObject)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The response must contain flag, message and data. A missing
                                    // key throws JSONException at that point, so every later step
                                    // is skipped.
                                    if (response != null && response != "") {
                                        JSONObject obj = new JSONObject(response);
                                        String flag = obj.getString("flag");
                                        String message = obj.getString("message");
                                        JSONObject data = obj.getJSONObject("data");
                                        // Ad ids are refreshed and the server message is shown
                                        // whatever the flag says; only the success branch updates
                                        // balance and counters.
                                        Utils.setBannerIdInPreferences(data);
                                        Utils.setFullIdInPreferences(data);
                                        Utils.showToast(message);

                                        // "false" in any letter case counts as failure and leaves
                                        // balance and counters untouched.
                                        if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        } else {
                                            pref.setPRE_Balance(data.getString("balance"));
                                            pref.setPRE_G_MaxClick(data.getString("max_click"));
                                            pref.setPRE_ImpressionSecound(data.getString("impression_sec"));

                                            String totalImpText = data.getString("total_imp");
                                            String completedImpText = data.getString("completed_imp");
                                            int totalImp = Integer.parseInt(totalImpText);
                                            int completedImp = Integer.parseInt(completedImpText);
                                            // Clamping keeps the remaining count from going
                                            // negative; for example, a total of 10 with 12
                                            // completed becomes 10 completed and 0 remaining.
                                            if (completedImp > totalImp) completedImp = totalImp;
                                            int remainingImp = totalImp - completedImp;
                                            // When the count was clamped, the total's text is
                                            // shown, so the label never exceeds the total;
                                            // otherwise the server's own text is shown.
                                            Task_details_activity.tvImpComplete.setText(completedImp == totalImp ? totalImpText : completedImpText);
                                            // This view receives the remaining count, not the
                                            // total.
                                            Task_details_activity.tvImpTotal.setText(remainingImp + "");
                                            //------------------------------------------------------

                                            int totalClick = Integer.parseInt(data.getString("total_click"));
                                            int completedClick = Integer.parseInt(data.getString("completed_click"));
                                            if (completedClick > totalClick) completedClick = totalClick;
                                            // Clicks use the same clamping, so their remaining
                                            // count is never negative.
                                            int remainingClick = totalClick - completedClick;
                                            Task_details_activity.tvClickComplete.setText(completedClick + "");
                                            Task_details_activity.tvClickTotal.setText(remainingClick + "");
                                            //------------------------------------------------------

                                            int totalInstall = Integer.parseInt(data.getString("total_download"));
                                            int completedInstall = Integer.parseInt(data.getString("completed_download"));
                                            if (completedInstall > totalInstall) completedInstall = totalInstall;
                                            int remainingInstall = totalInstall - completedInstall;
                                            Task_details_activity.tvIntsallComplete.setText(completedInstall + "");
                                            Task_details_activity.tvIntsallTotal.setText(remainingInstall + "");
                                            //------------------------------------------------------
                                            int nextTask = completedClick + completedInstall + 1;
                                            int totalTasks = totalClick + totalInstall;
                                            // Integer division truncates, and the zero check
                                            // avoids dividing by zero when there are no tasks.
                                            int impPerTask = totalTasks == 0 ? 0 : totalImp / totalTasks;
                                            if (totalTasks > 0 && completedImp >= (nextTask * impPerTask)) {
                                                // Clicks are offered first; downloads become the
                                                // task type only after every click is done.
                                                if (remainingClick == 0) {
                                                    Task_details_activity.taskType = Constants.download;
                                                } else {
                                                    Task_details_activity.taskType = Constants.click;
                                                }
                                            } else {
                                                // An empty type means no task is unlocked yet.
                                                Task_details_activity.taskType = "";
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // Network and HTTP failures are only logged; no state changes and
                                // the user sees nothing.
                                Log.d("API", error.toString());
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showToast("Please check your internet connection");
        }

    }

    /**
     * url is appended as-is to the impression endpoint, so it must already be a valid path or
     * query suffix.
     */
    public static void Impression(final Context ctx, final String url) {
        if (Utils.isOnline(ctx)) {
           final Preferences pref = new Preferences(ctx);
            // Follows the same asynchronous pattern as Credit, but as a GET with no body.
            AndroidNetworking.get(InitAPI.Impression + url)
                    .addHeaders("Authorization", "Bearer " + pref.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response != null && response != "") {
                                    JSONObject obj = new JSONObject(response);
                                    String flag = obj.getString("flag");
                                    String message = obj.getString("message");
                                    // The full-screen activity is closed as soon as flag and
                                    // message parse, before data is read, whether the server
                                    // reports success or failure.
                                    FullScreenActivity.closeActivity();
                                    JSONObject data = obj.getJSONObject("data");

                                    Utils.setBannerIdInPreferences(data);
                                    Utils.setFullIdInPreferences(data);

                                    Utils.showToast(message);
                                    // The flag check and state updates match Credit's exactly, so
                                    // any change made there must be mirrored here.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                    } else {
                                        pref.setPRE_Balance(data.getString("balance"));
                                        pref.setPRE_G_MaxClick(data.getString("max_click"));
                                        pref.setPRE_ImpressionSecound(data.getString("impression_sec"));

                                        String totalImpText = data.getString("total_imp");
                                        String completedImpText = data.getString("completed_imp");
                                        int totalImp = Integer.parseInt(totalImpText);
                                        int completedImp = Integer.parseInt(completedImpText);
                                        if (completedImp > totalImp) completedImp = totalImp;
                                        int remainingImp = totalImp - completedImp;
                                        Task_details_activity.tvImpComplete.setText(completedImp == totalImp ? totalImpText : completedImpText);
                                        Task_details_activity.tvImpTotal.setText(remainingImp + "");
                                        //------------------------------------------------------

                                        int totalClick = Integer.parseInt(data.getString("total_click"));
                                        int completedClick = Integer.parseInt(data.getString("completed_click"));
                                        if (completedClick > totalClick) completedClick = totalClick;
                                        int remainingClick = totalClick - completedClick;
                                        Task_details_activity.tvClickComplete.setText(completedClick + "");
                                        Task_details_activity.tvClickTotal.setText(remainingClick + "");
                                        //------------------------------------------------------

                                        int totalInstall = Integer.parseInt(data.getString("total_download"));
                                        int completedInstall = Integer.parseInt(data.getString("completed_download"));
                                        if (completedInstall > totalInstall)
                                            completedInstall = totalInstall;
                                        int remainingInstall = totalInstall - completedInstall;
                                        Task_details_activity.tvIntsallComplete.setText(completedInstall + "");
                                        Task_details_activity.tvIntsallTotal.setText(remainingInstall + "");
                                        //------------------------------------------------------
                                        int nextTask = completedClick + completedInstall + 1;
                                        int totalTasks = totalClick + totalInstall;
                                        int impPerTask = totalTasks == 0 ? 0 : totalImp / totalTasks;
                                        if (totalTasks > 0 && completedImp >= (nextTask * impPerTask)) {
                                            if (remainingClick == 0) {
                                                Task_details_activity.taskType = Constants.download;
                                            } else {
                                                Task_details_activity.taskType = Constants.click;
                                            }
                                        } else {
                                            Task_details_activity.taskType = "";
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // Failures are only logged, so the full-screen activity stays open.
                            Log.d("API", error.toString());
                        }
                    });
        } else {
            // When offline, no request is made and only this toast is shown.
            Utils.showToast("Please check your internet connection");
        }
    }
}
