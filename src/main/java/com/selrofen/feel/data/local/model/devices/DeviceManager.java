/*
 * Looks up devices in the shared Constants.knownDevices array. It can filter the registered ones,
 * find a device by type, report whether a type is registered, and enable every device with one
 * context. It keeps no state of its own, so all instances see the same Device objects.
 */
package com.selrofen.feel.data.local.model.devices;

import android.content.Context;

import com.selrofen.feel.constants.Constants;

import java.util.ArrayList;

public class DeviceManager {

    public ArrayList<Device> getRegisteredDevices() {
        ArrayList<Device> registeredDevices = new ArrayList<>();
        for (int i = 0; i < getKnownDevices().length; i++) {
            if (getKnownDevices()[i].isRegistred())
                registeredDevices.add(getKnownDevices()[i]);
        }
        return registeredDevices;
    }

    /**
     * If several devices share a type the loop keeps overwriting, so the last match wins; with no
     * match the result stays false.
     */
    public Boolean isRegistred(Integer type) {
        Boolean registred = false;
        for (int i = 0; i < getKnownDevices().length; i++) {
            if (getKnownDevices()[i].getType() == type)
                registred = getKnownDevices()[i].isRegistred();
        }
        return registred;
    }

    /**
     * Same scan as isRegistred: the last device with a matching type is returned, or null when
     * none matches.
     */
    public Device get(Integer type) {
        Device device = null;
        for (int i = 0; i < getKnownDevices().length; i++) {
            if (getKnownDevices()[i].getType() == type)
                device = getKnownDevices()[i];
        }
        return device;
    }

    /**
     * Each enable sets the device's context and starts its asynchronous record load. Until that
     * load finishes, isRegistred and getRegisteredDevices do not count the device.
     */
    public void enableDevices(Context context){
        for (int i = 0; i < getKnownDevices().length; i++) {
            getKnownDevices()[i].enable(context);
        }

    }
    public Device[] getKnownDevices() {
        return Constants.knownDevices;
    }
}
