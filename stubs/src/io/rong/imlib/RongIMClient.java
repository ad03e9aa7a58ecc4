package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for the RongCloud IM library's client types that the app implements.
 */
public class RongIMClient {

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
