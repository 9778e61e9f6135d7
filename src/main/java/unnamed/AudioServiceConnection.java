/*
 * Keeps one process-wide connection to the audio playback service and forwards play, pause, stop,
 * seek and query calls to it through the bound interface. Each forwarding method first checks
 * whether the service proxy has arrived. If it has not, the method starts binding and returns
 * without acting, and the queries return a fallback value. So the first call after start-up only
 * starts the bind, and a later call does the work. bindAudioService starts the service once and
 * then binds the shared instance; the system later calls onServiceConnected, which fills in the
 * proxy, while disconnect and unbind clear it so the next call binds again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorlanex.handyNote.widget.service.HandyNoteAudioService;

/**
 * The singleton is passed to bindService as the callback object, so it serves both as the calling
 * facade and as the ServiceConnection.
 */
public final class AudioServiceConnection implements ServiceConnection {

    /**
     * Guards creation in getInstance so that two threads racing on the first call create only one
     * object.
     */
    private static final Object instanceLock = new Object();
    /**
     * One intent is reused for both start and bind; bindAudioService may replace it, and it always
     * sets the action and package before use.
     */
    Intent serviceIntent = new Intent();
    /**
     * Set once startService returns a component, so later binds skip starting the service;
     * unbindAudioService clears it.
     */
    boolean serviceStarted = false;
    /**
     * The last context given; the forwarding methods bind with it when the proxy is missing.
     */
    Context context;
    /**
     * Set in onServiceConnected and null before that and after a disconnect or unbind; every
     * forwarding method tests it.
     */
    private IAudioService service;
    /**
     * True from a successful bindService until the service disconnects or is unbound;
     * bindAudioService binds only while this is false.
     */
    private boolean bound = false;
    private static AudioServiceConnection instance;

    private AudioServiceConnection(Context ctx) {
        super();
        context = ctx;
    }

    /**
     * Later calls return the existing instance and ignore ctx, so the stored context comes from
     * the first call until bindAudioService replaces it.
     */
    public static AudioServiceConnection getInstance(Context ctx) {
        if (instance == null) {
            synchronized (instanceLock) {
                // The second check inside the lock catches another thread that created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new AudioServiceConnection(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * 开始播放
     */
    public final void playAudio(final String audioPath, final String audioID) {
        // No proxy yet: a bind starts with the stored context and intent, and this request is
        // dropped, not queued.
        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in playAudio() myInterface == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
        } else {
            try {
                // Any exception from the remote side is logged and not rethrown, so callers never
                // see a failure.
                service.playAudio(audioPath, audioID);
            } catch (Exception e) {
                Log.i("HandyNoteAudioServiceConnect", "playAudio() Exception e: "
                        + e.toString());

            }
        }

    }

    /**
     * 暂停播放
     */
    public final void pauseAudio(final String audioPath, final String audioID) {

        // Same pattern as playAudio: with no proxy the method binds and drops the request.
        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in pauseAudio() myInterface == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
        } else {
            try {
                service.pauseAudio(audioPath, audioID);
            } catch (Exception e) {
                Log.i("HandyNoteAudioServiceConnect", "pauseAudio() Exception e: "
                        + e.toString());
            }
        }
    }

    /**
     * 停止播放
     */
    public final void stopAudio(final String audioPath, final String audioID) {

        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in stopAudio() myInterface == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
        } else {
            try {
                service.stopAudio(audioPath, audioID);
            } catch (Exception e) {
                Log.i("HandyNoteAudioServiceConnect", "stopAudio() Exception e: "
                        + e.toString());
            }
        }
    }

