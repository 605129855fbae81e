/*
 * Holds a single mutable Fragment reference, wrapped as one object.
 */
package com.drarezo.attendance.utils

import androidx.fragment.app.Fragment

class AttendanceEvent(var fragment: Fragment)
