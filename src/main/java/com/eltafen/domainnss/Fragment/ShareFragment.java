/*
 * Shows the user's stored referral code and lets them share an invite or copy the code.
 * onCreateView loads banner ads, binds the two clickable views through init, then fills the code
 * from Preferences. onClick reads the code back from the TextView, so what is shown is exactly
 * what gets shared or copied, and it branches on the tapped view's id.
 */
package com.eltafen.domainnss.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltafen.domainnss.R;
import com.eltafen.domainnss.Util.Ads;
import com.eltafen.domainnss.Util.Preferences;
import com.eltafen.domainnss.Util.Utils;

public class ShareFragment extends Fragment implements View.OnClickListener{

    CardView cvShare;
    Context ctx;
    TextView tvRefer;

    public ShareFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_share, container, false);
        // The activity is kept as the context because onClick needs it later for the package name
        // and the clipboard service.
        ctx = getActivity();
        Ads.adLoad(ctx, view.findViewById(R.id.llBanner),
                view.findViewById(R.id.llBannerTop),"2");
        // init must run before the setText below, because tvRefer stays null until init looks it
        // up.
        init(view);
        Preferences pref = new Preferences(ctx);
        tvRefer.setText(pref.getPRE_Referral());

return view;
    }

    private void init(View view) {

        cvShare = view.findViewById(R.id.cvShare);
        tvRefer = view.findViewById(R.id.tvReferal);
        tvRefer.setOnClickListener(this);
        cvShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Utils.animationPopUp(view);

        // The invite text is built on every click, even for the copy branch, which ignores it; the
        // link points at the store listing for this app's package name.
        String name = getString(R.string.app_name);
        String url = "https://play.google.com/store/apps/details?id="+ctx.getPackageName();
        String refer = tvRefer.getText().toString().trim();
        String body = "Hello, "
                + " This is "+name+" about Finance, I Wish that you install it...\n\n Url : "+url+"\n\n Referral Code : "+refer;

        if (id == R.id.cvShare){
            Utils.animationPopUp(cvShare);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
            // Wrapping in a chooser makes the system show an app picker every time instead of a
            // remembered default.
            startActivity(Intent.createChooser(sharingIntent, "Share App"));
        }else if (id == R.id.tvReferal){
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the displayed text untrimmed, unlike the share body, which trims it.
            ClipData clip = ClipData.newPlainText("label",tvRefer.getText());
            clipboard.setPrimaryClip(clip);
            Utils.showToast("Referal Code Copied");
        }
    }
}
