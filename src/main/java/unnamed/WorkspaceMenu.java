/*
 * Provides the workspace context menu, whose entries are built on each call from whether pasting
 * is possible and whether a photo frame exists. init(), run by the MenuBase constructor, registers
 * the paste and photo frame actions. In two edit modes, pasting first tries to send clipboard text
 * into a selected word view; otherwise it pastes at the position held in
 * SelectionManager.selectCount and dragCount.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.Log;

import com.dorlanex.handyNote.tools.TextHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

/**
 * Provides the context menu of the workspace, offering paste and the
 * photo frame visibility toggle.
 */
public final class WorkspaceMenu extends MenuBase {
    /**
     * Activates the paste action.
     */
    public static final class PasteAction extends Action {
        @Override
        public final void execute() {
            ViewContainer pageView = ScreenManager.getPageView();

            // In these modes clipboard text goes into the selected word view
            if (EditState.getMode().getCurrentMode() == 15L
                    || EditState.getMode().getCurrentMode() == 42L) {
                ClipboardManager clip = (ClipboardManager) pageView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                if (clip != null) {
                    CharSequence content = null;

                    try {
                        // A failure reading the clipboard is printed and leaves content null, so
                        // the action falls through to the general paste below.
                        content = clip.getText();
                    } 
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (content != null && content.length() > 0) {
                        // Clipboard text equal to the "handyNote:NULL" marker is never pasted into
                        // the word view.
                        if (!content.equals("handyNote:NULL")) {
                            SelectableView topControlView = SelectionManager.getFirstSelected();

                            if (topControlView != null) {
                                if (topControlView instanceof WordProccessContainerView) {
                                    WordProccessView wordProccessView = ((WordProccessContainerView) topControlView).getTextView();

                                    if (wordProccessView != null) {
                                        wordProccessView.performEditAction(android.R.id.paste);
                                        wordProccessView.refresh();
                                        TextCursorManager.showContextMenu();
                                        // Returning here skips ActionRegistry.reset() at the end,
                                        // which only the general paste path reaches.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Log.i("PastAction", "PageSelection.currX=" + SelectionManager.selectCount + ";PageSelection.currY=" + SelectionManager.dragCount);

            // Three outcomes: application clipboard content is pasted as objects; otherwise, when
            // canPasteHere() is false, the system clipboard text becomes a new word object;
            // otherwise ClipboardChecker pastes at the same point.
            if (ClipboardActions.hasClipboardContent()) {
                ClipboardActions.paste(pageView, SelectionManager.selectCount, SelectionManager.dragCount);
            }
            else if (!ClipboardChecker.canPasteHere()) {
                ClipboardManager clipMGR = (android.text.ClipboardManager) pageView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipMGR != null) {
                    int margin = ScreenInfo.getInstance(ScreenManager.getContext()).dpToPx(48);
                    int[] size = ScreenManager.getScreenSize(pageView.getContext());
                    CharSequence clipData = clipMGR.getText();

                    if (clipData != null && clipData.length() > 0) {
                        // The new word is as wide as the screen minus two 48 dp margins and 200
                        // high; if dpToPx turns 48 into 96 px on a 1080 px wide screen, the width
                        // is 888.
                        TextHandler.createWord(pageView, null, size[0] - margin * 2, 200,
                                               SelectionManager.selectCount, SelectionManager.dragCount,
                                               null, clipData.toString());
                    }
                }
            }
            else {
                ClipboardChecker.pasteAt(SelectionManager.selectCount, SelectionManager.dragCount);
            }
            
            ActionRegistry.reset();
        }
    }

    /**
     * Toggles the visibility of the photo frame.
     */
    public static final class PhotoFrameAction extends Action {
        @Override
        public final void execute() {
            PhotoFrameHelper.toggleFrameVisibility();
        }
    }

    public WorkspaceMenu() {
        items = new String[] {
                "simple_menu_obj_past"
            };
    }

    @Override
    public final String[] getItems() {
        // Each slot is null when its condition fails, and the nulls are dropped below. With no
        // paste possible but a frame present, the menu is just the frame entry; with neither, the
        // array is empty, which MenuManager.showMenuAt treats as nothing to show.
        String[] newItems = new String[] {
                (ClipboardActions.canPaste() ? "simple_menu_obj_past" : null),
                (PhotoFrameHelper.hasPhotoFrame() ? "simple_menu_photo_frame_visible" : null)
            };

        int count = 0;

        for (int i = 0; i < newItems.length; i++) {
            if (newItems[i] != null) {
                count++;
            }
        }

        String[] displayItems = new String[count];
        int recordIdx = 0;

        for (int i = 0; i < newItems.length; i++) {
            if (newItems[i] != null) {
                displayItems[recordIdx] = newItems[i];
                recordIdx++;
            }
        }

        return displayItems;
    }

    @Override
    public final void init() {
        // These keys must match the strings returned by getItems(), since MenuManager looks up
        // each action by its item key.
        ActionRegistry.registerAction("simple_menu_obj_past", new PasteAction());
        ActionRegistry.registerAction("simple_menu_photo_frame_visible", new PhotoFrameAction());
    }
}
