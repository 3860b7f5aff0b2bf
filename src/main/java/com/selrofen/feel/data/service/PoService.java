package com.selrofen.feel.data.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.selrofen.feel.injection.ApplicationContext;
import com.selrofen.oxymeterble.BleMessageService;
import com.selrofen.oxymeterble.BleService;
import com.selrofen.oxymeterble.BleServiceContract;
import com.selrofen.oxymeterble.BleServiceHandler;
import com.selrofen.oxymeterble.OxymeterServiceHandler;
import com.selrofen.oxymeterble.poservice.PoConfig;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is the main service that uses BLE from OxymeterBle.
 *
 * It creates and initiate all inner components for BLE and manage them.
 * It sends message to the BleMessageService.
 *
 * Every user of the PoService should communicate using sendMessageToService()
 * Handlers and listeners
 */
@Singleton
public class PoService {

    public enum State {
        NOT_INITIALISED,
        INITIALISED,
        OBSERVING_BLE,
        SCANNING,
        CONNECTING,
        CONNECTED,
        GETTING_DATA
    }

    /**
     * BleService driven through the BleServiceHandler of mBleServiceMessenger.
     */
    private BleService mBleService;

    /**
     * Messenger used to declared the replyTo field of the target BleService Messenger;
     * Is the Messenger to sends to the BleService
     */
    private Messenger mLocalMessengerForBle;

    /**
     * Messenger used to sends message the BleService;
     * To be send to the PoService internal Messenger
     */
    private Messenger mBleServiceMessenger;

    /**
     * OxymeterServiceHandler used to manage several Listeners and to handle the Messages received.
     * This is not theBleServiceHandler, but a wrapper to the OxymeterServiceHandler and communicate to it using listeners.
     */
    private OxymeterServiceHandler<Context> mOxymeterServiceHandler;

    /**
     * Order matters: both Messengers must exist before UPDATE_MESSENGER is sent, since
     * sendMessageToService uses mBleServiceMessenger to send and mLocalMessengerForBle as replyTo.
     */
    @Inject
    public PoService(@ApplicationContext Context context) {
        // Instantiate BleService
        // TODO : Destroy the BleService somewhere
        this.mBleService = new BleService(context);
        // Set-up BleService Messenger
        // Messenger that is in this object
        BleServiceHandler serviceHandler = new BleServiceHandler(mBleService);
        // Requests from sendMessageToService are delivered to this handler, which drives
        // mBleService.
        this.mBleServiceMessenger = new Messenger(serviceHandler);

        // Instantiate the OxymeterServiceHandler
        mOxymeterServiceHandler = new OxymeterServiceHandler<>(context);
        // Messenger that is sent to the service
        mLocalMessengerForBle = new Messenger(mOxymeterServiceHandler);
        // Init the mLocalMessengerForService with the current Messenger
        // This is sent by the component that have the Messenger, so this object.
        sendMessageToService(BleMessageService.Input.UPDATE_MESSENGER, null);
    }

    /**
     * Sending message to the BleService using its Messenger
     * @param msg BleMessageService.Input, the message to be send to the BleService.
     * @param data the message to be send to the BleService.
     * @return true if the message is successfully sent, false otherwise. The Messenger is reinitialized in case of exception.
     */
    public boolean sendMessageToService(BleMessageService.Input msg, Bundle data) {
        // The two int arguments stay 0; only the code of msg identifies the request.
        Message message = Message.obtain(null, msg.getCode(), 0, 0);
        // replyTo lets the BLE side answer to mOxymeterServiceHandler, which relays replies to the
        // registered listeners.
        message.replyTo = mLocalMessengerForBle;
        // A null Bundle is accepted here, as the constructor's UPDATE_MESSENGER call passes none.
        message.setData(data);

        try {
            mBleServiceMessenger.send(message);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            // The Messenger is rebuilt around the same mBleService, but the failed message is not
            // resent; callers must retry when false is returned.
            BleServiceHandler serviceHandler = new BleServiceHandler(mBleService);
            this.mBleServiceMessenger = new Messenger(serviceHandler);
            return false;
        }
    }


    /**
     * Returns the handler's registration result; listeners receive the replies addressed to
     * mLocalMessengerForBle.
     */
    public boolean registerHandlersListener(BleServiceContract.Output listener) {
        return mOxymeterServiceHandler.registerBleListener(listener);
    }

    public boolean unregisterHandlersListener(BleServiceContract.Output listener) {
        return mOxymeterServiceHandler.unregisterBleListener(listener);
    }

    /**
     * Builds a new config on each call: devices named SELROFEN, PoFrequency.SLOW, acquisition
     * frequency 100, auto-connect on.
     */
    public static PoConfig getBasicPoConfig() {
        return new PoConfig.Builder()
                .devicesName(Collections.singleton("SELROFEN"))
                .poFrequency(PoConfig.PoFrequency.SLOW)
                .acquisitionFrequency(100L)
                .autoConnect(true)
                .build();
    }

}
