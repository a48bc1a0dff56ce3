/*
 * Wraps Observable so that a single call marks it changed and pushes a string to every registered
 * observer.
 */
package com.example.n270x;

import java.util.Observable;

/**
 * Hands each message taken from N2703Helper's queue on to its observers.
 */
public class BleObservable extends Observable {

    public void notifyData(String data) {
        // setChanged must come first, or Observable skips the notification.
        setChanged();
        notifyObservers(data);
    }
}
