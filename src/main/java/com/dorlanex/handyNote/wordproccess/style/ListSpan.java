/*
 * Base of the list span tree. Each span gets a random UUID id and links to its parent both
 * directly and by that id, so a null direct link can be recovered from the text view's spans.
 * addChild keeps children in order and passes down the parent link and text view. Subclasses
 * supply the list type and decide which children they accept.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ItemSpan;

public abstract class ListSpan extends CharacterStyle implements ParcelableSpan, ItemSpan {

	public String id = "";

	public ListSpan parent;

	public int level = 0;

	public String parentId;

	public List<ListSpan> children;

	public String label = "";

	/**
	 * Gives two spaces per level; a zero or negative level gives an empty string.
	 */
	public static final String indent(int level1) {
		String indentation = "";
		for (int j = 0; j < level1; j++) {
			indentation = indentation + "  ";
		}
		return indentation;
	}

	HandyNoteTextView textView;

	public ListSpan() {
		this.level = 0;
		this.id = UUID.randomUUID().toString();
	}

	/**
	 * Inserts the child right after position index, so -1 puts it first and an index at or past
	 * the last position appends. For example, with three children, index 0 inserts at position 1
	 * and index 2 appends. A null child, an index below -1 or a child already present returns
	 * false with no change.
	 */
	public boolean addChild(ListSpan listSpan, int index) {
		boolean res = false;
		if (listSpan != null && index >= -1) {
			if (this.children == null) {
				this.children = new ArrayList<ListSpan>();
			}
			if (!children.contains(listSpan)) {
				if (index < children.size() - 1) {
					this.children.add(index + 1, listSpan);
				} else {
					this.children.add(listSpan);
				}
				listSpan.parent = this;
				listSpan.parentId = this.id;
				if (this.textView != null) {
					listSpan.textView = this.textView;
				}
				res = true;
			}
		}

		return res;
	}

	public final ListSpan getParent() {
		// Resolves the parent lazily by matching parentId against the id of each ListSpan in the
		// text view's text. Without a text view or a match, the parent stays null and the search
		// repeats on the next call.
		if (parent == null && parentId != null) {
			ListSpan parentCheck = null;
			if (textView != null && parentId != null) {
				Spannable spannable = textView.getSpannable();
				ListSpan[] spans = spannable.getSpans(0, spannable.length(),
						ListSpan.class);
				for (int i = 0; i < spans.length; i++) {
					ListSpan span = spans[i];
					if (parentId.equals(span.id)) {
						parentCheck = span;
						break;
					}
				}
			}
			parent = parentCheck;
		}

		return parent;
	}

	public final int indexOfChild(ListSpan listSpan) {
		// Returns 0 when there are no children, but -1 from indexOf when children exist and the
		// span is not among them.
		return this.children == null ? 0 : this.children.indexOf(listSpan);
	}

	public final int childCount() {
		return this.children == null ? 0 : this.children.size();
	}

	@Override
	public void updateDrawState(TextPaint tp) {

	}

	@Override
	public int getSpanTypeId() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public abstract int getListType();

}
