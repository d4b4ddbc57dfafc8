/*
 * Two constants; only SPADES overrides isBlack, so it alone returns true.
 */
package com.example.model;

public enum Suit {
    HEARTS,
    SPADES {
        @Override
        public boolean isBlack() { return true; }
    };

    public boolean isBlack() { return false; }
}
