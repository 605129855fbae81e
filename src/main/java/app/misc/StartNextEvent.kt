package app.misc

/**
 * Posted when the start screen may go on to its next step (login or main).
 */
class StartNextEvent
