package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/**
 * Stand-in for the RongCloud IM kit's input extensions (the chat screen's plugin buttons); they do nothing here.
 */
public abstract class InputProvider {

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
        }
    }
}
