package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Holds the notebook list, refresh and search views, inflated once in the constructor or, when recreated, in onCreateView.
 */
public final class NotebookListFragment extends Fragment {
	public ListView notebookListView;
	public Button refreshButton;
	public ImageView searchButton;
	public EditText searchText;
	public View rootView;
	private Activity activity;

	public NotebookListFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.evernote_notebooklist, container, false);
			findViews();
		}
		return this.rootView;
	}

	public NotebookListFragment(Activity activity) {
		this.activity = activity;
		// With a null activity or inflater, rootView stays null until onCreateView inflates it.
		if (activity == null) {
			return;
		}

		LayoutInflater inflater = this.activity.getLayoutInflater();
		if (inflater == null) {
			return;
		}

		this.rootView = inflater.inflate(R.layout.evernote_notebooklist, null);

		if (this.rootView != null) {
			findViews();
		}
	}

	/** Looks up the list, refresh and search views in rootView. */
	private void findViews() {
		this.notebookListView = ((ListView) this.rootView
				.findViewById(R.id.list_notebooks));
		this.refreshButton = ((Button) this.rootView
				.findViewById(R.id.evernote_menu_refresh));
		this.searchButton = ((ImageView) this.rootView
				.findViewById(R.id.evernote_menu_serach));
		this.searchText = ((EditText) this.rootView
				.findViewById(R.id.evernote_menu_serach_text));
	}
}
