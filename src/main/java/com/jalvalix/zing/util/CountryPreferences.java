package com.jalvalix.zing.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvalix.zing.R;

/**
 * Trabaja con la preferencia de país seleccionado
 */
public final class CountryPreferences {

    private final Context appContext;
    private final SharedPreferences preferences;

    public CountryPreferences(Context context, SharedPreferences sharedPreferences) {
        this.appContext = context;
        this.preferences = sharedPreferences;
    }

    public CountryPreferences(Context context) {
        // The preference file name comes from a string resource, and changing that string orphans
        // previously saved values.
        this(context, context.getSharedPreferences(
                context.getResources().getString(R.string.app_preference),
                Context.MODE_PRIVATE));
    }

    /**
     * Obtiene el país seleccionado para ser usado en esta aplicación, guardado
     * como JSON. Si no encuentra el país, se retorna el valor "ninguno"
     *
     * @return JSON del país marcado para ser usado en esta aplicación
     */
    public String getCountryJson() {
        // Returns "ninguno" when nothing has been saved yet, so callers must check for that value
        // before reading it as JSON.
        return preferences.getString(
                appContext.getResources().getString(R.string.iso_pais_preference), "ninguno");
    }

    /**
     * Configura el país a ser utilizado
     *
     * @param countryJson es el país en JSON
     */
    public void setCountryJson(String countryJson) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(appContext.getResources().getString(R.string.iso_pais_preference), countryJson);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unnoticed.
        editor.commit();
    }
}
