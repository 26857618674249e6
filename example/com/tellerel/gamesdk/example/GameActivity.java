/*
 * Game screen that forwards each activity lifecycle and system callback to the loaded channel
 * adapter, passing itself as the context. Every override calls the framework method first and the
 * channel second, so the adapter always sees an activity already in its new state.
 */
package com.tellerel.gamesdk.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tellerel.gamesdk.common.utils_base.parse.channel.Channel;
import com.tellerel.gamesdk.common.utils_base.parse.channel.ChannelManager;

/** The game's main screen (what "Kyzh.MAIN" means): it forwards its callbacks to the channel. */
public class GameActivity extends Activity {
    /**
     * The adapter is read once, when the activity object is constructed, so ChannelManager must
     * have loaded it before then. If it has not, this field holds null and every callback below
     * fails.
     */
    private final Channel channel = ChannelManager.getChannel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The adapter receives the new intent after the framework has handled it, whatever action
        // the intent carries.
        channel.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaches the adapter, including results for requests the adapter
        // did not start. The adapter has to filter on requestCode itself.
        channel.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channel.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        channel.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
