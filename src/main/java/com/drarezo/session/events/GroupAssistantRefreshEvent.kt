package com.drarezo.session.events

/** A group assistant was added, changed or removed: the assistant lists load again. */
class GroupAssistantRefreshEvent
