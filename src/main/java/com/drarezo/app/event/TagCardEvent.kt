package com.drarezo.app.event

/** A tag's cards changed (edited, or a card deleted); isShowEdit: whether the edit card shows. */
class TagCardEvent(val tagIdentifier: String?, val isShowEdit: Boolean)
