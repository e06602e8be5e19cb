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
     * Obtiene el código ISO del país seleccionado para ser usado en esta
     * aplicación. Si no encuentra el código, se retorna el valor "ninguno"
     *
     * @return Código ISO del país marcado para ser usado en esta aplicación
     */
    public String getCountryIso() {
        // Returns "ninguno" when nothing has been saved yet, so callers must check for that value
        // before using it as an ISO code.
        String isoPais = preferences.getString(
                appContext.getResources().getString(R.string.iso_pais_preference), "ninguno");
        return isoPais;
    }

    /**
     * Configura el código ISO del país a ser utilizado
     *
     * @param isoPais es el código ISO del país
     */
    public void setCountryIso(String isoPais) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(appContext.getResources().getString(R.string.iso_pais_preference), isoPais);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unnoticed.
        editor.commit();
    }
}
