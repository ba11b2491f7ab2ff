package com.dorvavio.smartbike.eventbus;

/**
 * Payload-free event; its arrival alone is the signal.
 */
public class SignalEvent {
}
