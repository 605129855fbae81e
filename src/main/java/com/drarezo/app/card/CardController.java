package com.drarezo.app.card;

/** What a card asks of the list that shows it. */
public interface CardController {
    void showCard(CardView card);

    void hideCard(CardView card);

    void notifyCard(CardView card, Object payload);
}
