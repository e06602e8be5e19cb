package com.jalvalix.zing.currency;

import com.jalvalix.zing.R;
import com.jalvalix.zing.ZingMenuDeActivity;
import com.jalvalix.zing.opciones.ZingRecoBillActivity;

import kotlin.text.StringsKt;

public final class CurrencyFormatter {
    /**
     * Codes that share a currency share one case, so de, es, fr, fx and it all give, for example,
     * "50 Euro". Special wording applies to ar with 2, gt with 1 and the dollar codes with 1. Any
     * unlisted code, including "peso" and "error", returns an empty string, and a null code throws
     * NullPointerException.
     */
    public final String formatAmount(String country, int valor, ZingRecoBillActivity zingRecoBillActivity) {
        switch (country) {
            case "ar":
                if (valor == 2) {
                    return "dos pesos dejo de tener validez";
                }
                return valor + " pesos";
            case "bo":
                return valor + " Bolivianos";
            case "gt":
                if (valor == 1) {
                    return "un, quetzal";
                }
                return valor + " quetzales";
            case "ni":
                return valor + " Córdobas";
            case "py":
                return valor + " Guaranies";
            case "br":
                return valor + " Reais";
            case "pe":
                return valor + " Soles";
            case "de":
            case "es":
            case "fr":
            case "fx":
            case "it":
                return valor + " Euro";
            case "cl":
            case "co":
            case "mx":
            case "uy":
                return valor + " Pesos";
            case "us":
            case "ec":
            case "pa":
            case "sv":
                if (valor == 1) {
                    return zingRecoBillActivity.getString(R.string.un_dolar);
                }
                // Example: ("us", 20) gives "20 " followed by the localized dolares text.
                return valor + " " + zingRecoBillActivity.getText(R.string.dolares);
            case "cr":
                return valor + " colones";
            default:
                return "";
        }
    }

    /**
     * Returns "us" when a dollar word or the estados_unidos string appears, otherwise "es" for any
     * euro country or euro word, otherwise "error". The dollar tests run first, so text with both
     * kinds of words yields "us", and no other country is detected here.
     */
    public final String resolveCurrencyRegion(String texto, ZingMenuDeActivity zingMenuDeActivity) {
        String region = "error";
        if (StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.estados_unidos)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.dolares)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.dolar)), true)) {
            region = "us";
        } else if (StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.espania)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.italia)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.francia)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.alemania)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.euro)), true) || StringsKt.contains(texto, String.valueOf(zingMenuDeActivity.getText(R.string.euros)), true)) {
            region = "es";
        }
        return region;
    }
}
