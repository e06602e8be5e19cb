package com.jalvalix.zing.currency;

import com.jalvalix.zing.R;
import com.jalvalix.zing.ZingMenuDeActivity;
import com.jalvalix.zing.opciones.ZingRecoBillActivity;

import kotlin.text.StringsKt;

public final class CurrencyFormatter {
    /**
     * Returns the integer followed by a currency word for a lowercase country code, e.g. ("bo",
     * 50) gives "50 Bolivianos". Several codes share a branch: five euro codes, four peso codes
     * and four dollar codes. Unlisted codes give the empty string, not null. A null code throws
     * NullPointerException, because Java switches on a string through its hashCode.
     */
    public final String formatAmount(String country, int valor, ZingRecoBillActivity zingRecoBillActivity) {
        String str = "";
        switch (country) {
            case "ar":
                // Only for "ar" does 2 return a fixed sentence instead of a number; ("ar", 20)
                // still gives "20 pesos".
                if (valor == 2) {
                    return "dos pesos dejo de tener validez";
                }
                StringBuilder sb = new StringBuilder();
                sb.append(valor);
                sb.append(" pesos");
                return sb.toString();
            case "bo":
                StringBuilder sb2 = new StringBuilder();
                sb2.append(valor);
                sb2.append(" Bolivianos");
                return sb2.toString();
            case "gt":
                // Here 1 is replaced by fixed words, while ("gt", 5) gives "5 quetzales".
                if (valor == 1) {
                    return "un, quetzal";
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(valor);
                sb3.append(" quetzales");
                return sb3.toString();
            case "ni":
                StringBuilder sb4 = new StringBuilder();
                sb4.append(valor);
                sb4.append(" Córdobas");
                return sb4.toString();
            case "py":
                StringBuilder sb5 = new StringBuilder();
                sb5.append(valor);
                sb5.append(" Guaranies");
                return sb5.toString();
            case "br":
                StringBuilder sb6 = new StringBuilder();
                sb6.append(valor);
                sb6.append(" Reais");
                return sb6.toString();
            case "pe":
                StringBuilder sb7 = new StringBuilder();
                sb7.append(valor);
                sb7.append(" Soles");
                return sb7.toString();
            case "de":
            case "es":
            case "fr":
            case "fx":
            case "it":
                StringBuilder sb8 = new StringBuilder();
                sb8.append(valor);
                sb8.append(" Euro");
                return sb8.toString();
            case "cl":
            case "co":
            case "mx":
            case "uy":
                StringBuilder sb9 = new StringBuilder();
                sb9.append(valor);
                sb9.append(" Pesos");
                return sb9.toString();
            case "us":
            case "ec":
            case "pa":
            case "sv":
                // For dollar codes the words come from the activity's string resources, so they
                // follow the app locale. Every other branch uses fixed literals. ("pa", 10) gives
                // "10", a space, then the dolares text.
                if (valor == 1) {
                    return zingRecoBillActivity.getString(R.string.un_dolar);
                }
                StringBuilder sb10 = new StringBuilder();
                sb10.append(valor);
                sb10.append(' ');
                sb10.append(zingRecoBillActivity.getText(R.string.dolares));
                return sb10.toString();
            case "cr":
                StringBuilder sb11 = new StringBuilder();
                sb11.append(valor);
                sb11.append(" colones");
                return sb11.toString();
            default:
                return str;
        }
    }

    /**
     * Maps free text to "us" or "es" by case-insensitive substring matches against the localized
     * words. Dollar words are checked first, so text naming both currencies gives "us". Every euro
     * country name maps to "es", and text matching nothing returns "error".
     */
    public final String resolveCurrencyRegion(String texto, ZingMenuDeActivity zingMenuDeActivity) {
        String str = "error";
        CharSequence charSequence = texto;
        if (StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.estados_unidos)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.dolares)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.dolar)), true)) {
            str = "us";
        } else if (StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.espania)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.italia)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.francia)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.alemania)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.euro)), true) || StringsKt.contains(charSequence, String.valueOf(zingMenuDeActivity.getText(R.string.euros)), true)) {
            str = "es";
        }
        return str;
    }
}
