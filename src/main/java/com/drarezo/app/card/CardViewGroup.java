package com.drarezo.app.card;

/** A card that shows several modules' cards (as pages). */
public interface CardViewGroup extends CardView {
}
