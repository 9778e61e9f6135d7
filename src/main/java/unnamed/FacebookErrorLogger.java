/*
 * Base for request listeners whose error callbacks are fixed: each of the four final handlers logs
 * the exception message under the tag "Facebook" and prints the stack trace. Subclasses cannot
 * override these and supply the rest of TokenRefresher.RequestListener.
 */
package unnamed;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 处理facebook相关所有异常报错
 */
public abstract class FacebookErrorLogger implements TokenRefresher.RequestListener {

    @Override
    public final void onFacebookError(FacebookApiError e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

    @Override
    public final void onIOException(IOException e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e) {
        Log.e("Facebook", e.getMessage());
        e.printStackTrace();
    }

}
