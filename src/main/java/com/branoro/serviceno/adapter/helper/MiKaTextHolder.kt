package com.branoro.serviceno.adapter.helper

import chat.serviceno.holder.TextContentHolder

/** A text message of the assistant account, shown as a received text bubble. */
class MiKaTextHolder : TextContentHolder()
