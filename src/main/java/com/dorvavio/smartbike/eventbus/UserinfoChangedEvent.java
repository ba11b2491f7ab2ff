package com.dorvavio.smartbike.eventbus;

/**
 * Posted once new user info has been saved; it carries no data.
 */
public class UserinfoChangedEvent {
}
