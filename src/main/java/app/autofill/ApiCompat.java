/*
 * Static one-line wrappers that each forward their arguments to a single platform call: autofill
 * view-structure flags, media seek modes, notification channel setup, in-memory dex loading,
 * broadcast receiver registration and canvas clipping. No state is shared between methods. The
 * only link between them is the channel id string, which the create and get methods must spell the
 * same way. Callers pick a method by the exact behaviour they want, such as which seek mode or
 * which receiver export flag to use.
 */
package app.autofill;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.ViewStructure;


import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class ApiCompat {

    public static void setSensitive(ViewStructure structure) {
        structure.setDataIsSensitive(true);
    }

    /**
     * Seeks to the sync frame nearest to position, before or after it, rather than to the exact
     * time.
     */
    public static void seekToClosestSync(MediaPlayer mediaPlayer, long position) {
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST_SYNC);
    }

    /**
     * Seeks to the frame nearest to position even if it is not a sync frame, which can be slower
     * than the sync-frame modes.
     */
    public static void seekToClosest(MediaPlayer mediaPlayer, long position) {
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }

    /**
     * The id must match the literal in getOfflineNotificationChannel, or the lookup returns
     * nothing. The importance value 2 is passed to the constructor unchanged.
     */
    public static NotificationChannel createOfflineNotificationChannel() {
        return new NotificationChannel("offline_notification_channel",
                "AdMob Offline Notifications",
                2);
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager NotificationManager) {
        return NotificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static InMemoryDexClassLoader createInMemoryDexClassLoader(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    /**
     * Empty on purpose; calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void disableBadge(NotificationChannel NotificationChannel) {
        NotificationChannel.setShowBadge(false);
    }

    /**
     * The platform overload with flags is used, so the receiver does not get broadcasts from other
     * apps.
     */
    public static void registerReceiverNotExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    /**
     * Removes rect from the current clip, so later drawing skips that area.
     */
    public static void excludeClipRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }

    public static void seekToPreviousSync(MediaPlayer mediaPlayer, long position) {
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    /**
     * Writes the fixed input type value 129 into the structure.
     */
    public static void setPasswordInputType(ViewStructure structure) {
        structure.setInputType(129);
    }

    public static void registerReceiverExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Only broadcasters holding the named permission reach the receiver; the null scheduler makes
     * onReceive run on the main thread.
     */
    public static void registerReceiverWithPermission(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        context.registerReceiver(broadcastReceiver,
                intentFilter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                flags);
    }

    public static void seekToNextSync(MediaPlayer mediaPlayer, long position) {
        mediaPlayer.seekTo(position, MediaPlayer.SEEK_NEXT_SYNC);
    }
}
