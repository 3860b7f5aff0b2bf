package com.selrofen.feel;

import com.selrofen.oxymeterble.BleManagerImpl;

import java.io.IOException;
import java.nio.file.Paths;

import stubs.backend.BackendServer;
import stubs.oximeter.StandInOximeter;

/**
 * Points the app at the stand-ins of stubs/ through its settings: the backend server on this
 * machine (feel.endpoint, feel.clientId, feel.clientSecret) and the oximeter in place of the
 * Bluetooth client.
 */
public final class StandIns {

    public static final String CLIENT_ID = "feel-client";
    public static final String CLIENT_SECRET = "feel-secret";

    private StandIns() {
    }

    /** Starts the backend stand-in on a free port of 127.0.0.1; the caller stops it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer(0, CLIENT_ID, CLIENT_SECRET, Paths.get("stubs/backend/data.json"));
        server.start();
        System.setProperty("feel.endpoint", server.getBaseUrl());
        System.setProperty("feel.clientId", CLIENT_ID);
        System.setProperty("feel.clientSecret", CLIENT_SECRET);
        return server;
    }

    /** Installs a new stand-in oximeter as the client that BleManagerImpl uses. */
    public static StandInOximeter installOximeter() {
        StandInOximeter oximeter = new StandInOximeter();
        BleManagerImpl.setClientSetting(oximeter);
        return oximeter;
    }
}
