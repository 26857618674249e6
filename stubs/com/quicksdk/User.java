// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Signs in a guest at once and keeps the last role info the game reported. */
public class User {
    private static final User INSTANCE = new User();
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().getLoginNotifier().onSuccess(newGuest());
    }

    /** Plays the user switching account inside the channel. */
    public void switchAccountInChannel() {
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(newGuest());
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        gameRoleInfo = info;
        createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }
    public boolean isCreateRole() { return createRole; }

    private static UserInfo newGuest() {
        String id = UUID.randomUUID().toString().replace("-", "");
        return new UserInfo(id.substring(0, 8), "guest_" + id.substring(8, 14), id.substring(14));
    }
}
