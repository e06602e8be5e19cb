/*
 * Converts free text into two-letter country codes and codes into per-country currency data, using
 * localized strings read from the given Context. findIsoCode scans text for country or currency
 * words and returns a code, "peso" when only a peso word is found, or "error" when nothing
 * matches. getCountryInfo turns a code into a new CountryData holding the country name, the code,
 * two currency strings and an .xml file name. The methods share no state, and each call reads its
 * strings again, so results follow the current device language. "peso" and "error" have no case in
 * getCountryInfo, so passing them on yields null.
 */
package com.jalvalix.zing.currency;

import android.content.Context;

import com.jalvalix.zing.R;
import com.jalvalix.zing.currency.country.Country;
import com.jalvalix.zing.speech.CountryData;

import kotlin.text.StringsKt;

public final class CountryResolver {
    /**
     * The switch matches the exact, case-sensitive code, so "AR" or any unlisted code falls to the
     * default and returns null, and callers need a null check. A null code makes the String switch
     * throw NullPointerException. Every case passes its arguments in the same order: localized
     * country name, the code itself, two currency strings, and the file name.
     */
    public final Country getCountryInfo(String isoPais, Context context) {
        switch (isoPais) {
            case "ar":
                // Several codes reuse one file: de, es, fr, fx and it all use billetes_euro.xml,
                // and us, sv, pa and ec all use billetes_dolar.xml.
                return new CountryData(String.valueOf(context.getText(R.string.argentina)), "ar", String.valueOf(context.getText(R.string.peso)), String.valueOf(context.getText(R.string.pesos)), "billetes_argentina.xml");
            case "bo":
                // Here, as for ni, py, br, pe and cr, one resource fills both currency arguments,
                // so the two strings are identical for these countries.
                return new CountryData(String.valueOf(context.getText(R.string.bolivia)), "bo", String.valueOf(context.getText(R.string.bolivianos)), String.valueOf(context.getText(R.string.bolivianos)), "billetes_bolivia.xml");
            case "gt":
                return new CountryData(String.valueOf(context.getText(R.string.guatemala)), "gt", String.valueOf(context.getText(R.string.quetzal)), String.valueOf(context.getText(R.string.quetzales)), "billetes_guatemala.xml");
            case "ni":
                return new CountryData(String.valueOf(context.getText(R.string.nicaragua)), "ni", String.valueOf(context.getText(R.string.cordobas)), String.valueOf(context.getText(R.string.cordobas)), "billetes_nicaragua.xml");
            case "py":
                return new CountryData(String.valueOf(context.getText(R.string.paraguay)), "py", String.valueOf(context.getText(R.string.guaranies)), String.valueOf(context.getText(R.string.guaranies)), "billteres_paraguay.xml");
            case "br":
                return new CountryData(String.valueOf(context.getText(R.string.brasil)), "br", String.valueOf(context.getText(R.string.reales)), String.valueOf(context.getText(R.string.reales)), "billetes_brasil.xml");
            case "pe":
                return new CountryData(String.valueOf(context.getText(R.string.peru)), "pe", String.valueOf(context.getText(R.string.soles)), String.valueOf(context.getText(R.string.soles)), "billetes_peru.xml");
            case "de":
                return new CountryData(String.valueOf(context.getText(R.string.alemania)), "de", String.valueOf(context.getText(R.string.euro)), String.valueOf(context.getText(R.string.euros)), "billetes_euro.xml");
            case "es":
                return new CountryData(String.valueOf(context.getText(R.string.espania)), "es", String.valueOf(context.getText(R.string.euro)), String.valueOf(context.getText(R.string.euros)), "billetes_euro.xml");
            case "fr":
                return new CountryData(String.valueOf(context.getText(R.string.francia)), "fr", String.valueOf(context.getText(R.string.euro)), String.valueOf(context.getText(R.string.euros)), "billetes_euro.xml");
            case "fx":
                // fx uses the same country-name resource as fr and differs only in the code it
                // carries.
                return new CountryData(String.valueOf(context.getText(R.string.francia)), "fx", String.valueOf(context.getText(R.string.euro)), String.valueOf(context.getText(R.string.euros)), "billetes_euro.xml");
            case "it":
                return new CountryData(String.valueOf(context.getText(R.string.italia)), "it", String.valueOf(context.getText(R.string.euro)), String.valueOf(context.getText(R.string.euros)), "billetes_euro.xml");
            case "us":
                return new CountryData(String.valueOf(context.getText(R.string.estados_unidos)), "us", String.valueOf(context.getText(R.string.dolar)), String.valueOf(context.getText(R.string.dolares)), "billetes_dolar.xml");
            case "cr":
                return new CountryData(String.valueOf(context.getText(R.string.costarica)), "cr", String.valueOf(context.getText(R.string.colones)), String.valueOf(context.getText(R.string.colones)), "billetes_costa_rica.xml");
            case "sv":
                return new CountryData(String.valueOf(context.getText(R.string.salvador)), "sv", String.valueOf(context.getText(R.string.dolar)), String.valueOf(context.getText(R.string.dolares)), "billetes_dolar.xml");
            case "mx":
                return new CountryData(String.valueOf(context.getText(R.string.mexico)), "mx", String.valueOf(context.getText(R.string.peso)), String.valueOf(context.getText(R.string.pesos)), "billetes_mexico.xml");
            case "co":
                return new CountryData(String.valueOf(context.getText(R.string.colombia)), "co", String.valueOf(context.getText(R.string.peso)), String.valueOf(context.getText(R.string.pesos)), "billetes_colombia.xml");
            case "pa":
                return new CountryData(String.valueOf(context.getText(R.string.panama)), "pa", String.valueOf(context.getText(R.string.dolar)), String.valueOf(context.getText(R.string.dolares)), "billetes_dolar.xml");
            case "ec":
                return new CountryData(String.valueOf(context.getText(R.string.ecuador)), "ec", String.valueOf(context.getText(R.string.dolar)), String.valueOf(context.getText(R.string.dolares)), "billetes_dolar.xml");
            case "uy":
                return new CountryData(String.valueOf(context.getText(R.string.uruguay)), "uy", String.valueOf(context.getText(R.string.peso)), String.valueOf(context.getText(R.string.pesos)), "billetes_uruguay.xml");
            case "cl":
                return new CountryData(String.valueOf(context.getText(R.string.chile)), "cl", String.valueOf(context.getText(R.string.peso)), String.valueOf(context.getText(R.string.pesos)), "billetes_chile.xml");
            default:
                return null;
        }
    }

