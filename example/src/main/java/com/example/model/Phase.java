/*
 * Declares three constants, DEAL, PLAY and SCORE, with no fields or methods.
 */
package com.example.model;

public enum Phase { DEAL, PLAY, SCORE }
