/*
 * An image span that holds the place of an embedded object, found by objectId, inside the
 * word-processing view's text, and keeps that object's floating view lined up with where the span
 * is drawn. draw paints the drawable and records the drawing offset, then posts updatePosition to
 * run 100 ms later to move or resize the matching view. getSize widens image objects to the view's
 * width. getView finds the object's view by id and caches it.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.BoundsAction;
import unnamed.ItemSpan;
import unnamed.PropertyChangeAction;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.ViewRefresher;

public class ObjectSpan extends ImageSpan implements ParcelableSpan, ItemSpan {

	/**
	 * Caches the result of getView; once this is non-null, no further lookup is done.
	 */
	private SelectableView view;
	private WordProccessView wordProcessView;
	private String objectId;

	/**
	 * getVerticalAlign reads a blank value as "baseline".
	 */
	private String verticalAlign;
	private int lineSpace;

	private int width;
	private int height;

	/**
	 * Records where draw last placed the drawable, for use by updatePosition.
	 */
	private float offsetY;
	private float offsetX;

	private boolean laidOut;
	/**
	 * Caches the drawable weakly, so draw reuses it until it is collected.
	 */
	private WeakReference<Drawable> drawableRef;

	private boolean resolved = false;
	/**
	 * True when the last updatePosition sized the view as an image, which also lifts the view 6
	 * pixels instead of 4.
	 */
	public boolean sizedByImage = false;
	public boolean selected;

	private int start;
	private int imageResId;
	private String objProp;

	public final void setStart(int start) {
		this.start = start;
	}

	public final int getImageResId() {
		return imageResId;
	}

	public final String getObjProp() {
		return objProp;
	}

	public final void setObjProp(String objProp) {
		this.objProp = objProp;
	}

	public final String getVerticalAlign() {
		// A blank value is replaced by "baseline" and stored on first read.
		if (StringUtils.isBlank(verticalAlign)) {
			verticalAlign = "baseline";
		}
		return verticalAlign;
	}

	public final void setVerticalAlign(String verticalAlign) {
		this.verticalAlign = verticalAlign;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getLineSpace() {
		return lineSpace;
	}

	public final void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fontMetricsInt) {
		int size = super.getSize(paint, text, start, end, fontMetricsInt);

		SelectableView view = getView();
		// 如果是图片的话
		if (view != null && view instanceof HandyNoteImageView) {
			ViewContainer viewContainer = wordProcessView.getViewContainer();
			if (viewContainer != null && viewContainer.layoutText() != null) {
				int[] screenSizes = ScreenManager.getDisplaySize(view
						.getContext());
				int view_width = wordProcessView.getMeasuredWidth();
				int width = view_width <= 0 ? viewContainer.layoutText().width
						: view_width;
				size = Math.min(width, screenSizes[0]) - 4 * 2;
			}
		}
		return size;
	}

	private int reserved = 0;

	/**
	 * Searches the view manager's items for one whose control id equals objectId, ignoring case.
	 * The first match is cached; with no match, null is returned and the search runs again on the
	 * next call.
	 */
	public final SelectableView getView() {
		if (this.view == null && this.wordProcessView != null
				&& !StringUtils.isBlank(this.objectId)) {
			ChildViewManager viewManager = this.wordProcessView.getViewContainer()
					.getViewManager();
			String objectId = this.objectId;
			SelectableView found = null;
			Iterator<SelectableView> iterator = viewManager.items.iterator();
			while (iterator.hasNext()) {
				SelectableView candidate = iterator.next();
				if (candidate.layoutText() != null
						&& candidate.layoutText().id.equalsIgnoreCase(objectId)) {
					found = candidate;
					break;
				}
			}
			view = found;
		}
		return view;
	}

	/**
	 * Looks the control up by objectId in the container's object manager; a null container or
	 * blank id gives null.
	 */
	public final BSControl getControl(Container container) {
		BSControl control = null;
		if (container != null && !StringUtils.isBlank(this.objectId)) {
			control = container.getObjectManager().findControl(this.objectId);
		}
		return control;
	}

	public final void setView(SelectableView view) {
		this.view = view;
	}

	public final WordProccessView getWordProcessView() {
		return wordProcessView;
	}

	public final void setWordProcessView(WordProccessView wordProcessView) {
		this.wordProcessView = wordProcessView;
	}

	public final String getObjectId() {
		return objectId;
	}

	/**
	 * Width and height come from the drawable's current bounds, and a null drawable leaves them at
	 * 0. Alignment 0 is ImageSpan's bottom alignment.
	 */
	public ObjectSpan(String objectId, Drawable d) {
		super(d, 0);
		this.objectId = objectId;

		if (d != null) {
			Rect rect = d.getBounds();
			width = rect.width();
			height = rect.height();
		}
	}

	/**
	 * Builds the span like the two-argument constructor and keeps reserved at 0 whatever byte is
	 * passed.
	 */
	public ObjectSpan(String objectId, Drawable d, byte reserved) {
		super(d, 0);
		this.reserved = 0;
		this.objectId = objectId;

		if (d != null) {
			Rect rect = d.getBounds();
			width = rect.width();
			height = rect.height();
		}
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

	/**
	 * For an image in a laid-out text view, this centres the drawn width across the whole view
	 * width. The drawn width is the control width capped at half the view width. For example, a
	 * view 800 wide and a control 600 wide give a drawWidth of 400 and an offsetX of xStart + 200.
	 */
	private void computeOffsetX(Drawable b, float xStart) {
		if (b != null) {
			SelectableView view = getView();
			if (view != null) {
				BSControl control = view.layoutText();
				if (control != null) {
					if (view instanceof HandyNoteImageView && wordProcessView != null
							&& wordProcessView.getWidth() > 0) {
						int width = Math.round(wordProcessView.getWidth() / 2.0F);
						// 图片的实际大小
						int drawWidth = Math.min(control.width, width);
						// centre the image horizontally
						this.offsetX = xStart + ((wordProcessView.getWidth() - drawWidth) / 2.0F);
					}
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = null;
		if (this.drawableRef != null) {
			b = drawableRef.get();
		}
		// Falls back to getDrawable when the weak reference was never set or has been cleared, and
		// caches the result.
		if (b == null) {
			b = getDrawable();
			this.drawableRef = new WeakReference<Drawable>(b);
		}
		canvas.save();
		// Moves the drawable so its bottom meets the line bottom; baseline alignment lifts it
		// further by the font descent.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		}
		canvas.translate(x, transY);
		// If drawing fails, this tries a fresh getDrawable first, then a capture of the object's
		// view; if neither works, nothing is drawn.
		try {
			b.draw(canvas);
		} catch (Exception exception) {
			exception.printStackTrace();
			try {
				getDrawable().draw(canvas);
			} catch (Exception exception2) {
				exception2.printStackTrace();
				if (this.getView() != null) {
					b = ViewRefresher.captureDrawable((View) this
							.getView());
				} else {
					b = null;
				}
				if (b != null) {
					b.draw(canvas);
				}
			}
		}

		// Width and height are refreshed from the bounds of the drawable held in b.
		if (b != null) {
			Rect rect = b.getBounds();
			width = rect.width();
			height = rect.height();
		}

		canvas.restore();

		// 调整图片或控件的位置
		this.offsetX = x;
		this.offsetY = transY;

		// Runs after the plain drawing origin is stored, so for images it can replace offsetX with
		// a centred value.
		this.computeOffsetX(b, x);

		// getHandler creates a Handler on first use, so positioning is posted to run 100 ms later
		// instead of inside draw.
		if (getHandler() != null) {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					updatePosition();
				}
			}, 100);
		} else {
			updatePosition();
		}
	}

	Handler handler;

	/**
	 * The Handler is created lazily on the thread that first asks for it, which needs a Looper
	 * there.
	 */
	private Handler getHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	/**
	 * Turns the stored drawing offset into coordinates in the text view's parent by adding the
	 * text view's left and top and its padding.
	 */
	public final void updatePosition() {
		SelectableView view = getView();
		if (view != null) {
			if (this.wordProcessView != null) {
				int x = wordProcessView.getLeft();
				int y = wordProcessView.getTop();

				x += wordProcessView.getPaddingLeft();
				y += wordProcessView.getPaddingTop();

				x += (int) this.offsetX;
				y += (int) this.offsetY;

				BSControl control = view.layoutText();
				if (control != null) {
					sizedByImage = false;
					int newWidth = -1;

					view = getView();
					// An image gets a target width of the smaller of half the screen width and
					// half the text view width, using the container control's width when the view
					// is unmeasured. The target shrinks further to the image's own width when that
					// is over 10. For example, screen 1080, view 900 and image 300 give min(540,
					// 450, 300) = 300.
					if (view != null && view.layoutText() != null
							&& view instanceof HandyNoteImageView) {
						ViewContainer viewContainer = wordProcessView
								.getViewContainer();
						if (viewContainer != null
								&& viewContainer.layoutText() != null) {
							int screenSizes[] = ScreenManager
									.getScreenSize(view.getContext());
							int width = Math.round(screenSizes[0] / 2.0F);
							int view_width = wordProcessView
									.getMeasuredWidth();
							if (view_width <= 0) {
								view_width = viewContainer
										.layoutText().width;
							}
							view_width = Math
									.round(view_width / 2.0F);
							newWidth = Math.min(width, view_width);
							// 如果图片比计算的要小时
							int[] imageSize = ((HandyNoteImageView) view)
									.getImageSize();
							if (imageSize != null) {
								if (imageSize[0] > 10) {
									newWidth = Math.min(imageSize[0],
											newWidth);
								}
							}
							sizedByImage = true;
						}
					}

					// Images are raised 6 pixels and other objects 4 pixels above the drawn
					// position.
					if (sizedByImage) {
						y -= 6;
					} else {
						y -= 4;
					}

					// The page-view flag is read before the change and restored after it.
					boolean isPageViewEnable = ScreenManager
							.isPageViewActive();
					// This acts only when the position changed, or when an image's width changed
					// and its control already has a nonzero width. A pure move sets left and top
					// through a property change. A resize keeps the aspect ratio, so width 400 to
					// 300 with height 200 gives height 150.
					if (x != control.left
							|| y != control.top
							|| (newWidth > 0 && newWidth != control.width && control.width > 0)) {
						if (!(newWidth > 0 && newWidth != control.width && control.width > 0)) {
							Map<String, Object> changes = new HashMap<String, Object>();
							changes.put("left", x);
							changes.put("top", y);
							new PropertyChangeAction(view, control, changes)
									.applyValues(false);
						} else {
							int newHeight = Math.round(newWidth * 1.0f
									/ (control.width * 1.0f) * control.height);
							new BoundsAction(view, control, x, y, newWidth,
									newHeight).execute();
						}
						ScreenManager.setPageViewEnabled(isPageViewEnable);

						if (view.getSelectedTipView() != null) {
							view.getSelectedTipView().setLayoutParams(x, y);
						}
					}
				} else {
					// Without a control, the view is placed by RelativeLayout margins, which
					// requires its layout params to be RelativeLayout ones.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					layoutParams.leftMargin = x;
					layoutParams.topMargin = y;
					view.setLayoutParams(layoutParams);
				}

				// Brought to front on each update so it is drawn above its siblings, with its
				// selection tip view raised after it.
				view.bringToFront();

				if (view.getSelectedTipView() != null) {
					view.getSelectedTipView().bringToFront();
					view.getSelectedTipView().invalidate();
				}
			}

			// Set only after a view was found and positioned.
			this.laidOut = true;
		}
	}
}
