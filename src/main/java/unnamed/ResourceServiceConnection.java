/*
 * Binds to a resource service in another app package and reacts when that service connects or
 * disconnects. After bind succeeds, Android calls onServiceConnected, which wraps the binder in a
 * ResourceInterface and reports the service's hasResources answer as the package's license. It
 * then either removes the package's themes, when the service reports it is not installed, or
 * applies a theme that setPendingTheme stored before the connection existed. remoteService is null
 * until connected and after disconnect, and each remote call checks it first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorlanex.handyNote.themeManage.ThemeManager;

public final class ResourceServiceConnection implements ServiceConnection {

    private static final String TAG = "ResourceServiceConnection";
    /**
     * Set and cleared in the synchronized connection callbacks; null means there is no usable
     * connection.
     */
    private ResourceInterface remoteService;
    public String packageName;
    /**
     * Marks a theme chosen before the connection; onServiceConnected applies it once, and
     * applyTheme clears it.
     */
    public boolean hasPendingTheme = false;
    public String pendingTheme = null;

    public ResourceServiceConnection(String packageName) {
        this.packageName = packageName;
    }

    /**
     * A null id is accepted here; applyTheme later skips a blank id after clearing the flag.
     */
    public final void setPendingTheme(String themeId) {
        this.pendingTheme = themeId;
        this.hasPendingTheme = true;
    }

    public final boolean bind(Context context) {
        boolean success = false;

        if (context != null && !StringUtils.isBlank(this.packageName)) {
            try {
                Intent serviceIntent = new Intent();
                // Names the service component explicitly, so packageName must be the package that
                // contains that service class.
                serviceIntent.setClassName(this.packageName,
                        "com.dorlanex.handyNote.resource.ResourceService");
                // BIND_AUTO_CREATE starts the service if needed; true only means the bind was
                // requested, and the binder arrives later in onServiceConnected.
                success = context.bindService(serviceIntent, this,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                // Any exception while binding is printed, and bind returns false.
                e.printStackTrace();
            }
        }

        return success;

    }

    public final void unbind(Context context) {
        try {
            // Exceptions, such as unbinding a connection that was never bound, are printed and
            // ignored.
            context.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName componentName,
            IBinder service) {
        this.remoteService = ResourceInterface.Stub.asInterface(service);
        Log.d(TAG, "ResourceServiceConnection:" + this.packageName + ":onServiceConnected");

        // Set the license...
        if (this.remoteService != null) {
            try {
                // In its own try block, so a failure here does not stop the install check below.
                TemplateConnectionManager.getInstance().setLicense(
                        this.packageName,
                        this.remoteService.hasResources());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The not-installed answer wins: the pending theme is neither applied nor cleared.
                if (!this.remoteService.isInstalled()) {
                    // Remove any existing themes of the bundle...
                    ThemeManager.getInstance().removeThemesOf(this.packageName, "all");
                } else if (this.hasPendingTheme) {
                    // Apply previous theme selection...
                    this.applyTheme(this.pendingTheme);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName componentName) {
        // Later remote calls are skipped until the service connects again; any pending theme is
        // kept.
        this.remoteService = null;
        Log.d(TAG, "ResourceServiceConnection:" + this.packageName + ":onServiceDisconnected");
    }

    public final void applyTheme(String themeId) {
        // Reset the previous theme selection...
        this.pendingTheme = null;
        this.hasPendingTheme = false;

        // The pending selection is already cleared, so a theme passed while disconnected, or a
        // blank id, is not kept for a later connection.
        if (!StringUtils.isBlank(themeId) && this.remoteService != null) {
            try {
                this.remoteService.applyTheme(themeId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // False when not connected; true when connected but not ready or the call fails.
    public final boolean isServiceNotReady() {
        boolean notReady = false;
        if (this.remoteService != null) {
            if (this.remoteService != null) {
                try {
                    notReady = !this.remoteService.isReady();
                    return notReady;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a RemoteException, so a failing connection reads as not ready.
            notReady = true;
        }
        return notReady;
    }

}
