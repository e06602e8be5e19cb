package com.jalvalix.zing.util;

import android.widget.TextView;

/**
 * Capa sobre la vista de la cámara en la pantalla de billetes; muestra el modo actual.
 */
public final class OverlayManager {

    private final TextView view;

    public OverlayManager(TextView view) {
        this.view = view;
    }

    public void setMode(int mode) {
        view.setText(String.valueOf(mode));
    }
}
