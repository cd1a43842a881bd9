package com.mellador.siyu.wheelsurf.event;

/**
 * Asks for the user's bag to be shown.
 */
public class ShowBaoEvent {
}
