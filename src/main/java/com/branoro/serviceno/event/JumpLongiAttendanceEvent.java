/*
 * An empty class with no fields or methods, so it carries no data beyond its type.
 */
package com.branoro.serviceno.event;

public class JumpLongiAttendanceEvent {
}
