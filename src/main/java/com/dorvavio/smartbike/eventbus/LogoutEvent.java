package com.dorvavio.smartbike.eventbus;

/**
 * Posted on logout; it carries no data.
 */
public class LogoutEvent {
}
