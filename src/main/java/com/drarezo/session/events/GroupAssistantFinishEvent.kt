package com.drarezo.session.events

/** The group assistant screens close (the assistant flow is done). */
class GroupAssistantFinishEvent
