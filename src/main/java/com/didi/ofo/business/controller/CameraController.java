package com.didi.ofo.business.controller;

/**
 * The camera the business opens outside the scanner view, released when the scanner closes.
 */
public final class CameraController {
    private static final CameraController INSTANCE = new CameraController();

    public static CameraController getInstance() {
        return INSTANCE;
    }

    private CameraController() {
    }

    /**
     * Nothing in this plug-in opens a camera outside the host's scanner view, which closes its own,
     * so there is none to release.
     */
    public void releaseIfNeeded() {
    }
}
