/*
 * Holds the toolbar's menu actions and the static state they share. registerActions binds each
 * menu key to one action instance in MenuActionRegistry, and buildMenuItems turns the row tables
 * below into menu entries that carry those same instances. When an action runs, most start with
 * clearToolbarState. They then switch the page's edit mode, highlight their anchor view through
 * selectView, publish the mode to the application's operatorState and open a panel through
 * selectMenu. Several actions run their work inside a LicenseChecker.checkOpenAll callback, so it
 * happens only when that check reports true. Shared state lives in static fields: selectedView,
 * popupWindow, mode and the two menu-shown flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.freedraw3.MagnifierFreeDrawView;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.page.view.FullScreenBnt;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.panel.view.ResourcePanelImgView;
import com.dorlanex.handyNote.panel.view.SubMenuPageChangerView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceCombWidgetView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceImageView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceShapeView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceSymbolView;
import com.dorlanex.handyNote.tools.TextHandler;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Static holder: every field, method and nested class here is static and no constructor is
 * declared, so all state is shared across the process.
 */
public final class TopMenu {

	/**
	 * Enters edit mode 41, the mode menuEntries files under "sub_menu_select_free_lasso". Pressing
	 * it again while already in 41 only clears path state and hides the keyboard.
	 */
	public final static class FreeLassoAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (anchorView != null && KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
				KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
			}
			final PageView pageView = ScreenManager.getPageView();
			if (pageView.getEditState().getCurrentMode() != 41L) {
				// setSelectedView runs clearToolbarState again and shows the top menu before the
				// mode changes, so the button highlight is in place when mode observers react.
				setSelectedView(anchorView);
				pageView.getEditState().switchMode(41L);
				if (anchorView != null) {
					anchorView.requestFocus();
				}
				// Publishes the mode read back after switchMode rather than the constant, so
				// observers see whatever mode switchMode actually left in place.
				HandyNoteAndroidApplication.getInstance().operatorState.setValue(pageView.getEditState().getCurrentMode());
				ScreenManager.getPageContainer().getPanelController().hideHandle();
			}
		}
	}

	/**
	 * Registered under "top_menu_back". It ends the activity that ScreenManager holds instead of
	 * stepping back through the page stack.
	 */
	public final static class CloseAppAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			ScreenManager.getActivity().finish();
		}
	}

	/**
	 * Clears the current selection before redoing, so nothing stays selected afterwards. When
	 * CommandHistory reports nothing to redo, the action only resets path state.
	 */
	static final class RedoAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (CommandHistory.getDefault().canRedo()) {
				ScreenManager.getPageView().getController().clearSelection();
				CommandHistory.getDefault().redo();
				ScreenManager.getPageContainer();
				// The magnifier's locater is refreshed only while free draw is enabled, since the
				// redone command may have moved what it tracks.
				if (MagnifierFreeDrawView.isFreeDrawEnabled()) {
					MagnifierFreeDrawView.refreshLocater();
				}
			}
		}
	}

	/**
	 * The toolbar view currently drawn as the active tool. In this class selectView sets it and
	 * rebuildMenu clears it, and its background resource marks the selection.
	 */
	public static View selectedView;
	/**
	 * Mirror of RedoAction for the undo side of CommandHistory, with the same selection clearing
	 * and magnifier refresh.
	 */
	static final class UndoAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (CommandHistory.getDefault().canUndo()) {
				ScreenManager.getPageView().getController().clearSelection();
				CommandHistory.getDefault().undo();
				ScreenManager.getPageContainer();
				if (MagnifierFreeDrawView.isFreeDrawEnabled()) {
					MagnifierFreeDrawView.refreshLocater();
				}
			}
		}
	}

	/**
	 * A first press enters mode 40 and re-arms the page skin view's touch event. Pressing it while
	 * already in 40 does not leave the mode. It refreshes the page layout and re-enables the skin
	 * view instead.
	 */
	public final static class LassoAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			final PageView pageView = ScreenManager.getPageView();
			if (pageView.getEditState().getCurrentMode() != 40L) {
				setSelectedView(anchorView);
				pageView.getEditState().switchMode(40L);
				if (ScreenManager.getPageView() != null && ScreenManager.getPageView().getPageContainerSkinView() != null) {
					ScreenManager.getPageView().getPageContainerSkinView().setEvent();
					ScreenManager.getPageView().getPageContainerSkinView().invalidate();
				}
				// Reads the mode through EditState.getMode() rather than through pageView's edit
				// state.
				HandyNoteAndroidApplication.getInstance().operatorState.setValue(EditState.getMode().getCurrentMode());
				ScreenManager.getPageContainer().getPanelController().hideHandle();
			} else {
				ScreenManager.refreshPageLayout();
				if (ScreenManager.getPageView() != null && ScreenManager.getPageView().getPageContainerSkinView() != null) {
					ScreenManager.getPageView().getPageContainerSkinView().setEnabled(true);
					ScreenManager.getPageView().getPageContainerSkinView().invalidate();
				}
			}
		}
	}

	/**
	 * Behaves in two ways. While RecordingManager reports recording or playback, the action enters
	 * mode 37. Otherwise it opens the recording panel and wires its record button.
	 */
	public final static class AudioRecordAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			this.execute(false);
		}

		@Override
		public final void execute(boolean reuse) {
			clearToolbarState();
			// Without a current page that has a document, only clearToolbarState runs.
			if (PageManager.current != null && PageManager.current.document != null) {
				if (RecordingManager.isRecordingState() || RecordingManager.isPlayingState()) {
					PageView pageView = ScreenManager.getPageView();
					if (!reuse) {
						reuse = (pageView.getEditState().getCurrentMode() != 37L);
					}
					TopMenu.selectView(anchorView, reuse);
					TopMenu.selectMenuItem("top_menu_audorecord", reuse);
					pageView.getEditState().switchMode(37L);
					HandyNoteAndroidApplication.getInstance().operatorState.setValue(37L);

				} else {
					// anchorView is dereferenced here with no null check, so it must be set before
					// this branch runs.
					if (KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
						KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
					}
					// The record panel has to be the current panel after selectMenu, or
					// findViewById cannot reach its record_sound button.
					TopMenu.selectMenu("top_menu_audorecord");
					// The panel's button starts the device's sound recorder; HandyNote.onActivityResult
					// turns its answer to request 2005 into an audio object.
					ScreenManager.getPageContainer().getPanelController().getCurrentPanelView().findViewById(R.id.record_sound)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ScreenManager.getActivity().startActivityForResult(
											new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 2005);
								}
							});
				}
			}

		}
	}

	/**
	 * Shares the current page as an image file. Example: page id "p7" is looked up at
	 * Paths.pageBitmapPath() + "/p7.png". If that file does not exist, nothing is sent.
	 */
	static final class ShareAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			Page page = PageManager.getCurrentPage(true);
			if (page == null) {
				return;
			}
			// The page is saved before its bitmap file is checked, so the file on disk reflects
			// the page's current state.
			page.savePage();
			String filePath = Paths.pageBitmapPath() + "/" + page.id + ".png";
			File pic = new File(filePath);
			if (pic.exists()) {
				Uri uri = Uri.fromFile(pic);
				if (uri != null) {
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_STREAM, uri);
					i.setType("image/jpeg");
					// If starting the share activity throws, for example when no app accepts
					// ACTION_SEND, the exception's class name is shown as a toast. The analytics
					// event sits outside the try, so it is logged either way.
					try {
						ScreenManager.getActivity().startActivity(i);
					} catch (Exception e) {
						Toast.makeText(ScreenManager.getActivity(), e.getClass().getName(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					Analytics.logEvent("event_share_page");
				}
			}
		}
	}

	/**
	 * Opens the page changer panel only when the "p_use_time" check passes. The callback returns
	 * the check result unchanged. Unlike most actions, this one does not call clearToolbarState.
	 */
	public static final class PageChangerAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					"p_use_time", new LicenseChecker.Callback() {
						@Override
						public final boolean onResult(boolean result) {
							if (result) {
								TopMenu.selectMenu("sub_menu_page_changer");
								// The panel's singleton view is refreshed only when the toolbar is
								// visible and the view already exists.
								if (ScreenManager.getPageContainer().isToolbarVisible() && SubMenuPageChangerView.instance != null) {
									SubMenuPageChangerView.instance.refreshLayout();
								}
							}
							return result;
						}
					});

		}
	}

	/**
	 * Hides the soft keyboard, then opens the extract panel. anchorView must be non-null because
	 * its context is read without a check.
	 */
	static final class ExtractAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
				KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
			}
			TopMenu.selectMenu("top_menu_extract");

		}
	}

	/**
	 * Opens the overview panel after clearing path state.
	 */
	static final class OverviewAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			TopMenu.selectMenu("top_menu_overview");

		}
	}

	/**
	 * Passes the "p_use_time" check first. With flag M set it calls RootView.releaseSketch instead
	 * of opening the sketch panel. The sketch key makes selectMenuItem set alpha 1 and enter edit
	 * mode without switching panels.
	 */
	public final static class SketchAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					"p_use_time", new LicenseChecker.Callback() {
						@Override
						public final boolean onResult(boolean result) {
							if (result) {
								if (HandyNoteAndroidApplication.getInstance().isConfigFlagM()) {
									RootView.releaseSketch();
								} else {
									TopMenu.selectMenu("sub_menu_resource_sketch");
								}
							}
							return result;
						}
					});
		}
	}

	/**
	 * Registered under both "top_menu_camary" and "top_menu_resource_camera", each key with its
	 * own instance. It hides the keyboard and hands off to CameraHelper.launchCamera.
	 */
	static final class CameraAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
				KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
			}
			anchorView.getContext();
			ResourcePanelImgView.CameraHelper.launchCamera();
		}
	}

	/**
	 * Enters mode 8, which menuNameForType maps back to "top_menu_select". A press while already
	 * in 8 changes nothing beyond clearing path state and the keyboard.
	 */
	public static final class SelectAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (anchorView != null && KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
				KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
			}
			final PageView pageView = ScreenManager.getPageView();
			if (pageView.getEditState().getCurrentMode() != 8L) {
				setSelectedView(anchorView);
				pageView.getEditState().switchMode(8L);
				if (anchorView != null) {
					anchorView.requestFocus();
				}
				EditorPanel panel = ScreenManager.getPageContainer();
				HandyNoteAndroidApplication.getInstance().operatorState.setValue(pageView.getEditState().getCurrentMode());
				panel.getPanelController().hideHandle();
			}
		}
	}

	/**
	 * License-gated free draw. Inside the callback it enters mode 36, opens the freedraw panel and
	 * shows the "tip_freedraw" tip anchored at page_bottom with zero delay. If mode 36 is already
	 * active, it only refreshes the page layout.
	 */
	public static final class FreeDrawAction extends BaseMenuAction {

		public FreeDrawAction() {
		}

		@Override
		public final void execute() {

			clearToolbarState();
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					"p_use_time", new LicenseChecker.Callback() {
						@Override
						public final boolean onResult(boolean e) {
							if (e) {
								if (anchorView != null && KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
									KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
								}
								// Checks the global EditState.getMode() rather than a page view's
								// edit state.
								if (EditState.getMode().getCurrentMode() != 36L) {
									setSelectedView(anchorView);
									EditState.getMode().switchMode(36L);

									TopMenu.selectMenu("top_menu_freedraw");

									RelativeLayout pageLayout = ScreenManager.getPageLayout();
									// The tip needs both the page layout and its page_bottom view.
									// If either is missing, the tip is skipped and the rest still
									// runs.
									if (pageLayout != null) {
										View pageBottom = pageLayout.findViewById(R.id.page_bottom);
										if (pageBottom != null) {
											TipManager.getInstance().showTipDelayed("tip_freedraw", pageBottom, 0L);
										}
									}

									if (anchorView != null) {
										anchorView.requestFocus();
									}
									HandyNoteAndroidApplication.getInstance().operatorState.setValue(EditState.getMode().getCurrentMode());
									ScreenManager.getPageContainer().getPanelController().hideHandle();
								} else {
									ScreenManager.refreshPageLayout();
								}
							}
							return false;

						}

					});

		}

	}

	/**
	 * In mode 15 or 39 the action only brings the text UI back. It opens the text panel if no
	 * panel is showing, or otherwise just re-shows the top menu. In any other mode it either
	 * focuses a selected word container or inserts a new text template.
	 */
	public final static class TextAction extends TextMenuAction {
		@Override
		public final void execute() {
			SelectableView sv = SelectionManager.getFirstSelected();
			if (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 39L) {
				if (!TopMenu.isToolActive()) {
					TopMenu.selectMenu("top_menu_text");
				} else {
					TopMenu.setTopMenuVisible(true);
				}
			} else {
				clearToolbarState();
				// The container is raised above its siblings before focusing. caretPosition stays
				// -1 unless TextRestoreAction stored an index on this registered instance.
				if (sv != null && sv instanceof WordProccessContainerView) {
					ChildViewManager.raiseView(sv);
					WordProccessContainerView wpcv = (WordProccessContainerView) sv;
					wpcv.focusAt(15L, caretPosition);
				} else {
					// The keyboard is hidden through ScreenManager's context rather than
					// anchorView, so this path works with no anchor set.
					if (ScreenManager.getContext() != null && KeyboardUtil.isKeyboardShowing(ScreenManager.getContext())) {
						KeyboardUtil.hideKeyboard((Activity) ScreenManager.getContext());
					}
					insertTextTemplate();
				}
			}
		}
	}

	/**
	 * Runs only in mode 15 or 42 with a word container first in the selection. It records the text
	 * view's edit start and drops to mode 0 while reselecting the view. It then re-runs the text
	 * action registered for the previous mode with the caret restored.
	 */
	public final static class TextRestoreAction extends BaseMenuAction {
		@Override
		public final void execute() {
			if (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 42L) {
				SelectableView sv = SelectionManager.getFirstSelected();
				if (sv != null && sv instanceof WordProccessContainerView) {
					final int index = ((WordProccessContainerView) sv).getTextView().getEditStart();
					long nMode = EditState.getMode().getCurrentMode();
					final String strKey = (nMode == 15L ? "top_menu_handwriting_text" : "top_menu_text");
					EditState.getMode().switchMode(0L);
					SelectionManager.getInstance().select(sv, false);
					// The cast needs the registered action to be a TextMenuAction. registerActions
					// binds both possible keys to TextMenuAction subclasses.
					final TextMenuAction action = (TextMenuAction) MenuActionRegistry.getAction(strKey);
					if (action != null) {
						// caretPosition is stored on the shared registered action instance, so the
						// next execute of that action sees it too.
						action.caretPosition = index;
					}

					// re-open the text tool shortly after the selection has settled
					new Handler() {
						@Override
						public final void handleMessage(Message msg) {
							if (action != null) {
								action.execute();
							}
						}
					}.sendEmptyMessageDelayed(0, 100L);
				}
			}
		}
	}

	/**
	 * When the activity is a BSActivity, finishPending is called before the normal back handling.
	 * With no activity, nothing happens.
	 */
	public static final class BackAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			if (ScreenManager.getActivity() != null) {
				if (ScreenManager.getActivity() instanceof BSActivity) {
					BSActivity activity = (BSActivity) ScreenManager.getActivity();
					activity.finishPending();
				}
				ScreenManager.getActivity().onBackPressed();

			}

		}
	}

	/**
	 * Calls enableTools on the page container, if one exists.
	 */
	public static final class TopHideAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (ScreenManager.getPageContainer() != null) {
				ScreenManager.getPageContainer().enableTools();
			}
		}
	}

	/**
	 * Counterpart of TopHideAction: calls disableTools on the page container, if one exists.
	 */
	public static final class BottomHideAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (ScreenManager.getPageContainer() != null) {
				ScreenManager.getPageContainer().disableTools();
			}
		}
	}

	/**
	 * Builds the document-page sub menu anchored at the pressed view.
	 */
	public static final class DocPageAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			SubMenuManager.buildSubMenu("top_menu_doc_page", anchorView);

		}
	}

	/**
	 * Hides the keyboard, which requires anchorView, then opens the dictionary panel.
	 */
	static final class DictionaryAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
				KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
			}
			TopMenu.selectMenu("top_menu_dictionary");
		}
	}

	/**
	 * Builds the command sub menu anchored at anchorView. "top_menu_command" is pinned, so it is
	 * hidden in built menu lists.
	 */
	public final static class CommandAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			SubMenuManager.buildSubMenu("top_menu_command", anchorView);
		}
	}

	/**
	 * Uses showSubMenu rather than buildSubMenu for the resource key, which is also pinned.
	 */
	public final static class ResourceAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			SubMenuManager.showSubMenu("top_menu_resource", anchorView);
		}
	}

	/**
	 * License-gated and without clearToolbarState. It refreshes the widget view only when the
	 * toolbar is visible and the view exists.
	 */
	public final static class ResourceWidgetAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {

			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					"p_use_time", new LicenseChecker.Callback() {
						@Override
						public final boolean onResult(boolean result) {
							if (result) {
								TopMenu.selectMenu("sub_menu_resource_widget");
								if (ScreenManager.getPageContainer().isToolbarVisible() && SubMenuResourceCombWidgetView.instance != null) {
									SubMenuResourceCombWidgetView.instance.refreshLayout();
								}
							}
							return result;
						}
					});
		}
	}

	/**
	 * Same gate as the widget action, but the symbol view is put back into resource mode instead
	 * of having its layout refreshed.
	 */
	public final static class ResourceSymbolAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					"p_use_time", new LicenseChecker.Callback() {
						@Override
						public final boolean onResult(boolean result) {
							if (result) {
								TopMenu.selectMenu("sub_menu_resource_symbol");
								if (ScreenManager.getPageContainer().isToolbarVisible() && SubMenuResourceSymbolView.instance != null) {
									SubMenuResourceSymbolView.instance.resetToResourceMode();
								}
							}
							return result;
						}
					});
		}
	}

	/**
	 * Same license-gated pattern, refreshing the shape view's layout.
	 */
	public final static class ResourceShapeAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					"p_use_time", new LicenseChecker.Callback() {
						@Override
						public final boolean onResult(boolean result) {
							if (result) {
								TopMenu.selectMenu("sub_menu_resource_shape");
								if (ScreenManager.getPageContainer().isToolbarVisible() && SubMenuResourceShapeView.instance != null) {
									SubMenuResourceShapeView.instance.refreshLayout();
								}
							}
							return result;
						}
					});
		}
	}

	/**
	 * Not license-gated, and it does not clear path state. getPageContainer is dereferenced
	 * without a null check.
	 */
	public final static class ResourceImageAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			TopMenu.selectMenu("sub_menu_resource_image");
            if (ScreenManager.getPageContainer().isToolbarVisible() && SubMenuResourceImageView.instance != null) {
                SubMenuResourceImageView.instance.refreshView();
            }
		}
	}

	public final static class SelectorAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			SubMenuManager.buildSubMenu("top_menu_selector", anchorView);
		}
	}

	/**
	 * toggled starts as true from BaseMenuAction. With toggled true, reuse is false, so the top
	 * menu is shown, resetMode(true) runs and the handle is hidden. If a caller sets toggled false
	 * first, the top menu is left as is, resetMode(false) runs, the handle stays, and toggled goes
	 * back to true afterwards.
	 */
	public final static class NormalAction extends BaseMenuAction {

		@Override
		public final void execute() {
			clearToolbarState();
			boolean selectNormal = this.toggled;
			final PageView pageView = ScreenManager.getPageView();
			selectView(anchorView, !selectNormal);
			pageView.getEditState().resetMode(selectNormal);
			if (selectNormal) {
				ScreenManager.getPageContainer().getPanelController().hideHandle();
			}
			// Publishes mode 0 whatever resetMode did.
			HandyNoteAndroidApplication.getInstance().operatorState.setValue(0L);
			this.toggled = true;
		}

	}

	/**
	 * Uses mode 36, the same mode as free draw. If 36 is already active it opens the graf panel;
	 * otherwise it hides the panel handle. It switches to 36 in both cases.
	 */
	static final class GrafAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			if (KeyboardUtil.isKeyboardShowing(anchorView.getContext())) {
				KeyboardUtil.hideKeyboard((Activity) anchorView.getContext());
			}
			if (ScreenManager.getPageContainer() != null) {
				final PageView pageView = ScreenManager.getPageView();
				if (pageView != null) {
					setSelectedView(anchorView);
					if (pageView.getEditState().getCurrentMode() == 36L) {
						TopMenu.selectMenu("top_menu_graf");
					} else {
						ScreenManager.getPageContainer().getPanelController().hideHandle();
					}
					pageView.getEditState().switchMode(36L);
					HandyNoteAndroidApplication.getInstance().operatorState.setValue(36L);
				}
			}

		}
	}


	/**
	 * Builds the page sub menu anchored at the pressed view.
	 */
	public final static class PageAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			SubMenuManager.buildSubMenu("top_menu_page", anchorView);

		}
	}

	/**
	 * The current page's bitmap is saved before the page list opens, so the list can show the
	 * page's latest state.
	 */
	public final static class PageListPreviewAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			if (PageManager.getCurrentPage(true) != null) {
				PageManager.getCurrentPage(true).saveBitmap();
			}
			SubMenuManager.openPageList(ScreenManager.getContext());
		}
	}

	/**
	 * Shows the page list sub menu without clearing path state.
	 */
	public final static class PageListAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			SubMenuManager.showSubMenu("top_menu_page_list", anchorView);
		}
	}

	/**
	 * Collects every page id in the current page's section with a bitmap path for each. The two
	 * lists share the same order, so index i of one matches index i of the other. The gallery
	 * starts at page.pageNo. An empty or null id list opens nothing.
	 */
	public final static class SlideshowAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			Page page = PageUiHelper.getCurrentPage();
			if (page != null) {
				List<PageDao> pageIds = DocumentDao.getPageIDsById(page.sectionId, null);
				if (pageIds != null && pageIds.size() > 0) {
					ArrayList<String> picPaths = new ArrayList<String>();
					ArrayList<String> pageIdList = new ArrayList<String>();
					for (PageDao o : pageIds) {
						picPaths.add(Paths.pageBitmapPath() + "/" + o.getPageId() + ".png");
						pageIdList.add(o.getPageId());
					}
					PageManager.startGallery(ScreenManager.getContext(), page.pageNo, pageIdList, picPaths);
				}
			}
		}
	}

	/**
	 * Only resets page navigation through PageManager.
	 */
	public final static class NewPageAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			PageManager.resetPageNavigation();
		}
	}

	/**
	 * Registered for "top_menu_arrow". It shows a short placeholder toast.
	 */
	public final static class DevelopingMenuAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			clearToolbarState();
			Toast.makeText(ScreenManager.getContext(), "development...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a new SubMenuManager.ObjectPasteAction on each press instead of keeping one instance.
	 */
	public final static class ObjectPasteAction extends TopMenu.BaseMenuAction {
		@Override
		public final void execute() {
			new SubMenuManager.ObjectPasteAction().execute();
		}
	}

	/**
	 * Used as a set, with each key mapped to itself. buildMenuItems marks an entry hidden when its
	 * key is here.
	 */
	public static final HashMap<String, String> pinnedMenus;
	public static final String MENU_PAGE = "top_menu_page";
	public static final String MENU_SELECTOR = "top_menu_selector";
	public static final String MENU_COMMAND = "top_menu_command";
	public static final String MENU_RESOURCE = "top_menu_resource";
	public static final String MENU_PAGE_LIST = "top_menu_page_list";
	/**
	 * Holds pixels: it starts at 48 and rebuildMenu replaces it with 48 dp converted for the
	 * screen density, which also becomes ScreenManager.minTouchSize.
	 */
	public static int iconSize = 48;

	/**
	 * Each inner array is one group. buildMenuItems puts a separator between groups, never after
	 * the last one.
	 */
	public static String[][] undoRedoMenuRows = { { "top_menu_undo", "top_menu_redo", "top_menu_selector", "top_menu_page" } };
	/**
	 * The tablet* tables are also used for any portrait screen, not only tablets.
	 */
	public static String[][] pageMenuRows = { { "top_menu_page_new", "top_menu_object_past", "top_menu_undo", "top_menu_redo",
			"top_menu_selector", "top_menu_page" } },
			tabletPageMenuRows = { { "top_menu_page_new", "top_menu_page_changer" },
					{ "top_menu_object_past", "top_menu_selector", "top_menu_undo", "top_menu_redo", "top_menu_page" } };

	/**
	 * "top_menu_audorecord" is dropped from built lists unless the application's flag G is set.
	 */
	public static String[][] textMenuRows = { { "top_menu_text", "top_menu_handwriting_text", "top_menu_freedraw",
			"top_menu_resource", "top_menu_audorecord" } },
			tabletMenuRows = { { "top_menu_text", "top_menu_handwriting_text", "top_menu_freedraw" },
					{ "top_menu_resource_widget", "top_menu_resource_image", "top_menu_resource_shape", "top_menu_resource" },
					{ "top_menu_page_list_preview", "top_menu_page_slidshow" }, { "top_menu_audorecord" } };

	/**
	 * Links a menu key to an edit-mode number and to the group key it belongs to, or null when it
	 * has no group.
	 */
	public static final class MenuEntry {
		public long typeId;
		public String groupName;

		public MenuEntry(long type, String groupName) {
			this.typeId = type;
			this.groupName = groupName;
		}

	}

	/**
	 * Filled once in the static block and read through getMenuEntry, findMenuKeyByType and
	 * isMenuRegistered.
	 */
	public static final HashMap<String, MenuEntry> menuEntries;

	/**
	 * Base for the two text actions. caretPosition defaults to -1 and is set by TextRestoreAction
	 * on the shared registered instance.
	 */
	public static class TextMenuAction extends BaseMenuAction {
		int caretPosition = -1;
		@Override
		public void execute() {
			
		}

	}
	
	static {
		// The static block runs once when the class loads, so these maps are filled before any
		// method reads them.
		pinnedMenus = new HashMap<String, String>();
		pinnedMenus.put(MENU_PAGE, MENU_PAGE);
		pinnedMenus.put(MENU_SELECTOR, MENU_SELECTOR);
		pinnedMenus.put(MENU_COMMAND, MENU_COMMAND);
		pinnedMenus.put(MENU_RESOURCE, MENU_RESOURCE);
		pinnedMenus.put(MENU_PAGE_LIST, MENU_PAGE_LIST);

		menuEntries = new HashMap<String, MenuEntry>();
		// Two keys map to mode 0. findMenuKeyByType(0) returns whichever one the HashMap yields
		// first, and that order is unspecified.
		menuEntries.put("top_menu_normal", new MenuEntry(0L, MENU_SELECTOR));
		menuEntries.put("sub_menu_select_rect", new MenuEntry(8L, MENU_SELECTOR));
		menuEntries.put("sub_menu_select_free_lasso", new MenuEntry(41L, MENU_SELECTOR));
		menuEntries.put("sub_menu_select_normal", new MenuEntry(0L, MENU_SELECTOR));
		menuEntries.put("top_menu_freedraw", new MenuEntry(36L, null));
		menuEntries.put("top_menu_audorecord", new MenuEntry(37L, null));
	}

	/**
	 * Returns at once in mode 42 or 43, so pressing again while handwriting neither refocuses nor
	 * inserts. Otherwise it focuses a selected word container in mode 42, or clears the button
	 * highlight and inserts an alternate template.
	 */
	public final static class HandwritingTextAction extends TextMenuAction {
		@Override
		public final void execute() {
			if(EditState.getMode().getCurrentMode() == 42L 
					|| EditState.getMode().getCurrentMode() == 43L)
				return;
			clearToolbarState();
			SelectableView sv = SelectionManager.getFirstSelected();
			if (sv != null && sv instanceof WordProccessContainerView) {
				ChildViewManager.raiseView(sv);
				WordProccessContainerView wpcv = (WordProccessContainerView) sv;
				wpcv.focusAt(42L, caretPosition);
			} else {
				setSelectedView(null);
				insertAltTextTemplate();
			}
		}
	}

	/**
	 * mode is 1 while editing and 0 otherwise. toggleMenus is a no-op while this is true.
	 */
	public static boolean isEditMode() {
		return mode == 1;
	}

	/**
	 * Sets the edit flag, changes the full-screen button's visibility and resets
	 * MenuActionRegistry. selectMenuItem calls it for the text, handwriting and sketch keys.
	 */
	private static void enterEditMode() {
		mode = 1;
		FullScreenBnt.setBntVisibility(0);
		MenuActionRegistry.reset();
	}

	/**
	 * The cursor is reset through resetTool only when leaving mode 15 or 42. The registry is reset
	 * in every case.
	 */
	public static void exitEditMode() {
		mode = 0;
		FullScreenBnt.setBntVisibility(8);
		if (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 42L) {
			resetTool();
		}


		MenuActionRegistry.reset();
	}

	/**
	 * This returns the stored mode state, the same value the actions set with operatorState.setValue.
	 */
	public static long getCurrentDocumentId() {
		// Reads the value back through the application singleton each call rather than caching it.
		HandyNoteAndroidApplication hActivity = HandyNoteAndroidApplication.getInstance();
		return hActivity.operatorState.getValue();
	}

	/**
	 * Common base for every action here. anchorView is the view an action highlights and anchors
	 * sub menus to. Several subclasses dereference it without a null check, so it must be set
	 * before they run. Only AudioRecordAction overrides the boolean execute.
	 */
	public static class BaseMenuAction extends Action {
		public View anchorView;
		public boolean toggled = true;

		@Override
		public void execute() {

		}

		public void execute(boolean reuse) {

		}

	}

	/**
	 * Page menus use pageMenuRows on tablets and undoRedoMenuRows otherwise, and text menus use
	 * textMenuRows. Portrait then overrides with the tablet* tables. Example: a portrait page menu
	 * uses tabletPageMenuRows, giving 2 + 5 entries plus 1 separator, 8 in all.
	 */
	public static ArrayList<MenuItemRegistry.MenuEntry> buildMenuItems(boolean isPageMenu) {

		ArrayList<MenuItemRegistry.MenuEntry> entries = new ArrayList<MenuItemRegistry.MenuEntry>();

		boolean isTablet = ScreenInfo.getInstance(ScreenManager.getContext()).isTablet();
		boolean isPortrait = ScreenManager.isPortrait();
		String[][] groups = isPageMenu ? (isTablet ? pageMenuRows : undoRedoMenuRows)
				: textMenuRows;
		if (isPortrait) {
			groups = (isPageMenu ? tabletPageMenuRows : tabletMenuRows);
		}
		for (int j = 0; j < groups.length; ++j) {

			for (String menuKey : groups[j]) {
                if (menuKey.equalsIgnoreCase("top_menu_audorecord")&&!HandyNoteAndroidApplication.getInstance().isConfigFlagG()) {
                    continue;
                }
				// Entries known to MenuItemRegistry get title and icon reloaded from their
				// resource ids on each build. Other keys get a new entry whose title and icon are
				// found by reflection on the key name, which gives " " and null when no resource
				// matches.
				MenuItemRegistry.MenuEntry entry = MenuItemRegistry.getEntry(menuKey);
				if (entry == null) {
					entry = new MenuItemRegistry.MenuEntry();
					entry.title = getStringByName(menuKey);
					entry.icon = getDrawableByName(menuKey);

				}else{
					entry.title = ScreenManager.getContext().getResources().getString(entry.titleResId);
					entry.icon = ScreenManager.getContext().getResources().getDrawable(entry.iconResId);
				}
				// For example, "top_menu_page" and "top_menu_selector" in the page rows come out
				// hidden.
				entry.hidden = pinnedMenus.containsKey(menuKey);

				// The cast needs the registered action to be a BaseMenuAction. A key with no
				// registered action gives a null action.
				entry.action = (BaseMenuAction) MenuActionRegistry.getAction(menuKey);
				// checked is the same for every entry in one build: true for page menus, false for
				// text menus.
				entry.checked = isPageMenu;

				entries.add(entry);

			}

			// The separator is a fresh entry with only enabled set. j < length - 1 keeps it
			// between groups.
			if (j < groups.length - 1) {
				MenuItemRegistry.MenuEntry separator = new MenuItemRegistry.MenuEntry();
				separator.enabled = true;
				entries.add(separator);
			}
		}
		return entries;
	}

	/**
	 * At most one popup is tracked at a time. setPopupWindow and dismissPopup are the only methods
	 * here that write it.
	 */
	public static PopupWindow popupWindow = null;

	/**
	 * The old popup is dismissed before it is replaced. An exception from dismiss is printed and
	 * ignored, so the new window is stored anyway. Passing null just clears it.
	 */
	public static void setPopupWindow(PopupWindow window) {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		popupWindow = window;
	}


	/**
	 * Also dismisses MenuPopupManager's popup, which setPopupWindow does not touch.
	 */
	public static void dismissPopup() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		popupWindow = null;
		MenuPopupManager.getInstance().dismiss();
	}

	/**
	 * Returns null for keys the static block did not register.
	 */
	public static MenuEntry getMenuEntry(String atAction) {
		return menuEntries.get(atAction);
	}

	/**
	 * Linear scan over menuEntries, returning the first key whose typeId matches, or null.
	 * Example: type 37 gives "top_menu_audorecord", and type 40 gives null.
	 */
	public static String findMenuKeyByType(long type) {
		Iterator<String> iterate = menuEntries.keySet().iterator();
		while (iterate.hasNext()) {
			String key = iterate.next();
			MenuEntry menu = menuEntries.get(key);
			if (menu.typeId == type) {
				return key;
			}
		}
		return null;
	}

	/**
	 * A fixed mapping that is separate from menuEntries. Example: 8 gives "top_menu_select" here,
	 * while menuEntries files 8 under "sub_menu_select_rect". Types not listed give null.
	 */
	public final static String menuNameForType(long type) {
		if (type == 15L) {
			return "top_menu_text";
		} else if (type == 5L) {
			return "top_menu_graf";
		} else if (type == 36L) {
			return "top_menu_freedraw";
		} else if (type == 0L) {
			return "top_menu_normal";
		} else if (type == 8L) {
			return "top_menu_select";
		} else if (type == 37L) {
			return "top_menu_audorecord";
		}
		return null;
	}

	public final static boolean isMenuRegistered(String menuKey) {
		return menuEntries.get(menuKey) != null;
	}

	/**
	 * Each key gets its own new instance, so per-action state such as caretPosition and toggled
	 * lives on these registered objects. Registering again replaces them. SubMenuManager then
	 * registers its own actions.
	 */
	public static final void registerActions() {
		MenuActionRegistry.registerAction("top_menu_back", new CloseAppAction());
		MenuActionRegistry.registerAction("top_menu_overview", new OverviewAction());
		MenuActionRegistry.registerAction("top_menu_select", new SelectAction());
		MenuActionRegistry.registerAction("top_menu_normal", new NormalAction());
		MenuActionRegistry.registerAction("top_menu_text", new TextAction());
		MenuActionRegistry.registerAction("top_menu_handwriting_text", new HandwritingTextAction());
		MenuActionRegistry.registerAction("top_menu_graf", new GrafAction());
		MenuActionRegistry.registerAction("top_menu_freedraw", new FreeDrawAction());
		MenuActionRegistry.registerAction("top_menu_audorecord", new AudioRecordAction());
		MenuActionRegistry.registerAction("top_menu_extract", new ExtractAction());
		MenuActionRegistry.registerAction("top_menu_dictionary", new DictionaryAction());
		MenuActionRegistry.registerAction("top_menu_undo", new UndoAction());
		MenuActionRegistry.registerAction("top_menu_redo", new RedoAction());
		MenuActionRegistry.registerAction("top_menu_share", new ShareAction());
		MenuActionRegistry.registerAction("top_menu_camary", new CameraAction());
		MenuActionRegistry.registerAction("top_menu_top_hidden", new TopHideAction());
		MenuActionRegistry.registerAction("top_menu_bottom_hidden", new BottomHideAction());


		MenuActionRegistry.registerAction("top_menu_doc_page", new DocPageAction());

		MenuActionRegistry.registerAction("top_menu_page", new PageAction());
		MenuActionRegistry.registerAction("top_menu_page_changer", new PageChangerAction());

		MenuActionRegistry.registerAction("top_menu_page_list", new PageListAction());

		MenuActionRegistry.registerAction("top_menu_selector", new SelectorAction());
		MenuActionRegistry.registerAction("top_menu_command", new CommandAction());

		MenuActionRegistry.registerAction("top_menu_resource", new ResourceAction());
		MenuActionRegistry.registerAction("top_menu_arrow", new DevelopingMenuAction());
		MenuActionRegistry.registerAction("top_menu_lasso", new LassoAction());
		MenuActionRegistry.registerAction("top_menu_free_lasso", new FreeLassoAction());
		MenuActionRegistry.registerAction("top_menu_object_past", new ObjectPasteAction());
		
		MenuActionRegistry.registerAction("top_menu_sketch", new SketchAction());

		MenuActionRegistry.registerAction("top_menu_page_list_preview", new PageListPreviewAction());
		MenuActionRegistry.registerAction("top_menu_page_slidshow", new SlideshowAction());
		MenuActionRegistry.registerAction("top_menu_page_new", new NewPageAction());

		MenuActionRegistry.registerAction("top_menu_resource_image", new ResourceImageAction());
		MenuActionRegistry.registerAction("top_menu_resource_camera", new CameraAction());
		MenuActionRegistry.registerAction("top_menu_resource_shape", new ResourceShapeAction());
		MenuActionRegistry.registerAction("top_menu_resource_widget", new ResourceWidgetAction());
		MenuActionRegistry.registerAction("top_menu_resource_symbol", new ResourceSymbolAction());

		SubMenuManager.registerActions();
	}

	/**
	 * Returns null when the key is unknown or its action is not a BaseMenuAction. The instanceof
	 * test already fails for null.
	 */
	public final static BaseMenuAction getMenuAction(String menuKey) {
		Action action = MenuActionRegistry.getAction(menuKey);
		if (action != null && action instanceof BaseMenuAction) {
			BaseMenuAction baseMenuAction = (BaseMenuAction)action;

			return baseMenuAction;
		}
		return null;
	}

	/**
	 * 1 while in edit mode, 0 otherwise. enterEditMode and exitEditMode are the only writers in
	 * this class.
	 */
	public static int mode = 0;

	/**
	 * Returns true only when the page container and its controller both exist and a panel is
	 * showing. Otherwise it returns false.
	 */
	public static boolean isToolActive() {
		boolean result = false;
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null) {
			PanelController controller = panel.getPanelController();
			if (controller != null) {
				result = controller.isPanelShowing();
			}
		}

		return result;
	}

	/**
	 * The same as selectMenuItem with reuse false, so the top menu is always made visible first.
	 */
	public static void selectMenu(String menuKey) {
		selectMenuItem(menuKey, false);
	}

	/**
	 * Handwriting sets the panel's alpha to 0 and sketch sets it to 1; both enter edit mode
	 * without switching panels. Text hides the menus and enters edit mode, then switches. Every
	 * other key, null included, only switches. With reuse true, the top menu is left as it is.
	 */
	public static void selectMenuItem(String menuKey, boolean reuse) {
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null) {
			final PanelController controller = panel.getPanelController();
			if (controller != null) {
				if (!reuse) {
					setTopMenuVisible(true);
				}
				if (menuKey != null && menuKey.equalsIgnoreCase("top_menu_handwriting_text")) {
					panel.setAlpha(0);
					enterEditMode();
				} else if (menuKey != null && menuKey.equalsIgnoreCase("sub_menu_resource_sketch")) {
					panel.setAlpha(1);
					enterEditMode();
				} else {
					if (menuKey != null && menuKey.equalsIgnoreCase("top_menu_text")) {
						hideMenus();
						enterEditMode();
					}
					controller.switchPanel(menuKey, reuse);
				}
			}
		}
	}

	/**
	 * Does nothing in edit mode. Each flag flips on its own, then the container's enableTools and
	 * disableTools run in that order. A text cursor has its selection refresh posted.
	 */
	public static void toggleMenus() {

		if (isEditMode()) {
			return;
		}
		if (topMenuShown) {
			topMenuShown = false;
		} else {
			topMenuShown = true;
		}
		if (bottomMenuShown) {
			bottomMenuShown = false;
		} else {
			bottomMenuShown = true;
		}
		if (ScreenManager.getPageContainer() != null) {
			ScreenManager.getPageContainer().enableTools();
			ScreenManager.getPageContainer().disableTools();
		}
		if (TextCursorManager.hasCursor()) {
			TextCursorManager.postRefreshSelection();
		}
	}

	/**
	 * Both flags start true. rebuildMenu sets them true again, and toggleMenus and hideMenus
	 * change them.
	 */
	public static boolean topMenuShown = true;
	public static boolean bottomMenuShown = true;

	/**
	 * Acts only when both flags are true, then clears both. The cursor refresh is posted even when
	 * the flags were already off.
	 */
	public static void hideMenus() {
		if (topMenuShown && bottomMenuShown) {
			topMenuShown = false;
			bottomMenuShown = false;
			if (ScreenManager.getPageContainer() != null) {
				ScreenManager.getPageContainer().enableTools();
				ScreenManager.getPageContainer().disableTools();
			}
		}
		if (TextCursorManager.hasCursor()) {
			TextCursorManager.postRefreshSelection();
		}
	}

	/**
	 * Only delegates to rebuildMenu.
	 */
	public static void refreshMenu() {
		rebuildMenu();
	}

	/**
	 * Needs an activity. It closes popups, recomputes iconSize as 48 dp in pixels and sets both
	 * menu flags to shown. It drops the two cached overlay panels and forgets selectedView without
	 * restoring that view's background.
	 */
	public static void rebuildMenu() {
		if (ScreenManager.getActivity() == null) {
			return;
		}
		dismissPopup();
		iconSize = ScreenInfo.getInstance(ScreenManager.getActivity()).dpToPx(48);
		topMenuShown = true;
		bottomMenuShown = true;

		toggleOverlayPanel("top_menu_overview_panel");
		toggleOverlayPanel("top_menu_audorecord_panel");
		selectedView = null;
		ScreenManager.minTouchSize = iconSize;
	}

	/**
	 * Clears the popup and all sub menus only when there is no activity or it is finishing.
	 */
	public static final void closePopupIfFinishing() {
		Activity activity = ScreenManager.getActivity();
		if (activity == null || activity.isFinishing()) {
			setPopupWindow((PopupWindow) null);
			SubMenuManager.dismissAll();
		}
	}

	/**
	 * Removes the cached panel view rather than toggling it, hides the top menu and then hides the
	 * handle.
	 */
	private static void toggleOverlayPanel(String panelId) {
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null && panel.getPanelController() != null) {
			panel.getPanelController().removeCachedView(panelId);
			setTopMenuVisible(false);
			panel.getPanelController().hideHandle();
		}
	}

	/**
	 * Shorthand for selectView with reuse false, so the top menu is always shown.
	 */
	public static void setSelectedView(View v) {
		selectView(v, false);
	}
	
	/**
	 * A null view restores the old view's bnt_bg_selector background and sets topMenuTextKey to
	 * the string "null". A different view moves the selected background from the old view to the
	 * new one. Passing the current view again changes no background.
	 */
	public static void selectView(View v, boolean reuse) {
		clearToolbarState();
		if (!reuse) {
			setTopMenuVisible(true);
		}
		if (v == null) {
			if (selectedView != null) {
				selectedView.setBackgroundResource(R.drawable.bnt_bg_selector);
			}
			selectedView = null;
			HandyNoteAndroidApplication hActivity = HandyNoteAndroidApplication.getInstance();
			hActivity.topMenuTextKey.setValue("null");
		} else if (selectedView != v) {
			if (selectedView != null) {
				selectedView.setBackgroundResource(R.drawable.menu_item_bg_selector);
			}
			selectedView = v;
			selectedView.setBackgroundResource(R.drawable.menu_item_bg_selected_selector);
		}
	}

	public static void showTopMenu() {
		setTopMenuVisible(true);
	}

	/**
	 * Casts the page layout to EditorPanel and sets it editable to match isVisible. With no
	 * layout, nothing happens.
	 */
	public static void setTopMenuVisible(boolean isVisible) {

		EditorPanel container = (EditorPanel) ScreenManager.getPageLayout();
		if (container != null) {
			container.setEditable(isVisible);
		}

	}

	/**
	 * Places an alternate template near the page's visible offset. Example: if 48 dp is 144 px and
	 * the screen is 1080 px wide, width = 1080 - 288 = 792 and left = offsetX + 144. top is
	 * offsetY plus a random value between 0 and marginStart + 144. The height is a fixed 200 px.
	 */
	public static void insertAltTextTemplate() {
		PageView pageView = ScreenManager.getPageView();
		if (pageView != null) {
			ScreenInfo si = ScreenInfo.getInstance(pageView.getContext());

			final int hintHeight = 200;
			int offset = si.dpToPx(48);
			final int marginStart = ScreenManager.getVisibleFrameOffset();
			int left = pageView.getOffsetX() + offset;
			int random = NumberUtil.randomInt(0, marginStart + offset);
			int top = pageView.getOffsetY() + random;
			int width = ScreenManager.getScreenSize(pageView.getContext())[0] - offset * 2;
			int right = left + width;
			int bottom = top + hintHeight;
			// right and bottom only complete the Rect; insertTemplate receives just width, height,
			// left and top.
			Rect rect = new Rect(left, top, right, bottom);
			// The cursor is reset before inserting, so the new template does not continue from an
			// old caret position.
			resetTool();
			TextInsertTouchHandler.insertTemplate(pageView, TextTemplateManager.getTemplateState(), width, hintHeight, rect.left, rect.top);

		}
	}

	/**
	 * Uses the same placement as insertAltTextTemplate, but creates a word from the current
	 * template through TextHandler.createWord.
	 */
	public static void insertTextTemplate() {
		PageView pageView = ScreenManager.getPageView();
		if (pageView != null) {
			ScreenInfo si = ScreenInfo.getInstance(pageView.getContext());
			int offset = si.dpToPx(48);
			final int marginStart = ScreenManager.getVisibleFrameOffset();
			int height = 200;
			int left = pageView.getOffsetX() + offset;
			int random = NumberUtil.randomInt(0, marginStart + offset);
			int top = pageView.getOffsetY() + random;
			int width = ScreenManager.getScreenSize(pageView.getContext())[0] - offset * 2;
			int right = left + width;

			int bottom = top + height;
			Rect rect = new Rect(left, top, right, bottom);
			pageView.getViewManager().getWordProcessContainer();
			resetTool();
			TextHandler.createWord(pageView, TextTemplateManager.getCurrentTemplate(), width, height, rect.left, rect.top);
		}
	}

	/**
	 * Looks up a public static field of R.id by name and returns its int, or -1 when the field is
	 * missing or reading it throws.
	 */
	public static final int getViewIdByName(String name) {
		Field field;
		try {
			field = R.id.class.getField(name);
			int viewId = -1;
			if (field != null) {
				viewId = field.getInt(null);
			}
			return viewId;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Resolves a string resource from a field name. Failures are swallowed and give a single
	 * space, so callers never get null.
	 */
	public static final String getStringByName(String name) {
		Field field;
		String key = " ";
		try {
			field = R.string.class.getField(name);
			int viewId = -1;
			if (field != null) {
				viewId = field.getInt(null);
				key = ScreenManager.getContext().getResources().getString(viewId);
			}

		} catch (Exception e) {

		}
		return key;
	}

	/**
	 * Resolves a drawable from a field name. Failures print a stack trace and return null.
	 */
	public static final Drawable getDrawableByName(String name) {
		Field field;
		Drawable key = null;
		try {
			field = R.drawable.class.getField(name);
			int viewId = -1;
			if (field != null) {
				viewId = field.getInt(null);
				key = ScreenManager.getContext().getResources().getDrawable(viewId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}


	/**
	 * Resets PathBuilder and redraws the page skin view when both exist. selectView calls it too,
	 * so actions that call selectView run it twice.
	 */
	public static void clearToolbarState() {
		PathBuilder.reset();
		if (ScreenManager.getPageView() != null && ScreenManager.getPageView().getPageContainerSkinView() != null) {
			ScreenManager.getPageView().getPageContainerSkinView().invalidate();
		}
	}

	/**
	 * Puts the page container's cursor back to position 0. With no container, nothing happens.
	 */
	public static void resetTool() {
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null) {
			panel.setCursorPosition(0L, false, false);
		}
	}
}
