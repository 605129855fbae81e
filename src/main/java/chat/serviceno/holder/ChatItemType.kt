package chat.serviceno.holder

/**
 * Values whose absolute value is 100 or more are drawn as chat bubbles, and the sign picks the
 * side: negative is sent, positive is received. Types below 100 must stay below 100 to keep their
 * own layouts.
 */
object ChatItemType {
    /** Single image-text message */
    const val TYPE_SINGLE = 1

    /** Multi image-text message */
    const val TYPE_MULTI = 10

    /** ToDo message */
    const val TYPE_TODO = 3

    /** Left aligned text message */
    const val TYPE_LEFT_TEXT = 11

    /** Alternative left aligned text message */
    const val TYPE_LEFT_TEXT_ALT = 12

    /** Left aligned image message */
    const val TYPE_LEFT_IMAGE = 13

    /** Left aligned MiKa TLB message */
    const val TYPE_MIKA_TLB = 14

    /** Notice message */
    const val TYPE_NOTICE = 19

    /** Default type (value: 99) - displayed as notice message */
    const val TYPE_DEFAULT = 99

    /** Text message - received type */
    const val TYPE_TEXT_RECEIVED = 100

    /** Text message - sent type */
    const val TYPE_TEXT_SENT = -100

    /** Image message - received type */
    const val TYPE_IMAGE_RECEIVED = 101

    /** Image message - sent type */
    const val TYPE_IMAGE_SENT = -101

    /** Card message - received type */
    const val TYPE_CARD_RECEIVED = 102

    /** Card message - sent type */
    const val TYPE_CARD_SENT = -102

    /** Mail notification message */
    const val TYPE_MAIL_NOTIFY = 20

    const val TYPE_RESERVED_18 = 18
}
