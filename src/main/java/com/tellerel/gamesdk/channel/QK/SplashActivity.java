/*
 * Shows the QuickSDK splash screen on a white background, then starts this package's activity for
 * the "Kyzh.MAIN" action and closes itself.
 */
package com.tellerel.gamesdk.channel.QK;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {

        Intent intent = new Intent("Kyzh.MAIN");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }
    @Override
    public int getBackgroundColor() {
        // 返回启动背景的颜色
        return Color.WHITE;
    }

}
