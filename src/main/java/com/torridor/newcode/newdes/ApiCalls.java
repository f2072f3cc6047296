package com.torridor.newcode.newdes;

import android.app.Activity;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;

/**
 * Holds the services the newdes screens share.
 */
public class ApiCalls {
    DataBase dataBase;
    WebServices webServices;
    Activity activity;

    public ApiCalls(DataBase dataBase, WebServices webServices, Activity activity) {
        this.dataBase = dataBase;
        this.webServices = webServices;
        this.activity = activity;
    }
}
