package com.jalvalix.zing.currency;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.jalvalix.zing.speech.BillAlertHandler;
import com.jalvalix.zing.speech.CountryData;
import com.jalvalix.zing.speech.RecognizerRestartListener;
import com.jalvalix.zing.speech.SpeechIntentHandler;
import com.jalvalix.zing.util.OverlayManager;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.reward.b;

/**
 * Fábrica de listeners de fin de locución del sintetizador de voz
 */
public final class UtteranceListenerFactory {

    /**
     * Crea un listener de fin de locución especializado para un contexto
     * @param tts es el sintetizador de voz que utiliza el listener para
     *            hablar al usuario
     * @param contexto es el contexto actual de la aplicación
     * @param countryData es el país que se entrega al listener de la actividad principal
     * @return el listener de fin de locución, o si el contexto actual no tiene asociado un
     * listener especializado, retorna null
     */
    public TextToSpeech.OnUtteranceCompletedListener createListener(
            TextToSpeech tts,
            Context contexto,
            SpeechRecognizer recognizer,
            CountryData countryData,
            OverlayManager overlayManager,
            MediaPlayer mp,
            b rewardedVideoAdListener,
            h adView,
            Boolean buscaPromo
            ) {
        // As in the recognition factory, this matches on the simple class name and returns null
        // for any other context.
        String nombreContexto = contexto.getClass().getSimpleName();
        TextToSpeech.OnUtteranceCompletedListener listener = null;
        switch (nombreContexto) {
            case "ZingMainActivity":
                // countryData is used only here, and the ad, overlay and media arguments only for
                // the bill activity, so unused arguments may be null.
                listener = new SpeechIntentHandler(
                        contexto,
                        tts,
                        recognizer,
                        countryData
                );
                break;
            case "ZingRecoBillActivity":
                // The fourth argument is always null here, and buscaPromo is passed on boxed, so a
                // null Boolean reaches the handler unchanged.
                listener = new BillAlertHandler(contexto, tts,
                        recognizer, null, overlayManager, mp,
                        rewardedVideoAdListener, adView,
                        buscaPromo);
                break;
            case "ZCambioPaisActivity":
            case "ZingMenuDeActivity":
                // The country argument is fixed to null for these activities and does not come
                // from the caller.
                listener =
                        new RecognizerRestartListener(contexto, tts,
                                recognizer, null);
                break;
        }
        return listener;
    }

    /**
     * Crea el listener sin país, para las actividades que no lo usan
     */
    public TextToSpeech.OnUtteranceCompletedListener createListener(
            TextToSpeech tts, Context contexto, SpeechRecognizer recognizer) {
        return createListener(tts, contexto, recognizer, null);
    }

    /**
     * Crea el listener sin capa, sonido ni anuncios, que solo usa la pantalla de billetes
     */
    public TextToSpeech.OnUtteranceCompletedListener createListener(
            TextToSpeech tts, Context contexto, SpeechRecognizer recognizer, CountryData countryData) {
        return createListener(tts, contexto, recognizer, countryData, null, null, null, null, null);
    }
}
