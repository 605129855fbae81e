package com.drarezo.app.activity;

/** Card editing of the workplace home WorkplaceFragmentV3 (category cards are modules too). */
public class CardEditActivityV3 extends CardEditActivity {
}
