package com.torridor.newcode.newdes;

import android.app.Activity;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;

/**
 * The newdes screens' base builds one from its services.
 */
public class ApiCalls {

    public ApiCalls(DataBase dataBase, WebServices webServices, Activity activity) {
    }
}
