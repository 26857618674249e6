/*
 * Holds the single Channel for the process. init creates the manager without keeping the context.
 * loadChannel builds the adapter named by the channel_class setting and runs its initChannel.
 * getChannel reads the static field directly and so returns null until loadChannel has run.
 */
package com.tellerel.gamesdk.common.utils_base.parse.channel;

import android.content.Context;

import com.tellerel.gamesdk.common.utils_base.parse.project.ProjectManager;

/**
 * @desc 加载配置文件中的渠道
 */
public class ChannelManager {
    private static volatile ChannelManager INSTANCE;
    private static Channel channel;

    private ChannelManager() {
    }

    public static ChannelManager init(Context context) {
        if (INSTANCE == null) {
            synchronized (ChannelManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChannelManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 只创建一次渠道
     */
    public synchronized void loadChannel() {
        // Later calls return at once, so a second load never replaces the adapter or re-runs
        // initChannel.
        if (channel != null) {
            return;
        }
        // ProjectManager must have loaded its settings already; otherwise this is null.
        String className = ProjectManager.getSetting("channel_class");
        try {
            // Needs a no-argument constructor this class can reach. A missing class, a missing
            // constructor or a constructor that throws all end in the IllegalStateException below.
            channel = (Channel) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load channel " + className, e);
        }
        // The field is set before initChannel runs, so if initChannel throws, later loads still
        // return early with this adapter in place.
        channel.initChannel();
    }

    public static Channel getChannel() {
        return channel;
    }
}
