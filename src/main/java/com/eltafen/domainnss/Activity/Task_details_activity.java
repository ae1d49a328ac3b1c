/*
 * Shows one task tab's counters and, when the start button is pressed, runs the next kind of task
 * for that tab. The six counter views and taskType are static, so other code can update them after
 * a server reply. Each onCreate reassigns them, so they point at the most recently created screen.
 * An empty taskType opens FullScreenActivity for an impression; any other value goes to API.Credit
 * with the device's Wi-Fi IP address and Android id.
 */
package com.eltafen.domainnss.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.TextView;

import com.eltafen.domainnss.R;
import com.eltafen.domainnss.Util.API;

public class Task_details_activity extends Activity {

    public static TextView tvImpComplete, tvImpTotal, tvClickComplete, tvClickTotal, tvIntsallComplete, tvIntsallTotal;
    public static String taskType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        setTitle(getIntent().getStringExtra("tab"));
        final String tabId = getIntent().getStringExtra("tab_id");

        tvImpComplete = findViewById(R.id.tvImpComplete);
        tvImpTotal = findViewById(R.id.tvImpTotal);
        tvClickComplete = findViewById(R.id.tvClickComplete);
        tvClickTotal = findViewById(R.id.tvClickTotal);
        tvIntsallComplete = findViewById(R.id.tvIntsallComplete);
        tvIntsallTotal = findViewById(R.id.tvIntsallTotal);

        findViewById(R.id.btnStart).setOnClickListener(view -> {
            if (taskType.equals("")) {
                startActivity(new Intent(this, FullScreenActivity.class).putExtra("tab_id", tabId));
            } else {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // formatIpAddress turns WifiInfo's int into dotted form; with no Wi-Fi connection
                // the int is 0 and the text is 0.0.0.0.
                String ipAddress = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                API.Credit(this, taskType, ipAddress, androidId, tabId);
            }
        });
    }
}
