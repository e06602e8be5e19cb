package com.jalvalix.zing.currency;

import static kotlin.text.StringsKt.contains;

import android.content.Context;

import com.jalvalix.zing.R;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

/**
 * Clasifica la respuesta dada por el usuario
 */
public final class AnswerClassifier {

    /**
     * Clasifica el texto, decidiendo si el reconocimiento confirma el billete reconocido, lo
     * invalida, o si no dice nada definitivo
     * @param texto reconocido
     * @return el resultado: si no se deduce nada definitivo, retorna "error", si en cambio se deduce que es correcto
     * el billete reconocido, se retorna "correcto", y si se deduce que es incorrecto el billete, se retorna
     * "incorrecto"
     */
    public String classify(String texto, Context context) {
        // Anything that matches no pattern stays "error", including empty text.
        String resultado = "error";
        // Positive phrases are tested before negative ones, so text matching both, such as "sí,
        // no", is classified as "correcto". The lookarounds require the phrase not to touch a word
        // character or digit on either side.
        if (
                new Regex("(?<![\\w\\d])sí(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])sí es correcto(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])es correcto(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])qué correcto(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])está bien(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])Sí está bien(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])esta ok(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])si(?![\\w\\d])", RegexOption.IGNORE_CASE).containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])" + context.getText(R.string.si) + "(?![\\w\\d])", RegexOption.IGNORE_CASE).containsMatchIn(texto)
                ) {
            resultado = "correcto";
        } else if (new Regex("(?<![\\w\\d])no(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])incorrecto(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])no es correcto(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])es incorrecto(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])esta mal(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])no está bien(?![\\w\\d])").containsMatchIn(texto)
                || new Regex("(?<![\\w\\d])no está ok(?![\\w\\d])").containsMatchIn(texto)
                || contains(texto, "incorrecto", true)
                || contains(texto, "mal", true)
                || contains(texto, "no", true)
                || contains(texto, String.valueOf(context.getText(R.string.no)), true)) {
            resultado = "incorrecto";
        }
        return resultado;
    }

}
