/*
 * On activity creation, reads the saved login object and registers a Rong IM user-info provider.
 * For every requested id, the provider answers with the housekeeper's id, name and image taken
 * from that login. The code then opens a private chat with the housekeeper. If no login is stored,
 * the provider returns null and no chat is started.
 */
package drarozo.foi.com.drarozo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

public class ManagerFragment extends Fragment
{
    private View view;
    private LoginRoot login;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_manager, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        login = (LoginRoot) SharedPreferencesUtil.readObject(getActivity(), "login", "Login");
        // The parameter s is ignored, so any user id resolves to the housekeeper. The true flag
        // asks RongIM to cache the returned info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                if (login == null)
                    return null;
                return new UserInfo(login.getdata().getowner().getHousekeep(),login.getdata().getowner().getHousekeep_name(), Uri.parse(login.getdata().getowner().getHousekeep_img()));
            }
        }, true);
        // Same null guard as the provider, since the chat target's id and name come from the
        // login.
        if (login != null)
            RongIM.getInstance().startPrivateChat(getActivity(), login.getdata().getowner().getHousekeep(), login.getdata().getowner().getHousekeep_name());
    }
}