    /**
     * Returns the first match in a fixed sequence of substring tests, so order settles ties: text
     * that names two countries yields whichever is tested first. Example: text containing both the
     * italia and euro strings returns "it" before the euro test is reached, while text with only
     * the euro string returns "es".
     */
    public final String findIsoCode(String texto, Context context) {
        // Stays "error" unless the final dollar test matches, so unrecognized text gives "error"
        // rather than null; every earlier match returns directly.
        String isoCode = "error";
        // StringsKt.contains takes a CharSequence; its third argument, true, makes every test
        // below ignore case.
        CharSequence charSequence = texto;
        // The countries that share the dollar or euro are found here only by name; their shared
        // currency words are tested later, in the generic tests near the end.
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.estados_unidos)), true)) {
            return "us";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.panama)), true)) {
            return "pa";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.ecuador)), true)) {
            return "ec";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.salvador)), true)) {
            return "sv";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.espania)), true)) {
            return "es";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.italia)), true)) {
            return "it";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.francia)), true)) {
            return "fr";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.alemania)), true)) {
            return "de";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.argentina)), true)) {
            return "ar";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.uruguay)), true)) {
            return "uy";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.chile)), true)) {
            return "cl";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.mexico)), true)) {
            return "mx";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.colombia)), true)) {
            return "co";
        }
        // From here on, a country also matches on its currency word; for example, text containing
        // the reales string and no earlier-tested word returns "br".
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.brasil)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.reales)), true)) {
            return "br";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.bolivia)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.bolivianos)), true)) {
            return "bo";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.paraguay)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.guaranies)), true)) {
            return "py";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.peru)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.soles)), true)) {
            return "pe";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.nicaragua)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.cordobas)), true)) {
            return "ni";
        }
        // Guatemala accepts its name or either currency string, making this the only test with
        // three alternatives.
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.guatemala)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.quetzal)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.quetzales)), true)) {
            return "gt";
        }
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.costarica)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.colones)), true)) {
            return "cr";
        }
        // A peso amount alone does not tell the country; "peso" is returned when no country is named.
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.peso)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.pesos)), true) || StringsKt.contains(charSequence, "beso", true) || StringsKt.contains(charSequence, "besos", true)) {
            if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.argentina)), true)) {
                return "ar";
            }
            if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.uruguay)), true)) {
                return "uy";
            }
            if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.chile)), true)) {
                return "cl";
            }
            if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.mexico)), true)) {
                return "mx";
            }
            if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.colombia)), true)) {
                return "co";
            }
            // "peso" is not a country code; it tells the caller that a peso word was found without
            // a named country.
            return "peso";
        }
        // Euro words with no country name resolve to "es", the same code as the espania test. de,
        // fr and it are returned only through their names, and fx is never returned by this
        // method.
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.euro)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.euros)), true)) {
            return "es";
        }
        // Dollar words are tested last, after the peso and euro tests, so text containing both a
        // peso word and a dollar word yields "peso".
        if (StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.dolar)), true) || StringsKt.contains(charSequence, String.valueOf(context.getText(R.string.dolares)), true)) {
            isoCode = "us";
        }
        return isoCode;
    }
}
