/*
 * Holds four private fields and has no methods or constructors that read them.
 */
package com.example.model;

import org.joda.time.DateTime;

public class Player {
    private String name;
    private int score;
    private DateTime joined;
    private Suit trump;
}
