/*
 * Shows a titled dialog whose grid lists the animation presets and marks the mode currently stored
 * in preferences, then reports the tapped grid position as the new play mode. The dialog only
 * reads the preference; storing the choice is left to the listener. Cancel closes the dialog
 * without calling the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Lets the user pick the slideshow's play mode from the animation presets; the chosen index goes
 * to the listener and the dialog closes.
 */
public class PlayModeDialog extends Dialog {

    public interface Listener {
        void onPlayModeSelected(int playMode);
    }

    private final Listener listener;

    public PlayModeDialog(Context context, int theme, Listener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; the platform rejects the
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallerydialog);
        ((TextView) findViewById(R.id.dialogTitle)).setText(R.string.anm_set_title);
        findViewById(R.id.galDialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Same preference file, key and default as Gallery, so the grid marks the mode in use.
        int playMode = getContext().getSharedPreferences("playMode", Context.MODE_APPEND).getInt("playMode", 3);
        GridView gridView = (GridView) findViewById(R.id.gallery_gridview);
        gridView.setAdapter(new GallerySetAdapter(AnimationPresets.PRESETS, getContext(), playMode));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs, and the listener gets the grid
                // position, so the order of AnimationPresets.PRESETS defines the mode numbers: the
                // third cell is mode 2.
                dismiss();
                if (listener != null) {
                    listener.onPlayModeSelected(position);
                }
            }
        });
    }
}
