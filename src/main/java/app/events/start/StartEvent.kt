package app.events.start

/**
 * The server scope request has finished, so the start flow (splash or login) may go on.
 */
class StartEvent
