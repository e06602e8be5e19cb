package com.jalvalix.zing.currency;

import android.content.Context;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;

import com.jalvalix.zing.speech.ConfirmSpeechListener;
import com.jalvalix.zing.speech.CountryData;
import com.jalvalix.zing.speech.CountrySpeechListener;
import com.jalvalix.zing.speech.MenuSpeechListener;

/**
 * Fábrica de listeners de reconocimiento de voz
 */
public final class RecognitionListenerFactory {

    /**
     * Crea un listener de reconocimiento de voz especializado para un contexto
     * @param tts es el sintetizador de voz que utiliza el listener para
     *            hablar al usuario
     * @param contexto es el contexto actual de la aplicación
     * @param countryData es el país que se entrega al listener de la actividad principal
     * @return el listener de reconocimiento, o si el contexto actual no tiene asociado un
     * reconocedor especializado, retorna null
     */
    public RecognitionListener createListener(
            TextToSpeech tts,
            Context contexto,
            CountryData countryData) {
        // Dispatch is by the context's simple class name, so renaming one of these activities
        // silently drops it to the null result.
        String nombreContexto = contexto.getClass().getSimpleName();
        RecognitionListener listener = null;
        // Any other context, including the Application context, matches no case and gets null, so
        // callers must handle a missing listener.
        switch (nombreContexto) {
            case "ZingMainActivity":
                // Only the main activity receives countryData; the other listeners never see it.
                listener = new ConfirmSpeechListener(
                        contexto,
                        tts,
                        countryData
                );
                break;
            case "ZCambioPaisActivity":
                listener = new CountrySpeechListener(contexto, tts);
                break;
            case "ZingMenuDeActivity":
                listener = new MenuSpeechListener(
                        contexto,
                        tts
                );
                break;
        }
        return listener;
    }

    /**
     * Crea el listener sin país, para las actividades que no lo usan
     */
    public RecognitionListener createListener(TextToSpeech tts, Context contexto) {
        return createListener(tts, contexto, null);
    }
}
