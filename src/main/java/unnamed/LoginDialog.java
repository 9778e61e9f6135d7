/*
 * Shows a URL in a full-screen translucent dialog holding a WebView and a close image, and reports
 * how a login flow ends to an AuthListener. onCreate builds the views and starts the load, then
 * DialogWebViewClient checks every navigation. Success-scheme redirects end the dialog with
 * onComplete, onCancel or onDialogError, cancel-scheme redirects and the close image end it with
 * onCancel, and load errors end it with onWebError. A progress dialog covers each page load, and
 * the WebView and close image stay invisible until a page finishes.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class LoginDialog extends Dialog {
    
    static final float[] PORTRAIT_MARGIN = {
            20, 60
    };
    static final float[] LANDSCAPE_MARGIN = {
            40, 60
    };
    static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    );
    /**
     * Package-private so CloseClickListener can call onCancel on it directly.
     */
    AuthCallbacks.AuthListener listener;
    private WebView webView;
    private String url;
    private ProgressDialog progressDialog;
    private FrameLayout contentFrame;
    private ImageView closeImage;
    
    /**
     * Create a new dialog of the url.
     */
    public LoginDialog(Context context, String url, AuthCallbacks.AuthListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.listener = listener;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        
        // Must come before addContentView, because Android only accepts window features requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.contentFrame = new FrameLayout(getContext());
        
        /*
         * Create the 'x' image, but don't add to the contentFrame layout yet
         * at this point, we only need to know its drawable width
         * to place the webview
         */
        closeImage = new ImageView(getContext());
        closeImage.setOnClickListener(new CloseClickListener(this));
        Drawable x = getContext().getResources().getDrawable(ResourceIds.DrawableIds.close);
        closeImage.setImageDrawable(x);
        // INVISIBLE rather than GONE, so the image keeps its layout space until onPageFinished
        // shows it.
        closeImage.setVisibility(View.INVISIBLE);
        
        /*
         * We use a margin so the the webview and close button do not touch
         * at the edges of the dialog
         */
        int margin = closeImage.getDrawable().getIntrinsicWidth() / 2;
        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Set before loadUrl so that the first load already reaches onPageStarted and shows the
        // progress dialog.
        webView.setWebViewClient(new DialogWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setLayoutParams(FILL_PARAMS);
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setSavePassword(false);
        // Insets the WebView by half the close image's width on every side: a 40-pixel image gives
        // 20-pixel padding, so the image in the top-left corner covers only the corner of the
        // WebView.
        webViewContainer.setPadding(margin, margin, margin, margin);
        webViewContainer.addView(webView);
        contentFrame.addView(webViewContainer);
        // Added after the WebView container, so the close image is drawn above it.
        contentFrame.addView(closeImage, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        addContentView(contentFrame, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }
    
    /**
     * Handles the login redirects and reports the result to the listener.
     */
    final class DialogWebViewClient extends WebViewClient {
        
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebUtils.log("Facebook-WebView", "Redirect URL: " + url);
            if (url.startsWith("fbconnect://success")) {
                // Query values come back as a Bundle; "error" is checked first, and "error_type"
                // is used only when "error" is absent.
                Bundle values = WebUtils.parseUrl(url);
                
                String error = values.getString("error");
                if (error == null) {
                    error = values.getString("error_type");
                }
                
                // With no error the whole Bundle goes to onComplete. "access_denied" or
                // "OAuthAccessDeniedException" counts as a cancel. Any other error string becomes
                // the message of a DialogException.
                if (error == null) {
                    listener.onComplete(values);
                } else if (error.equals("access_denied") ||
                           error.equals("OAuthAccessDeniedException")) {
                    listener.onCancel();
                } else {
                    listener.onDialogError(new DialogException(error));
                }
                
                // Every success-scheme redirect closes the dialog, and returning true stops the
                // WebView from trying to load the scheme URL.
                LoginDialog.this.dismiss();
                return true;
            } else if (url.startsWith("fbconnect://cancel")) {
                listener.onCancel();
                LoginDialog.this.dismiss();
                return true;
            } else if (url.contains("touch")) {
                return false;
            }
            
            // Every other URL is opened by an external ACTION_VIEW activity while the dialog stays
            // open; startActivity throws ActivityNotFoundException if no activity handles it.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            
            // Any load error, on any page, is reported once and closes the dialog.
            listener.onWebError(new WebErrorInfo(description, errorCode, failingUrl));
            LoginDialog.this.dismiss();
        }
        
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebUtils.log("Facebook-WebView", "Webview loading URL: " + url);
            super.onPageStarted(view, url, favicon);
            // Shown again at every page start, including redirects that stay in the WebView.
            progressDialog.show();
        }
        
        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
            
            // Once a page finishes, the frame is made transparent and both the WebView and close
            // image become visible together.
            contentFrame.setBackgroundColor(Color.TRANSPARENT);
            webView.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
        }
    }
}
