/*
 * Shows one help page by inflating the layout resource passed to newInstance, and keeps that id
 * across state saves under "HelpFragment:id". When the page has a view with id IKnown, clicking it
 * closes help through HelpActivity.instance.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.help.HelpActivity;

public final class HelpPageFragment extends Fragment {

    /**
     * Layout resource id. When the system recreates the fragment through the no-argument
     * constructor, this stays zero until onCreateView reads it from the saved bundle.
     */
    int pageId;

    public static HelpPageFragment newInstance(final int pageId) {
        return new HelpPageFragment(pageId);
    }

    /**
     * Public no-argument constructor used when the fragment is re-created; pageId then comes only
     * from the saved bundle.
     */
    public HelpPageFragment() {
        super();
    }

    private HelpPageFragment(final int pageId) {
        this.pageId = pageId;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup group, final Bundle bundle) {
        // A saved id takes precedence over the value set by the constructor.
        if ((bundle != null) && bundle.containsKey("HelpFragment:id")) {
            this.pageId = bundle.getInt("HelpFragment:id");
        }

        // No parent is passed, so layout params declared on the page's root are not applied.
        View view = inflater.inflate(this.pageId, (ViewGroup) null);
        if (view != null) {
            View iknown = view.findViewById(R.id.IKnown);
            if (iknown != null) {
                iknown.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(final View view) {
                        // Skips closing when no help activity instance is set.
                        if (HelpActivity.instance != null) {
                            HelpActivity.instance.closeHelp();
                        }
                    }
                });
            }
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("HelpFragment:id", this.pageId);
    }
}
