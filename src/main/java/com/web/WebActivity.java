/*
 * Hosts a single web page fragment. start packs a URL into the "url" extra of an explicit intent,
 * and onCreate inflates the layout and puts a WebFragmentJs built from that URL into R.id.frame.
 * It also handles the result of permission request code 1, either sending a "Permission" broadcast
 * or closing itself.
 */
package com.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.oblario.R;

public class WebActivity extends AppCompatActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // An explicit class target means only this activity can receive the intent.
        intent.setClass(context, WebActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        obtainMediaInfo();
    }

    private void obtainMediaInfo() {
        // Without the extra this is null, and null is passed on to newInstance unchanged.
        String url = getIntent().getStringExtra("url");
        // replace drops any fragment already in the frame, so after recreation the restored
        // fragment is swapped for a new one; commitAllowingStateLoss allows the commit even after
        // state was saved, at the cost of that transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, WebFragmentJs.newInstance(url)).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the storage-write request. If granted, a "Permission" broadcast is sent.
        // Otherwise, or if the request was cancelled and the arrays are empty, the activity
        // closes. Only the first result is checked.
        switch (requestCode) {
            case 1:
                // Length is checked before indexing, so a cancelled request with empty arrays goes
                // to finish instead of throwing.
                if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("", "");
                    Intent intent = new Intent();
                    intent.setAction("Permission");
                    // The intent carries only an action, so any receiver registered for
                    // "Permission" gets it.
                    sendBroadcast(intent);


                } else {
                    finish();
                }
        }
    }
}
