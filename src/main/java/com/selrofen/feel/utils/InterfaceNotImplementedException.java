/*
 * Checked exception whose message says the calling object's class lacks a required interface,
 * optionally naming it and the impact.
 */
package com.selrofen.feel.utils;

public class InterfaceNotImplementedException extends Exception {
    public InterfaceNotImplementedException() {
        super("The class of the object calling does not implement a required interface : ");
    }

    public InterfaceNotImplementedException(String interfaceName) {
        super("The class of the object calling does not implement this interface : " +
            interfaceName);
    }

    /**
     * The impact text follows on a new line after the interface name.
     */
    public InterfaceNotImplementedException(String interfaceName, String impact) {
        super("The class of the object calling does not implement this interface : " +
                interfaceName+".\nHence, the impact is : "+impact);
    }
}
