/*
 * Renders one shelf tile for a note or folder and turns taps, long presses, drags and drops on it
 * into calls on the static ShelfMainActivity.currentInstance. setShowContextMenu must come before
 * bind(), which stores the item and picks one of two input modes: plain click listeners, or a
 * touch listener driving a GestureDetector and SimpleDocItemActionListener. refresh() then
 * re-reads the item from the view tag and updates the checkbox, lock icon and folder count, and
 * the page-view methods load thumbnails. Selection is never stored here: isSelected() asks the
 * activity, and setBackgroundResource() repaints from that answer. The tile also acts as a drop
 * target, so dropping one tile on another can file notes, merge folders or create a folder.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.ShelfMainActivity;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.ArrayList;

import unnamed.BitmapLoader3;
import unnamed.CancelInterceptable;
import unnamed.ViewContainer;
import unnamed.ControlEvent;
import unnamed.DateTextFormatter;
import unnamed.DropTarget;
import unnamed.GestureDetector;
import unnamed.ItemAdapter;
import unnamed.NoteIntents;
import unnamed.PageManager;
import unnamed.SelectableView;
import unnamed.SignatureStore;
import unnamed.StringUtils;
import unnamed.SubMenuManager;
import unnamed.R;

/**
 * Implements DropTarget so the shelf holder can send it drag enter, over, exit and drop events,
 * and SelectableView so the touch handler can attach it to that holder; most SelectableView
 * methods here return null, 0 or false.
 */
public class SimpleDocShelfItem extends RelativeLayout implements DropTarget, SelectableView {
	/**
	 * The bound note or folder; the code treats isFolder 1 as a folder and 0 as a note. bind()
	 * sets it, but refresh() replaces it with getTag(), so the tag and the bound item should
	 * agree.
	 */
	public NoteIntents.SectionQuery.SectionInfo docItem;
	/**
	 * Set by bind(), then overwritten in refresh() by the measured size, which is also pushed into
	 * actionListener.
	 */
	public int itemWidth;
	public int itemHeight;

	private View propertiesButton;
	private View unSelectButton;
	/**
	 * The play and share buttons only act when the bound item is a note (isFolder 0).
	 */
	private View singlePlayButton; //播放
	private View singleShareButton; //分享

	private TextView lastModifyText;
	private TextView pageSumText;
	private ImageView firstPageIcon;
	private ImageView recentPageIcon;
	private BitmapLoader3 bitmapLoader;
	/**
	 * Made non-clickable in bind() so that a tap on the box reaches the tile's own handlers.
	 */
	CheckBox checkBox;
	/**
	 * Chooses the input mode in bind() and the repaint style in setBackgroundResource(); it must
	 * be set before bind() to affect which listeners are installed.
	 */
	boolean showContextMenu;

	/**
	 * Only created in touch mode (showContextMenu false); stays null in click mode, and every
	 * touch step checks for that.
	 */
	public SimpleDocItemActionListener actionListener;
	public GestureDetector gestureDetector;

	public SimpleDocShelfItem(Context context) {
		super(context);
	}

	public SimpleDocShelfItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDocShelfItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setShowContextMenu(boolean showContextMenu) {
		this.showContextMenu = showContextMenu;
	}

