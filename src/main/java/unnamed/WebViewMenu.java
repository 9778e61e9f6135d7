/*
 * Supplies the context menu for a selected web view container and the actions behind its URL, back
 * and forward entries. init(), run from the MenuBase constructor, registers those actions in
 * ActionRegistry under their item keys, and getItems() adds open and lock or unlock entries to the
 * base list depending on the selected object. The URL action either sends the user to the network
 * settings or opens a dialog prefilled from the current page or the clipboard. On confirm, the URL
 * is loaded into whichever web container is selected at that moment.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.ClipboardManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.dorlanex.handyNote.webview.HandyNoteWebViewContainer;

public final class WebViewMenu extends MenuBase {

    /**
     * Runs only when there is an activity; without a network connection it offers the settings
     * dialog instead of the URL prompt.
     */
    static final class UrlInputAction extends MenuManager.MenuAction {
        @Override
        public final void execute() {
            Activity activity = ScreenManager.getActivity();
            
            if (activity != null) {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    NetworkUtils.showNetworkSettingsDialog(activity);
                }
                else {
                    showUrlInput();
                }
            }
        }
    }
    
    /**
     * Cursor adapter for the URL field's drop-down, binding the "url" column to a one-line text
     * row.
     */
    static final class UrlSuggestAdapter extends SimpleCursorAdapter {
        public UrlSuggestAdapter(Context context, String[] from, int[] to) {
            super(context, android.R.layout.simple_dropdown_item_1line, null, from, to, 0);
        }

        @Override
        public int getCount() {
            if (getCursor() != null) {
                // Caps the drop-down at five rows: a cursor with 12 rows shows 5, one with 3 shows
                // 3, and no cursor shows none.
                return getCursor().getCount() > 5 ? 5 : getCursor().getCount();
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getCursor() != null && getCursor().getCount() > 0) {
                return super.getView(position, convertView, parent);
            }
            // With no cursor, or an empty one, no row view is built.
            return null;
        }
    }

    /**
     * Back and forward act only when the first selected view is a web container; otherwise they do
     * nothing.
     */
    static final class ForwardAction extends MenuManager.MenuAction {
        @Override
        public final void execute() {
            HandyNoteWebViewContainer container = getWebViewContainer();
            
            if (container != null) {
                container.goForward();
            }
        }
    }

    static final class BackAction extends MenuManager.MenuAction {
        @Override
        public final void execute() {
            HandyNoteWebViewContainer container = getWebViewContainer();
            
            if (container != null) {
                container.goBack();
            }
        }
    }
    
    /**
     * Returns the first selected view as a web container, or null when nothing is selected or the
     * view is of another kind.
     */
    static HandyNoteWebViewContainer getWebViewContainer() {
        SelectableView topControlView = SelectionManager.getFirstSelected();

        if (topControlView == null || !(topControlView instanceof HandyNoteWebViewContainer)) {
            return null;
        }

        return (HandyNoteWebViewContainer) topControlView;
    }
    
    public static void showUrlInput() {
        final Context context = ScreenManager.getActivity();
        
        if (context == null) {
            return;
        }

        final AutoCompleteTextView editText = new AutoCompleteTextView(context);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        editText.setSingleLine(true);

        String value = null;

        // Below API level 11 only the older text ClipboardManager exists, and newer levels use the
        // content one; both paths leave value null when the clipboard holds no text.
        if (ProductOpener.getSdkVersion() < 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard.hasText()) {
                value = clipboard.getText().toString();
            }
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard.hasText()) {
                value = clipboard.getText().toString();
            }
        }

        HandyNoteWebViewContainer container = getWebViewContainer();
        boolean hasWebUrl = false;

        if (container != null) {
            String url = container.getCurrentUrl();

            if (!StringUtils.isBlank(url)) {
                if (isValidUrl(url)) {
                    hasWebUrl = true;
                }
            }
        }

        // Prefill order is a valid URL of the current page, then a valid URL from the clipboard,
        // then only a hint; the page URL is fully selected so that typing replaces it.
        if (hasWebUrl) {
            editText.setText(getWebViewContainer().getCurrentUrl());
            editText.setSelection(0, getWebViewContainer().getCurrentUrl().length());
        }
        else if (isValidUrl(value)) {
            editText.setText(value);
        }
        else {
            editText.setHint("www.demo.com");
        }

        String[]  adapterColumns = new String[] {"url"};
        int[] colmResIds = new int[] {android.R.id.text1};
        UrlSuggestAdapter adapter = new UrlSuggestAdapter(context, adapterColumns, colmResIds);

        adapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            public CharSequence convertToString(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex("url"));
            }
        });

        // Returns null for every typed key, so filtering leaves the adapter without a cursor and
        // getCount() reports zero.
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence key) {
                return null;
            }
        });

        // Filtering starts after the first typed character.
        editText.setThreshold(1);
        editText.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.webview_url_input)
          .setIcon(android.R.drawable.ic_dialog_info)
          .setView(editText)
          .setPositiveButton(R.string.webview_url_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String url = editText.getText().toString();

                // Input that is empty or only whitespace is ignored; otherwise the text as typed,
                // untrimmed, is passed to loadUrl.
                if (!url.trim().equals("")) {
                    // The selection is read again at click time, so if it changed while the dialog
                    // was open, the URL goes to the newly selected container or is dropped when
                    // that is not a web container.
                    HandyNoteWebViewContainer container = getWebViewContainer();

                    if (container != null) {
                        container.loadUrl(url);
                        ScreenManager.setPageViewEnabled(true);
                    }
                }
            }
        }).setNegativeButton(R.string.webview_url_cancel, null)
          .show();
    }

    /**
     * The MenuBase constructor has already called init() before this list is assigned.
     */
    public WebViewMenu() {
        items = new String[] {
                "simple_menu_obj_copy",
                "simple_menu_obj_delete",
                "simple_menu_web_url",
                "simple_menu_obj_layer"
            };
    }

    /**
     * Registers three actions under item keys that the menu system later looks up through
     * ActionRegistry.getAction.
     */
    @Override
    public final void init() {
        ActionRegistry.registerAction("simple_menu_web_url", new UrlInputAction());
        ActionRegistry.registerAction("simple_menu_web_back", new BackAction());
        ActionRegistry.registerAction("simple_menu_web_next", new ForwardAction());
    }
    
    public static boolean isValidUrl(String urlStr) {
        if (!StringUtils.isBlank(urlStr)) {
            return URLUtil.isValidUrl(urlStr);
        }

        return false;
    }
    
    /**
     * Uses the same extension as the object menu: with a selection it returns the four base items
     * plus open when the object has URI info, and always lock or unlock; a locked object without
     * URI info, for example, gives five items ending in unlock. With no selection it returns the
     * four base items.
     */
    @Override
    public final String[] getItems() {
        SelectableView topControlView = SelectionManager.getFirstSelected();

        if (topControlView != null) {
            PersistentObject persistentObject = topControlView.layoutText();
            String[] extra = new String[2];

            if (topControlView.layoutText() != null && topControlView.layoutText().isHasUriInfo()) {
                extra[0] = "simple_menu_obj_open";
            }

            if (persistentObject != null && persistentObject.isLock()) {
                extra[1] = "simple_menu_obj_unlock";
            }
            else {
                extra[1] = "simple_menu_obj_lock";
            }

            int count = items.length;
            
            for (int i = 0; i < extra.length; i++) {
                if (extra[i] != null) {
                    count++;
                }
            }
            
            if (count > items.length) {
                String[] newItems = new String[count];
                
                for (int i = 0; i < items.length; i++) {
                    newItems[i] = items[i];
                }
                
                int recordIdx = 0;
                
                for (int i = 0; i < extra.length; i++) {
                    if (extra[i] != null) {
                        newItems[items.length + recordIdx] = extra[i];
                        recordIdx++;
                    }
                }
                
                return newItems;
            }
        }

        return items;
    }
}
