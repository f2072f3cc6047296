/*
 * Sends one material's completion figures and coin count to the server as a form POST to
 * APIUtility.SubmitMaterial, using GenericApiCall, which posts in the background and reports back
 * on the main thread. The constructor only stores its collaborators, and nothing is sent until
 * execute is called. After a success reply, WebServices.setProgress recomputes completion for this
 * material's course only. After an error, the failure is logged and local progress is left as it
 * was.
 */
package com.ChapterVitamin.Materials;

import android.content.Context;
import android.util.Log;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.nomination.networks.api.BaseApiCall;
import com.ChapterVitamin.nomination.networks.api.ErrorModel;
import com.ChapterVitamin.nomination.networks.apiCalls.GenericApiCall;
import com.ChapterVitamin.utility.CoinsAllocatedModel;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.utils.APIUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Posts a material's completion (and the coins it gives) to the server, then recomputes the
 * completion of its module and course.
 */
public class SubmitData {
    private final Context context;
    private final MeterialUtility material;
    private final String userId;
    private final CoinsAllocatedModel coins;
    private final DataBase dataBase;

    public SubmitData(Context context, MeterialUtility material, String userId, CoinsAllocatedModel coins, DataBase dataBase) {
        this.context = context;
        this.material = material;
        this.userId = userId;
        this.coins = coins;
        this.dataBase = dataBase;
    }

    /**
     * Each call builds a new parameter list and starts a new GenericApiCall, so calling it twice
     * submits twice.
     */
    public void execute() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        // The session token and device id are read from APIUtility's static fields when this line
        // runs, so a login (WebServices.isLogined sets SESSION) must happen first.
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("material_id", material.getMaterial_id()));
        params.add(new BasicNameValuePair("assign_material_id", material.getAssign_material_id()));
        // The material's percentages are sent as the strings the material holds, with no
        // conversion.
        params.add(new BasicNameValuePair("current_complete_per", material.getCurrent_complete_per()));
        params.add(new BasicNameValuePair("max_complete_per", material.getMax_complete_per()));
        params.add(new BasicNameValuePair("coins", coins.getCoins()));
        new GenericApiCall(context, APIUtility.SubmitMaterial, params, new BaseApiCall.OnApiCallCompleteListener() {
            @Override
            public void onSuccess(Object object) {
                // This runs on the main thread, and the reply body is not read. Passing false
                // limits the recomputation to the course whose id matches the material's course
                // id.
                new WebServices().setProgress(dataBase, material.getCourse_id(), false);
            }

            @Override
            public void onError(ErrorModel errorModel) {
                // The description may be the server's error text (for example INVALID_SESSION), an
                // HTTP status or a connection failure; the submission is not retried.
                Log.w("SubmitData", "material " + material.getMaterial_id() + " not submitted: " + errorModel.getErrorDescription());
            }
        }).execute();
    }
}
