/*
 * Wraps the private "shared" preferences file to store one string under "nama", written
 * synchronously with commit. getName returns an empty string until setName has run.
 */
package com.drarilin.belajarnamabuah;

import android.content.Context;
import android.content.SharedPreferences;

public class NamaPreferences {

    private SharedPreferences prefs;

    public NamaPreferences(Context ctx){
        //Setup shared preferences
        prefs = ctx.getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    public String getName(){
        return prefs.getString("nama","");
    }

    public void setName(String val){
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("nama",val);
        edit.commit();
    }
}
