package com.rensalia.sdtimelock.Float;

/**
 * The kinds of floats the app shows; each is shown at most once, under its name as tag.
 */
public enum DataEnum {
    FlotTime
}
