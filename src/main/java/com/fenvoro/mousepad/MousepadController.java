package com.fenvoro.mousepad;

/**
 * What drives the mouse pad's pointer (held by MousepadHandle).
 */
public interface MousepadController {
}
