package com.dorvavio.smartbike.eventbus;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class PlaceholderEvent {
}
