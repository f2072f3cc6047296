package com.torridor.newcode.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Told by DownloadModuleService (through Utils.sendDownloadBroadcast) that a module's materials are
 * downloaded, and tells the user which module it was; one marked "failed" asks them to try again.
 */
public class DownloadModuleReceiver extends BroadcastReceiver {
    private final Context context;

    public DownloadModuleReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        int pos = intent.getIntExtra("mod_pos", -1);
        Toast.makeText(context, intent.getBooleanExtra("failed", false) ? "Download failed, please try again."
                : "Module " + (pos + 1) + " is downloaded.", Toast.LENGTH_SHORT).show();
    }
}
