/*
 * Holds a player list and a Phase in private fields, with no methods.
 */
package com.example.model;

import java.util.List;

public class Table {
    private List<Player> players;
    private Phase phase;
}