    /**
     * 获取播放状态
     */
    public final int getPlayState(String audioID) {

        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in getPlayState() myInterface == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
            // The same 3 is returned before the bind completes and when the remote call fails, so
            // callers cannot tell the two cases apart.
            return 3;
        } else {
            try {
                return service.getPlayState(audioID);
            } catch (Exception e) {
                Log.i("HandyNoteAudioServiceConnect", "getPlayState() Exception e: "
                        + e.toString());
                return 3;
            }
        }
    }

    /**
     * 获取播放时间
     */
    public final int getCurrentPosition(String audioID) {

        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in getCurrentPosition() getCurrentPosition == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
            // The position falls back to 0 both before the bind completes and on failure;
            // getDuration below does the same.
            return 0;
        } else {
            try {
                return service.getCurrentPosition(audioID);
            } catch (Exception e) {
                Log.i("HandyNoteAudioServiceConnect", "getCurrentPosition() Exception e: "
                        + e.toString());
                return 0;
            }
        }
    }

    /**
     * 获取音频总时长
     */
    public final int getDuration(String audioID) {

        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in getDuration() getCurrentPosition == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
            return 0;
        } else {
            try {
                return service.getDuration(audioID);
            } catch (Exception e) {
                Log.i("HandyNoteAudioServiceConnect", "getDuration() Exception e: "
                        + e.toString());
                return 0;
            }
        }
    }

    /**
     * 跳转到
     */
    public final void seekTo(String audioID, int msec) {

        if (service == null) {
            Log.i("HandyNoteAudioServiceConnect", "in getDuration() getCurrentPosition == null");
            //启动Service时自动绑定
            bindAudioService(context, serviceIntent);
        } else {
            // Only RemoteException is caught here, so other runtime exceptions from the proxy
            // reach the caller, and the boolean that the service returns is discarded.
            try {
                service.seekTo(audioID, msec);
            } catch (RemoteException e) {
                Log.i("HandyNoteAudioServiceConnect", "seekTo() "
                        + "Exception e: " + e.toString());
            }
        }
    }

    /**
     * 开启绑定插件音频Service服务
     */
    public final synchronized boolean bindAudioService(Context context,
                                                       Intent audioServiceIntent) {
        // With a null context the method returns false and changes no state.
        if (context == null) {
            return false;
        }

        // Replaces the stored context, so later automatic binds from the forwarding methods use
        // this one.
        this.context = context;
        // A null intent keeps the previous one; in both cases the action and this app's package
        // are set on it below.
        if (audioServiceIntent != null) {
            this.serviceIntent = audioServiceIntent;
        }
        serviceIntent.setAction("com.dorlanex.handyNote.widget.action.HANDYNOTEAUDIO_SERVICE");
        serviceIntent.setPackage(context.getPackageName());

        // The service is started only once. A null ComponentName leaves serviceStarted false, so
        // the next call tries again. A thrown exception is printed, and binding still goes ahead.
        if (!serviceStarted) {
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                ComponentName comName = context.startService(serviceIntent);

                // 标识已启动service
                if (comName != null) {
                    serviceStarted = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 在Service为无效的时，需要重新绑定
        if (null != instance && !instance.bound) {

            // BIND_AUTO_CREATE creates the service if it is not running; the result is stored on
            // the shared instance.
            instance.bound = context.bindService(serviceIntent, instance,
                    Context.BIND_AUTO_CREATE);
            // 绑定失败时，解绑并重试一次
            if (!instance.bound) {
                // 解绑择启动再绑定
                try {
                    // After a failed bind, three steps run in turn: unbind, start the intent as an
                    // activity, then bind once more. Each step swallows its own exception so the
                    // later steps still run.
                    context.unbindService(instance);
                } catch (Exception e1) {
                }
                try {
                    context.startActivity(serviceIntent);
                } catch (Exception e1) {
                }
                try {
                    instance.bound = context.bindService(serviceIntent, instance,
                            Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                }
            }
        }

        // Returns the shared flag, which reflects either this call's bind or one made earlier.
        return instance.bound;
    }

    /**
     * 解除绑定音频服务
     */
    public final void unbindAudioService() {
        Context delContext = context;
        if (delContext == null)
            delContext = context;

        // Without a context nothing is reset.
        if (delContext != null) {
            // 重置启动标识
            serviceStarted = false;

            if (instance != null) {
                try {

                    // unbindService is called only after a bind has succeeded; the flags are
                    // cleared only after it returns, so if it throws, bound stays true.
                    if (instance.bound) {
                        delContext.unbindService(instance);
                        bound = false;
                        service = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Intent intent = new Intent();
                    // The service is stopped by explicit class rather than by the action string
                    // used to start it, and serviceStarted is cleared so the next bind starts it
                    // again.
                    intent.setClass(delContext, HandyNoteAudioService.class);
                    delContext.stopService(intent);
                    serviceStarted = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绑定到服务之后回调方法
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // asInterface gives the local object if the binder lives in this process and a proxy
        // otherwise; a null binder gives null, which the forwarding methods treat as not
        // connected.
        service = IAudioService.AudioServiceStub.asInterface(binder);

        if (null == service) {
            Log.i("HandyNoteAudioServiceConnect", "in onServiceConnected() getCurrentPosition == null");
        } else {
            Log.i("HandyNoteAudioServiceConnect", "in onServiceConnected() getCurrentPosition != null");
        }
    }

    /**
     * 服务意外断开后回调方法
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {

        // Clearing both fields makes the next forwarding call rebind through bindAudioService.
        service = null;
        bound = false;
    }
}
