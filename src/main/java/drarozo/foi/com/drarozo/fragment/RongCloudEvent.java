/*
 * Registers one RongIM listener object for the whole app. init stores the given activity in a
 * static field on every call, but builds the instance only on the first call, under a
 * double-checked lock on the class. The constructor sets image and camera input extensions for
 * private conversations and registers the instance as the user info provider and the
 * receive-message listener. getUserInfo always returns null, and onReceived returns false.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.Activity;
import android.content.Context;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * RongCloud 事件监听类。
 * 包含：
 * 1，获取用户信息：{@link #getUserInfo(java.lang.String)}
 */
public class RongCloudEvent implements RongIM.UserInfoProvider, RongIM.LocationProvider, RongIMClient.OnReceiveMessageListener {

    private static Activity mContext;
    private static RongCloudEvent mRongCloudInstance;


    public static void init(Activity context) {
        mContext = context;

        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }


    /**
     * 构造方法。
     */
    private RongCloudEvent(Context context) {

        initDefaultListener();

    }

    /**
     * 初始化监听器。
     */
    private void initDefaultListener() {

        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance())//相机
        };


        // Replaces the input extensions for private conversations with just the image and camera
        // entries.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        // These registrations run in the constructor, so they happen once, on the first init call.
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
        RongIM.setOnReceiveMessageListener(this);

    }


    /**
     * 根据 userId 获取用户信息。
     *
     * @param userId 用户 Id。
     */
    @Override
    public UserInfo getUserInfo(String userId) {

        return null;//不提供用户信息
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }



    @Override
    public boolean onReceived(Message message, int i) {

        return false;
    }


}
