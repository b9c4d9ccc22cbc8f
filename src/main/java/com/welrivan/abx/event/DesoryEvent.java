package com.welrivan.abx.event;

/**
 * EventBus payload posted when a watch was published or edited; the photo screens close on it.
 */
public class DesoryEvent {
}
