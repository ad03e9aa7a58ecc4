package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM library's message model; no message ever arrives here.
 */
public class Message {
}
