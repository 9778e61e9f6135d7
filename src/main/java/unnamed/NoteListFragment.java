package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

/**
 * Holds the note list view, its check-all box and confirm button, all inflated up front from the
 * given activity.
 */
public final class NoteListFragment extends Fragment {
	public Button confirmButton;
	public View rootView;
	public ListView noteListView;
	public CheckBox checkAllBox;
	Activity activity;

	public NoteListFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view built in the constructor, or inflates it here when the fragment was
		// created through the no-argument constructor.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.evernote_notelist, container, false);
			findViews();
		}
		return this.rootView;
	}

	public NoteListFragment(Activity activity) {
		this.activity = activity;
		// Inflating with a null parent means layout parameters from the parent are not applied.
		LayoutInflater inflater = activity.getLayoutInflater();
		if (inflater != null) {
			this.rootView = inflater.inflate(R.layout.evernote_notelist, null);
			if (this.rootView != null) {
				findViews();
			}
		}
	}

	/** Looks up the note list, check-all box and confirm button in rootView. */
	private void findViews() {
		this.noteListView = ((ListView) this.rootView
				.findViewById(R.id.list_notes));
		this.checkAllBox = ((CheckBox) this.rootView
				.findViewById(R.id.evernote_check_all));
		this.confirmButton = ((Button) this.rootView
				.findViewById(R.id.evernote_confirm_import));
	}
}
