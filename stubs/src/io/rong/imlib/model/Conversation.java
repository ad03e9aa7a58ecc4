package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM library's conversation model: only the conversation types.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
