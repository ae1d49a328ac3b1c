/*
 * Lists the server's notifications as plain text rows while the screen is in the foreground.
 * onResume stores the instance in the static shown field and fetches. onPause clears that field
 * and Utils.isNotificationFragmentOpen. requestNotificationAPI is public and static, so it can run
 * without a reference to the screen, and it does nothing unless a screen is showing. Each reply
 * builds a fresh adapter and replaces the list, so rows never pile up across reloads.
 */
package com.eltafen.domainnss.Activity;

import android.app.ListActivity;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.eltafen.domainnss.Model.ModelNotification;
import com.eltafen.domainnss.Util.InitAPI;
import com.eltafen.domainnss.Util.Preferences;
import com.eltafen.domainnss.Util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends ListActivity {

    private static NotificationActivity shown;

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
        requestNotificationAPI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shown = null;
        Utils.isNotificationFragmentOpen = false;
    }

    // Loads the server's notifications into the screen while it is shown.
    public static void requestNotificationAPI() {
        // shown is copied to a local so the callback still targets the screen that sent the
        // request, even if shown is cleared or replaced before the reply arrives.
        final NotificationActivity activity = shown;
        if (activity == null) return;
        Utils.isNotificationFragmentOpen = true;
        AndroidNetworking.get(InitAPI.Notification)
                .addHeaders("Authorization", "Bearer " + new Preferences(activity).getPRE_Token())
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be an object whose data array holds objects with
                            // string title, message and date. A missing key throws JSONException,
                            // which is only printed, so the adapter is never set and the list
                            // keeps its old rows.
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                ModelNotification model = new ModelNotification();
                                model.title = item.getString("title");
                                model.message = item.getString("message");
                                model.date = item.getString("date");
                                // Each row is three lines: title Bonus and message Two new tasks
                                // give Bonus, a newline, Two new tasks, a newline, then the date.
                                adapter.add(model.title + "\n" + model.message + "\n" + model.date);
                            }
                            activity.setListAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network and HTTP errors are only logged, and the list stays as it was.
                        Log.d("API", error.toString());
                    }
                });
    }
}
