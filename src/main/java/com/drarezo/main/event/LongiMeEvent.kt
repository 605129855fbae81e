/*
 * Event object that carries a mutable reference to a Fragment.
 */
package com.drarezo.main.event

import androidx.fragment.app.Fragment

class LongiMeEvent(var fragment:Fragment)
