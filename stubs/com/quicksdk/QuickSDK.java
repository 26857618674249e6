// Stand-in for the third-party channel SDK (com.quicksdk), a sign-in and billing service that is not rebuilt.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/** Holds the notifiers that the game installs; Sdk, User and Payment report through them. */
public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;
    private boolean showExitDialog;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    public void setInitNotifier(InitNotifier n) { initNotifier = n; }
    public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; }
    public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }
    public void setPayNotifier(PayNotifier n) { payNotifier = n; }
    public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }

    public InitNotifier getInitNotifier() { return initNotifier; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
    public PayNotifier getPayNotifier() { return payNotifier; }
    public ExitNotifier getExitNotifier() { return exitNotifier; }

    /** Whether the channel shows its own exit dialog: false unless set. */
    public boolean isShowExitDialog() { return showExitDialog; }
    public void setShowExitDialog(boolean show) { showExitDialog = show; }
}
