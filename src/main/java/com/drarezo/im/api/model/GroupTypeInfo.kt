package com.drarezo.im.api.model

import java.io.Serializable

/**
 * A kind of group the user may create (group classification): types 0 to 9 are the standard
 * cards, 10 is the department group, others are the organisation's own. mark is the small badge
 * shown after a group's name.
 */
class GroupTypeInfo : Serializable {
    var id: String? = null
    var type: Int = 0
    var name: String? = null
    var description: String? = null
    var icon: String? = null
    var mark: String? = null
}