	/**
	 * Finds the child views, attaches button listeners, then installs either click listeners
	 * (context-menu mode or the add tile) or the touch listener plus gesture callbacks; calling it
	 * again replaces the listeners and, in touch mode, the actionListener.
	 */
	public final void bind(final NoteIntents.SectionQuery.SectionInfo doc, int width, int height) {
		docItem = doc;
		this.itemWidth = width;
		this.itemHeight = height;

		propertiesButton = findViewById(R.id.propertiesBnt);
		unSelectButton = findViewById(R.id.unSelectBnt);
		singlePlayButton = findViewById(R.id.singlePlayBnt);
		singleShareButton = findViewById(R.id.singleShareBnt);
		lastModifyText = (TextView) findViewById(R.id.Book_LastModify);
		if (lastModifyText != null) {
			// The pattern gives a four-digit year, month and day, then 24-hour hours and minutes.
			lastModifyText.setText(DateTextFormatter.formatDateWithPattern(doc.updateTime, "yyyy-MM-dd HH:mm"));
		}

		checkBox = (CheckBox) findViewById(R.id.checkBox);
		if (checkBox != null) {
			checkBox.setClickable(false); // interceptClick交给Item事件处理
			// The initial check state comes from the activity's selection, not from any flag kept
			// on this view.
			checkBox.setChecked(isSelected());
		}
		if (singlePlayButton != null) {
			singlePlayButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 笔记
					if (docItem != null && docItem.isFolder == 0) {
						// Opens the page gallery at the note's most recent page.
						PageManager.showPageGallery(v.getContext(), docItem.recentPageId, docItem.sectionId);
					}
				}
			});
		}

		if (singleShareButton != null) {
			singleShareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 笔记
					if (docItem != null && docItem.isFolder == 0) {
						SubMenuManager.openShare(v.getContext(), docItem.sectionId, null, null);
					}
				}
			});
		}

		if (propertiesButton != null) {
			propertiesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openProperties();
				}
			});
		}
		if (unSelectButton != null) {
			unSelectButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					unselectItem();
				}
			});
		}

		// Wired only for notes; a tap sends a one-item list to removeItems when the note's parent
		// is a password folder, otherwise to setItems.
		View lockButton = findViewById(R.id.lockBnt);
		if (lockButton != null && docItem != null && docItem.isFolder == 0) {
			lockButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<NoteIntents.SectionQuery.SectionInfo> items = new ArrayList<NoteIntents.SectionQuery.SectionInfo>();
					items.add(docItem);
					if (PasswordFolderBean.isPasswordFolder(docItem.parentId)) {
						if (ShelfMainActivity.currentInstance != null) {
							ShelfMainActivity.currentInstance.removeItems(items);
						}
					} else {
						if (ShelfMainActivity.currentInstance != null) {
							ShelfMainActivity.currentInstance.setItems(items);
						}
					}
				}
			});
		}

		// The add tile only asks the activity to refresh its view on a tap; it never joins
		// selection or dragging.
		if (docItem != null && docItem instanceof ItemAdapter.AddTipItem) {
			setBackgroundResource(R.drawable.abs__item_background_holo_light);
			setClickable(true);
			this.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ShelfMainActivity.currentInstance != null) {
						ShelfMainActivity.currentInstance.refreshView();
					}
				}
			});
		} else {
			// Touch mode: touchListener consumes all events, so no click listener is set on this
			// path.
			if (!showContextMenu) {
				setOnTouchListener(touchListener);
			} else {
				setBackgroundResource(R.drawable.abs__item_background_holo_light);
				setClickable(true);
				this.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A password-folder tile goes straight to addItemChecked with true,
						// whatever the activity's state.
						if (docItem != null && docItem instanceof PasswordFolderBean) {
							if (ShelfMainActivity.currentInstance != null) {
								ShelfMainActivity.currentInstance.addItemChecked(docItem, true);
							}
						} else {
							if (docItem != null) {
								if (ShelfMainActivity.currentInstance == null) return;

								// When the activity is active, notes toggle selection; folders
								// toggle only in isModeOne, otherwise they are passed to addItem.
								// When inactive, folders go to addItem and notes to setTitle.
								if (ShelfMainActivity.currentInstance.isActive()) {
									if (docItem.isFolder == 1) {
										if (ShelfMainActivity.currentInstance.isModeOne()) {
											if (!isSelected()) {
												setCheckboxSelected(true);
											} else {
												setCheckboxSelected(false);
											}
										} else {
											ShelfMainActivity.currentInstance.addItem(docItem);

										}
									} else {
										if (!isSelected()) {
											setCheckboxSelected(true);
										} else {
											setCheckboxSelected(false);
										}
									}
								} else {
									if (docItem.isFolder == 1) {
										ShelfMainActivity.currentInstance.addItem(docItem);
									} else {
										ShelfMainActivity.currentInstance.setTitle(docItem.sectionId);
									}
								}
							}
						}
					}
				});
			}
			if (!showContextMenu) {
				actionListener = new SimpleDocItemActionListener(docItem, this, itemWidth, itemHeight);
				gestureDetector = new GestureDetector(getContext(), actionListener);
				// An anonymous subclass with no overrides, so each callback keeps its default
				// behaviour.
				actionListener.dragListener = new SimpleDocItemActionListener.DragListener() {};
				// Mirrors the inactive-state tap: add tile refreshes, password folder goes to
				// addItemChecked, folder to addItem, note to setTitle; it always reports the press
				// as consumed.
				actionListener.longPressCallback = new SimpleDocItemActionListener.LongPressCallback() {
					@Override
					public boolean onLongPress() {
						if (docItem != null && docItem instanceof ItemAdapter.AddTipItem) {
							if (ShelfMainActivity.currentInstance != null) {
								ShelfMainActivity.currentInstance.refreshView();
							}
						} else if (docItem != null && docItem instanceof PasswordFolderBean) {
							if (ShelfMainActivity.currentInstance != null) {
								ShelfMainActivity.currentInstance.addItemChecked(docItem, true);
							}
						} else {
							if (docItem != null && ShelfMainActivity.currentInstance != null) {
								if (docItem.isFolder == 1) {
									ShelfMainActivity.currentInstance.addItem(docItem);
								} else {
									ShelfMainActivity.currentInstance.setTitle(docItem.sectionId);
								}
							}
						}
						return true;
					}
				};
				// Acts as the tap-style toggle in touch mode: an unselected item becomes selected;
				// a selected one is unselected while the activity is editing, otherwise opened
				// like a long press. It returns false only when a selected item finds no activity.
				actionListener.dropCallback = new SimpleDocItemActionListener.DropCallback() {
					@Override
					public boolean onDragEnd() {
						if (docItem != null && docItem instanceof ItemAdapter.AddTipItem) {
							if (ShelfMainActivity.currentInstance != null) {
								ShelfMainActivity.currentInstance.refreshView();
							}
							return true;
						} else if (docItem != null && docItem instanceof PasswordFolderBean) {
							if (ShelfMainActivity.currentInstance != null) {
								ShelfMainActivity.currentInstance.addItemChecked(docItem, true);
							}
							return true;
						} else {
							if (isSelected()) {
								if (ShelfMainActivity.currentInstance == null) return false;

								if (ShelfMainActivity.currentInstance.isEditing()) {
									unselectItem();
								} else {
									if (docItem.isFolder == 1) {
										ShelfMainActivity.currentInstance.addItem(docItem);
									} else {
										ShelfMainActivity.currentInstance.setTitle(docItem.sectionId);
									}
								}
							} else {
								selectItem();
							}
							return true;
						}
					}
				};
			}
		}
	}

	/**
	 * 刷新基础数据
	 */
	public final void refresh() {
		// 1. 是否显示checkbox
		if (ShelfMainActivity.currentInstance != null) {
			// Checkbox visibility follows the activity's active state; this step still uses the
			// previous docItem, because the tag is read only afterwards.
			if (ShelfMainActivity.currentInstance.isActive()) {
				// openCheckBox
				setCheckBox(View.VISIBLE);
			} else {
				// closeCheckBox
				setCheckBox(View.GONE);
			}
		}

		// The tag must be a SectionInfo or null; null skips every update below, while any other
		// type fails the cast.
		docItem = (NoteIntents.SectionQuery.SectionInfo) getTag();
		if (docItem != null) {
			// Before the first layout both sizes are 0, so actionListener may receive 0 until
			// refresh() runs again after layout.
			itemWidth = getWidth();
			itemHeight = getHeight();
			if (actionListener != null) {
				actionListener.width = itemWidth;
				actionListener.height = itemHeight;
			}

			// A hook with an empty body in this class; subclasses fill in the title and author
			// views.
			setBookInformation(docItem.name, docItem.author);

			if (docItem instanceof ItemAdapter.AddTipItem) { // AddTipFolder
				setBackgroundResource(R.drawable.abs__item_background_holo_light);
			} else {
				setBackgroundResource(); // TipFolder
				ImageView lockView = (ImageView) this.findViewById(R.id.lockImgView);
				if (docItem instanceof PasswordFolderBean) {
					// The password folder's document count is reloaded from the database on every
					// refresh, under a fixed folder key, overwriting whatever count the item
					// carried.
					docItem.docNum = DocumentDao.getFolderDocNum("password_folder_1");
					if (lockView != null) {
						lockView.setVisibility(VISIBLE);
						// 查看是否启用密码
						if (SignatureStore.hasSignature(getContext())) {
							lockView.setImageResource(R.drawable.menu_lock);
						} else {
							lockView.setImageResource(R.drawable.menu_unlock);
						}
					}
				} else {
					if (lockView != null) {
						lockView.setVisibility(GONE);
					}
				}
				View boxImg = this.findViewById(R.id.boxImg);
				TextView numV = (TextView) this.findViewById(R.id.num);
				if (boxImg != null) {
					// The box image and count show only for folders; the count text is updated
					// only when the layout also has a box image.
					boxImg.setVisibility(docItem.isFolder == 1 ? View.VISIBLE : View.GONE);
					if (numV != null) {
						numV.setText(docItem.docNum + "");
						numV.setVisibility(docItem.isFolder == 1 ? View.VISIBLE : View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 子类负责实现
	 * @param bookName
	 * @param bookAuthor
	 */
	public void setBookInformation(String bookName, String bookAuthor){

	}

	/**
	 * Routes a check-state change to selectItem or unselectItem, which tell the activity and then
	 * repaint.
	 */
	public void setCheckboxSelected(boolean selected) {
		if (selected) {
			selectItem();
		} else {
			unselectItem();
		}
	}

	/**
	 * Passes the item to the activity's removeItem; for a note, when the activity reports
	 * select-all, it also triggers onBackPressedAction. The repaint runs even when there is no
	 * activity or item.
	 */
	private void selectItem() {
		if (ShelfMainActivity.currentInstance != null && docItem != null) {
			ShelfMainActivity.currentInstance.removeItem(docItem);
			if (docItem.isFolder == 0) {
				if (ShelfMainActivity.currentInstance.isSelectAll()) {
					ShelfMainActivity.currentInstance.onBackPressedAction();
				}
			}
		}
		setBackgroundResource();
	}

	/**
	 * Asks the activity to drop the item's sectionId through removeTitle and repaints; does
	 * nothing at all when no item is bound.
	 */
	private void unselectItem() {
		if (docItem != null) {
			if (ShelfMainActivity.currentInstance != null) {

				if (docItem != null) {
					ShelfMainActivity.currentInstance.removeTitle(docItem.sectionId);
				}
			}
			setBackgroundResource();
		}
	}

	@Override
	public boolean isSelected() {
		// Overrides View.isSelected, so View's own selected flag is ignored; the result is false
		// whenever no item is bound or no activity instance exists.
		return docItem != null && ShelfMainActivity.currentInstance != null && ShelfMainActivity.currentInstance.containsName(docItem.sectionId);
	}

	public void setCheckBox(int visibility) {
		if (docItem == null) {
			return;
		}
		if (docItem instanceof PasswordFolderBean) {
			return;
		}

		if (docItem instanceof ItemAdapter.AddTipItem) {
			return;
		}

		// A folder shows its checkbox only in isModeOne; otherwise it is forced to GONE whatever
		// visibility was requested. Password folders and the add tile never change it.
		if (docItem.isFolder == 1) {
			if (ShelfMainActivity.currentInstance.isModeOne()) {
				// Fullscreen
				if (checkBox != null) {
					checkBox.setVisibility(visibility);
				}
			} else {
				visibility = View.GONE;
				if (checkBox != null) {
					checkBox.setVisibility(visibility);
				}
			}
		} else {
			if (checkBox != null) {
				checkBox.setVisibility(visibility);
			}
		}
	}

	/**
	 * Repaints from the current selection. Context-menu mode swaps focused and normal backgrounds
	 * and keeps the checkbox INVISIBLE, which still holds its space. Touch mode shows the unselect
	 * button and, for notes, the play button only while selected.
	 */
	public void setBackgroundResource() {
		if (showContextMenu) {
			if (isSelected()) {
				setBackgroundResource(R.drawable.abs__list_focused_holo);
				checkBox.setVisibility(View.INVISIBLE);
			} else {
				setBackgroundResource(R.drawable.abs__item_background_holo_light);
				checkBox.setVisibility(View.INVISIBLE);
			}
		} else {
			if (docItem != null) {
				if (isSelected()) {
					setBackgroundResource(R.drawable.resource_bg_selected);
					if (unSelectButton != null) {
						unSelectButton.setVisibility(VISIBLE);
					}
					if (docItem != null) {
						if (docItem.isFolder == 0) {
							if (singlePlayButton != null) {
								singlePlayButton.setVisibility(VISIBLE);
							}
						}
					}
				} else {
					setBackgroundResource(R.drawable.resource_bg_normal);
					if (unSelectButton != null) {
						unSelectButton.setVisibility(GONE);
					}
					if (singlePlayButton != null) {
						singlePlayButton.setVisibility(GONE);
					}
				}
				// For a selected note the lock button shows unlock when its parent is a password
				// folder and lock otherwise, matching which branch its click handler takes.
				if (docItem.isFolder == 0) { // 笔记
					ImageView lockView = (ImageView) this.findViewById(R.id.lockBnt);
					if (lockView != null) {
						if (isSelected()) { // selected
							if (PasswordFolderBean.isPasswordFolder(docItem.parentId)) {
								lockView.setImageResource(R.drawable.menu_unlock);
							} else {
								lockView.setImageResource(R.drawable.menu_lock);
							}
							lockView.setVisibility(VISIBLE);
						} else { // unselected
							lockView.setVisibility(GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Only updates the field; actionListener keeps its old size until the next refresh().
	 */
	public void setW(int width) {
		this.itemWidth = width;
	}

	public void setH(int height) {
		this.itemHeight = height;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers as a drop target only for real items at top level (empty parentId), so tiles
		// inside a folder never receive drops.
		if (docItem != null && !(docItem instanceof ItemAdapter.AddTipItem) && StringUtils.isEmpty(docItem.parentId)
				&& ShelfMainActivity.currentInstance != null && ShelfMainActivity.currentInstance.shelfHolder != null) {
			ShelfMainActivity.currentInstance.shelfHolder.addTarget((DropTarget) this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removal runs on every detach, including tiles that were never registered.
		if (ShelfMainActivity.currentInstance != null && ShelfMainActivity.currentInstance.shelfHolder != null) {
			ShelfMainActivity.currentInstance.shelfHolder.removeTarget(this);
		}
	}

	/**
	 * Called before the dragged view is moved; does nothing.
	 */
	public static void prepareDrag() {
	}

	/**
	 * Installed only in touch mode. Every event goes to the gesture detector first, and the
	 * listener returns true for all of them, so the tile's click handling never runs.
	 */
	View.OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			switch (action) {
				// Records the press position and attaches this tile to the shelf holder so that
				// later holder moves and drops refer to it.
				case MotionEvent.ACTION_DOWN:
					downRawX = x;
					downRawY = y;
					downX = (int) event.getX();
					downY = (int) event.getY();

					if (actionListener != null) {
						if (ShelfMainActivity.currentInstance != null) {
							if (ShelfMainActivity.currentInstance.shelfHolder != null) {
								ShelfMainActivity.currentInstance.shelfHolder.attach((SelectableView) v);
								ShelfMainActivity.currentInstance.shelfHolder.onTouchDown(event);
							}
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					if (actionListener != null) {
						if (ShelfMainActivity.currentInstance != null) {
							if (ShelfMainActivity.currentInstance.shelfHolder != null) {
								// The holder sees the release only when a drag actually started,
								// so a plain tap never triggers a drop.
								if (actionListener.dragStarted) {
									ShelfMainActivity.currentInstance.shelfHolder.onTouchUp(event); // 拖拽事件，action(File +-> Folder; Folder ->文件夹等)
								}
							}
						}
					}
					if (actionListener != null) {
						// remove the floating drag view and let the parent intercept touches again
						if (actionListener.dragView != null && actionListener.dragView.getParent() != null) {
							((ViewGroup) actionListener.dragView.getParent()).removeView(actionListener.dragView);
							actionListener.dragView = null;
						}
						if (actionListener.view != null) {
							CancelInterceptable interceptParent = SimpleDocItemActionListener.findInterceptParent(actionListener.view);
							if (interceptParent != null) {
								interceptParent.setCancelIntercept(false);
							}
						}
						actionListener.dragAllowed = false;
					}
					// Clears dragStarted and longPressed so that the next gesture starts from a
					// clean state.
					handleUp();
					downRawX = downRawY = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					// The delta is taken from the last event, not the press: from 100 to 112 adds
					// 12 to leftMargin, and the anchor then becomes 112, so the next move adds
					// only its own step.
					int dragDeltaX = x - downRawX;
					int dragDeltaY = y - downRawY;
					prepareDrag();
					if (actionListener != null) {
						// move the floating drag view by the finger's delta
						if (actionListener.dragView != null) {
							// Assumes the floating view sits in a RelativeLayout, as the cast
							// requires; dragging is allowed only once that view exists.
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionListener.dragView.getLayoutParams();
							layoutParams.leftMargin = dragDeltaX + layoutParams.leftMargin;
							layoutParams.topMargin = dragDeltaY + layoutParams.topMargin;
							actionListener.dragView.setLayoutParams(layoutParams);
							actionListener.dragAllowed = true;
						}
					}
					downRawX = x;
					downRawY = y;

					if (actionListener != null && actionListener.dragAllowed) {
						if (ShelfMainActivity.currentInstance != null) {
							if (ShelfMainActivity.currentInstance.shelfHolder != null) {
								if(actionListener.dragStarted)
								{
									// Holder move handling runs only once dragging is allowed and
									// started, so early moves before the drag begins are ignored.
									ShelfMainActivity.currentInstance.shelfHolder.onTouchMove(event); //没有进入拖拽模式的情况下，action handlers 不需要执行
								}
							}
						}
					}
					break;

				default:
					break;
			}
			return true;
		}
	};

	/**
	 * Resets the drag and long-press flags on actionListener, if one exists, at the end of every
	 * touch sequence.
	 */
	public final void handleUp() {
		Log.i("DocShelfItem", "doUp todo");
		if (actionListener != null) {
			actionListener.dragStarted = false;
			actionListener.longPressed = false;
		}
	}

	boolean touchHandled = false;

	/**
	 * The last raw touch position, updated on each move so drag deltas stay incremental, and
	 * zeroed on release.
	 */
	int downRawX;
	int downRawY;
	int downY, downX;

	@Override
	public final void onChange(ControlEvent.EventPayload payload) {

	}

	@Override
	public final void onDrop(SelectableView selectedItem) {
		// The dragged tile must be a SimpleDocShelfItem, because of the cast below; dropping a
		// tile on itself (same sectionId) is ignored.
		if (docItem == null) {
			return;
		}
		if (selectedItem == null) {
			return;
		}
		if (ShelfMainActivity.currentInstance == null) return;

		final NoteIntents.SectionQuery.SectionInfo another = ((SimpleDocShelfItem) selectedItem).docItem;
		if (docItem.sectionId.equals(another.sectionId)) {
			return;
		}
		// A password folder accepts notes, which go to setItems, and refuses folders.
		if (docItem instanceof PasswordFolderBean) { //不能拖径密码文件夹
			if (another.isFolder == 1) { // 文件夹拖径密码文件夹
				return;
			} else {
				if (ShelfMainActivity.currentInstance != null) {
					ArrayList<NoteIntents.SectionQuery.SectionInfo> arr = new ArrayList<NoteIntents.SectionQuery.SectionInfo>();
					arr.add(another);
					ShelfMainActivity.currentInstance.setItems(arr); // 默认归类密码文件夹
				}
			}
		} else {
			// Note on note: unless either note sits in a password folder, the user is asked for a
			// name, and a new folder is built from the target and the dragged note.
			if (docItem.isFolder == 0 && another.isFolder == 0) { // Create Folder
				// 父是密码文件夹不能创建新文件夹
				if (PasswordFolderBean.isPasswordFolder(docItem.parentId) || PasswordFolderBean.isPasswordFolder(another.parentId)) {
					return;
				}
				final EditText text = new EditText(getContext());
				text.setSingleLine(true);
				// The entered text is passed to createFolder unchanged, with no trimming or check.
				new AlertDialog.Builder(getContext()).setTitle(R.string.shelf_input_box_title).setIcon(android.R.drawable.ic_dialog_info).setView(text)
						.setPositiveButton(R.string.ButtonTextCommit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// docItem is read when Commit is pressed, not at drop time, so a
								// rebind while the dialog is open changes which id is used.
								if (docItem != null) {
									String referenceId = text.getText().toString();
									final String[] docIds = { docItem.sectionId, another.sectionId };
									DocumentDao.createFolder(referenceId, null, docIds);
									if (ShelfMainActivity.currentInstance != null) {
										ShelfMainActivity.currentInstance.refresh();
									}
								}
							}
						}).setNegativeButton(R.string.ButtonTextCancel, null).show();
			} else { // Merge file into folder, or merge two folders.
				// A note dropped on a folder, or a folder dropped on a note, moves the note into
				// the folder; two folders are merged with the target id first. Other isFolder
				// values match no branch but still refresh.
				if (docItem.isFolder == 1 && another.isFolder == 0) {
					String[] docId = { another.sectionId };
					DocumentDao.addDocs2Folder(docItem.sectionId, docId);
				} else if (docItem.isFolder == 0 && another.isFolder == 1) {
					String[] docId = { docItem.sectionId };
					DocumentDao.addDocs2Folder(another.sectionId, docId);
				} else if (docItem.isFolder == 1 && another.isFolder == 1) {
					DocumentDao.mergerFolder(docItem.sectionId, another.sectionId);
				}
				// notify refresh
				ShelfMainActivity.currentInstance.refresh();
			}
		}
	}

	@Override
	public final void onDragEnter(int dragX, int dragY, SelectableView selectedItem) {
		// Shows the pressed background while a dragged tile hovers; onDragExit restores it from
		// the current selection.
		setBackgroundResource(R.drawable.resource_bg_pressed);
	}

	@Override
	public final void onDragOver(int dragX, int dragY, SelectableView selectedItem) {
		setBackgroundResource(R.drawable.resource_bg_pressed);
	}

	@Override
	public final void onDragExit() {
		setBackgroundResource();
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		// Returns false for every point, while acceptsDrop returns true for every item; callers
		// get no hit test from this tile.
		return false;
	}

	@Override
	public final boolean acceptsDrop(SelectableView selectedItem) {
		return true;
	}

	@Override
	public final int computeOffset(int top, int left) {
		return 0;
	}

	@Override
	public final BSControl layoutText() {
		return null;
	}

	@Override
	public void setControl(BSControl control) {

	}

	public void setContext(Context context) {

	}

	@Override
	public void setContainer(ViewContainer container) {

	}

	@Override
	public final ViewContainer initPaint() {
		return null;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView tip) {

	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	@Override
	public final Rect getBounds() {
		return null;
	}

	public void setSelectedListener(SelectableView.ViewEventListener selectedListener) {

	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return null;
	}

	@Override
	public Object clone() {
		return null;
	}

	/**
	 * Starts the properties screen with the item's sectionId under docId; an Activity context also
	 * adds its component name and sets the slide transition before the start call.
	 */
	protected final void openProperties() {
		if (docItem != null) {
			Intent intent = new Intent();
			intent.putExtra("docId", docItem.sectionId);
			intent.setClass(getContext(), DocumentPropertiesActivity.class);
			if (getContext() instanceof Activity) {
				intent.putExtra("callingActivity", ((Activity) getContext()).getComponentName());
				((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			getContext().startActivity(intent);
		}
	}

	/**
	 * 初始化首页和最近页
	 */
	public void setFirstPageAndRecentPageView() {
		// The add tile and folders only hide both thumbnails; notes show the page count and load
		// the first and most recent page images from PNG files named after their page ids.
		if (docItem != null) {
			pageSumText = (TextView) findViewById(R.id.Book_pageSum);

			bitmapLoader = new BitmapLoader3(getContext());

			firstPageIcon = (ImageView) findViewById(R.id.ListViewBookFirstPageIcon);
			recentPageIcon = (ImageView) findViewById(R.id.ListViewBookRecentPageIcon);
			if (docItem instanceof ItemAdapter.AddTipItem) { // AddTipFolder
				if (firstPageIcon != null) {
					firstPageIcon.setVisibility(View.INVISIBLE);
				}
				if (recentPageIcon != null) {
					recentPageIcon.setVisibility(View.INVISIBLE);
				}
			} else if (docItem.isFolder == 1) {
				if (firstPageIcon != null) {
					firstPageIcon.setVisibility(View.INVISIBLE);
				}
				if (recentPageIcon != null) {
					recentPageIcon.setVisibility(View.INVISIBLE);
				}

			} else {
				if (pageSumText != null) {
					pageSumText.setText(String.valueOf(docItem.pageNum) + "");
				}

				if (firstPageIcon != null) {
					int width = firstPageIcon.getWidth();
					int height = firstPageIcon.getHeight();
					// The size limit is the icon's pixel area, for example 120 by 160 gives 19200;
					// before layout both sides are 0, so the limit is 0.
					int maxSize = width * height;
					String firstpa = Paths.pageBitmapPath() + "/" + docItem.firstPageId + ".png";
					// load may return a bitmap at once, which is set below; the callback sets any
					// bitmap that arrives later.
					Bitmap firstBitmap = bitmapLoader.load(firstpa, new BitmapLoader3.BitmapCallback() {
						@Override
						public void onLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								firstPageIcon.setImageDrawable(new BitmapDrawable(bitmap));
							}
						}
					}, maxSize);
					if (firstBitmap != null) {
						firstPageIcon.setImageDrawable(new BitmapDrawable(firstBitmap));
					}
				}

				if (recentPageIcon != null) {
					int width = recentPageIcon.getWidth();
					int height = recentPageIcon.getHeight();
					int maxSize = width * height;
					String recentpa = Paths.pageBitmapPath() + "/" + docItem.recentPageId + ".png";
					Bitmap recentBitmap = bitmapLoader.load(recentpa, new BitmapLoader3.BitmapCallback() {

						@Override
						public void onLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								recentPageIcon.setImageDrawable(new BitmapDrawable(bitmap));
							}
						}
					}, maxSize);
					if (recentBitmap != null) {
						recentPageIcon.setImageDrawable(new BitmapDrawable(recentBitmap));
					}
				}
			}
		}
	}

	/**
	 * 初始化首页
	 */
	public void setFirstPageView() {
		// Same steps as setFirstPageAndRecentPageView, but only for the first page image, leaving
		// the recent page icon alone.
		if (docItem != null) {
			pageSumText = (TextView) findViewById(R.id.Book_pageSum);

			bitmapLoader = new BitmapLoader3(getContext());

			firstPageIcon = (ImageView) findViewById(R.id.ListViewBookFirstPageIcon);
			if (docItem instanceof ItemAdapter.AddTipItem) { // AddTipFolder
				if (firstPageIcon != null) {
					firstPageIcon.setVisibility(View.INVISIBLE);
				}
			} else if (docItem.isFolder == 1) {
				if (firstPageIcon != null) {
					firstPageIcon.setVisibility(View.INVISIBLE);
				}
			} else {
				if (pageSumText != null) {
					pageSumText.setText(String.valueOf(docItem.pageNum) + "");
				}

				if (firstPageIcon != null) {
					int width = firstPageIcon.getWidth();
					int height = firstPageIcon.getHeight();
					int maxSize = width * height;
					String firstpa = Paths.pageBitmapPath() + "/" + docItem.firstPageId + ".png";
					Bitmap firstBitmap = bitmapLoader.load(firstpa, new BitmapLoader3.BitmapCallback() {
						@Override
						public void onLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								firstPageIcon.setImageDrawable(new BitmapDrawable(bitmap));
							}
						}
					}, maxSize);
					if (firstBitmap != null) {
						firstPageIcon.setImageDrawable(new BitmapDrawable(firstBitmap));
					}
				}
			}
		}
	}
}
