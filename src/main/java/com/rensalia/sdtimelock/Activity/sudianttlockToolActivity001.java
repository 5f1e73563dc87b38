package com.rensalia.sdtimelock.Activity;

/**
 * Debug-build screen, opened with zhimingBaseSetActivity001; the same plain screen that closes.
 */
public class sudianttlockToolActivity001 extends zhimingBaseSetActivity001 {
}
