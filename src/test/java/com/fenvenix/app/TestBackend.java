/*
 * Holds one server, created during class initialization, and points three address properties at
 * its base URL.
 */
package com.fenvenix.app;

import server.BackendServer;

/**
 * The backend stand-in for a test run: started once, before any app class is loaded, and the
 * app's address settings pointed at it. Kept outside Robolectric's sandbox so that every test
 * sees the same server.
 */
public final class TestBackend {

    public static final BackendServer SERVER = start();

    private static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        for (String setting : new String[] {"fenvenix.server", "fenvenix.h5", "fenvenix.query"}) {
            // All three settings get the same base URL, so every address the app uses resolves to
            // this one server.
            System.setProperty(setting, server.baseUrl());
        }
        return server;
    }

    private TestBackend() {
    }
}
