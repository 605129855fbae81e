// Named only by the event-bus index (app/events/EventBusIndex.java); the tree holds nothing else of it.
package com.branoro.web.events;

public class WXPayEvent {
}
