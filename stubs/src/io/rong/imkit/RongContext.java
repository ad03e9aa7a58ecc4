package io.rong.imkit;

/**
 * Stand-in for the RongCloud IM kit's context holder; it carries nothing.
 */
public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }
}
