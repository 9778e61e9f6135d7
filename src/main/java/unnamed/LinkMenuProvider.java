/*
 * Supplies the context menu for a selected link object and the two link-specific actions behind
 * it. init registers the actions under their item keys. getItems starts from the fixed item list
 * and appends audio, open and lock or unlock entries according to the first selected object's
 * model. LinkSettingAction hands the link's fields to a chooser for editing. LinkOpenAction reads
 * the link's type and path and opens a note, a page, an app, a local file or a web address with an
 * Intent. Both actions work only on the first selected object and return silently when it or its
 * model is missing or of another kind.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlanex.handyNote.widget.link.LinkModel;
import com.dorlanex.handyNote.widget.link.LinkView;

import java.io.File;

/**
 * 链接操作菜单，添加对链接的操作菜单
 */
public final class LinkMenuProvider extends MenuBase {

    @Override
    public final void init() {
        // Only the two link keys are registered in this method; each key must match an entry in
        // items for its menu item to run this action.
        MenuActionRegistry.registerAction("simple_menu_link_setting", new LinkMenuProvider.LinkSettingAction());
        MenuActionRegistry.registerAction("simple_menu_link_goto", new LinkMenuProvider.LinkOpenAction());
    }

    public LinkMenuProvider() {
        super();
        // Base entries shown for every link; getItems builds a new array when it adds entries and
        // never changes this one.
        items = new String[]{
                "simple_menu_obj_copy",
                "simple_menu_obj_delete",
                "simple_menu_obj_layer",
                "simple_menu_link_setting",
                "simple_menu_link_goto"
        };
    }

    @Override
    public final String[] getItems() {
        // With nothing selected, the base array itself is returned.
        String[] tmp = items;
        SelectableView sv = SelectionManager.getFirstSelected();
        if (sv != null) {
            PersistentObject po = sv.layoutText();
            // One slot per optional entry: 0 for audio play, 1 for open, 2 for lock or unlock.
            // Null slots are skipped when appending.
            String[] updatedItems = new String[3];

            //
            // RECORD_INFO
            //
            boolean hasRecordInfo = po != null && po.isHasRecordInfo();
            if (hasRecordInfo) {
                updatedItems[0] = "simple_menu_obj_audio_play";
            }

            // The open entry appears only when the model exists and carries URI info.
            boolean hasUriInfo = sv.layoutText() != null
                    && sv.layoutText().isHasUriInfo();
            if (hasUriInfo) {
                updatedItems[1] = "simple_menu_obj_open";
            }

            // here for "lock" - the lock menu item state depends on
            // the "lock" state of the selected object.
            //
            if (po != null && po.isLock()) {
                // Slot 2 is always filled, so whenever something is selected the returned array is
                // at least one entry longer than items.
                updatedItems[2] = "simple_menu_obj_unlock";
            } else {
                updatedItems[2] = "simple_menu_obj_lock";
            }

            // Example: with 5 base items, audio set, open null and lock set, count becomes 7, and
            // the result is the 5 base keys, then audio play, then lock.
            int oldSize = items.length;
            int count = oldSize;
            for (int i = 0; i < updatedItems.length; i++) {
                if (updatedItems[i] != null) {
                    count++;
                }
            }
            if (count > oldSize) { // it gets larger after adding more items
                tmp = new String[count];
                for (int i = 0; i < items.length; i++) {
                    tmp[i] = items[i];
                }

                // ns counts only the non-null entries, so the appended keys sit one after another
                // with no gaps.
                int ns = 0;
                for (int i = 0; i < updatedItems.length; i++) {
                    if (updatedItems[i] != null) {
                        tmp[oldSize + ns] = updatedItems[i];
                        ns++;
                    }
                }
            }

        }
        return tmp;
    }

    /**
     * Opens a chooser prefilled with the selected link's fields so they can be edited.
     */
    public static final class LinkSettingAction extends MenuManager.MenuAction {

        public LinkSettingAction() {
            super();
        }

        @Override
        public final void execute() {
            // check which object is selected
            SelectableView sv = SelectionManager.getFirstSelected();
            // Returns when nothing is selected, the view has no model, or the view is not a
            // LinkView.
            if (sv == null || sv.layoutText() == null) {
                return;
            }
            if (!(sv instanceof LinkView)) {
                return;
            }
            LinkView selectedObj = (LinkView) sv;
            LinkModel linkModel = selectedObj.getLinkModel();

            // The chooser intent carries the link's current class name, path, name and ID under
            // link_* keys.
            Intent intent = new Intent();
            intent.putExtra("link_class", linkModel.getClassName());
            intent.putExtra("link_path", linkModel.link_path);
            intent.putExtra("link_name", linkModel.link_name);
            intent.putExtra("link_id", linkModel.id);
            // The target view is stored in a static field on LinkUtils and stays there after this
            // method returns; the view's context must be an Activity, or the cast throws
            // ClassCastException.
            LinkUtils.linkView = (LinkView) sv;
            LinkUtils.launchChooser((Activity) sv.getContext(), intent,
                    2019);
        }

    }

    /**
     * Opens the target of the selected link according to its link_type.
     */
    public static final class LinkOpenAction extends MenuManager.MenuAction {

        public LinkOpenAction() {
            super();
        }

        @Override
        public final void execute() {
            SelectableView sv = SelectionManager.getFirstSelected();
            // Only a LinkModel can be opened; any other model returns at once.
            if (sv == null || sv.layoutText() == null
                    || !(sv.layoutText() instanceof LinkModel))
                return;
            LinkModel linkModel = (LinkModel) sv.layoutText();
            Context ctx = sv.getContext();
            // A blank path or a missing context stops here, so every case below can assume a
            // non-blank link_path.
            if (linkModel == null || StringUtils.isBlank(linkModel.link_path)
                    || ctx == null) {
                return;
            }
            // Types other than 1 to 5 fall out of the switch, and nothing happens.
            switch (linkModel.link_type) {
                case 1: // note
                    // The section opens only if the query finds it; otherwise nothing is shown and
                    // no error is reported.
                    if (!StringUtils.isBlank(linkModel.link_path)
                            && NoteIntents.SectionQuery.sectionExists(ctx,
                            linkModel.link_path)) {
                        EditorPanel screenManager = ScreenManager
                                .getPageContainer();
                        if (screenManager != null) {
                            screenManager.launchEditor(ctx, null,
                                    linkModel.link_path);
                        }
                    }
                    break;
                case 2: // note page
                    // Two comma-separated parts give the book, then the page: "b1,p7" gives book
                    // b1 and page p7. One part gives only a page. Three or more parts leave the
                    // page as the first part and no book. Trailing empty parts are dropped by
                    // split, so "p7," counts as one part.
                    String[] path = linkModel.link_path.split(",");
                    String bookPath = null;
                    String pagePath = null;
                    if (path.length == 2) {
                        bookPath = path[0];
                        pagePath = path[1];
                    } else {
                        pagePath = path[0];
                    }
                    if (!StringUtils.isBlank(pagePath)
                            && NoteIntents.PageQuery.pageExists(ctx, pagePath)) {
                        // With a book the editor opens at that page; without one the page opens in
                        // the reader.
                        if (!StringUtils.isBlank(bookPath)) {
                            EditorPanel screenManager = ScreenManager
                                    .getPageContainer();
                            if (screenManager != null) {
                                screenManager.launchEditor(ctx, pagePath,
                                        bookPath);
                            }
                        } else {
                            ReaderIntents.openPage(ctx, pagePath);
                        }
                    }
                    break;
                case 3: // app
                    try {
                        // Launched like a launcher tap: MAIN with the LAUNCHER category in a new
                        // task. A null component opens nothing, and exceptions such as no matching
                        // activity are printed and swallowed.
                        ComponentName componentName = linkModel
                                .getComponentName();
                        if (componentName != null) {
                            Intent intent = new Intent("android.intent.action.MAIN")
                                    .addCategory("android.intent.category.LAUNCHER")
                                    .setComponent(componentName)
                                    .setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 4: // local file
                    try {
                        Intent intent = null;

                        // Only an existing regular file is opened; a directory or a missing path
                        // leaves intent null, and nothing starts.
                        File file = new File(linkModel.link_path);
                        if (ctx != null && file.isFile()) {
                            String filePath = file.toString();
                            if (LinkUtils.endsWithAny(filePath, ctx
                                    .getResources().getStringArray(
                                            R.array.fileEndingImage))) {
                                intent = new Intent("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "image/*");
                            } else if (LinkUtils
                                    .endsWithAny(
                                            filePath,
                                            ctx.getResources()
                                                    .getStringArray(
                                                            R.array.fileEndingWebText))) {
                                // Web-text files get a content URI with a fixed authority and the
                                // file path as its path, instead of a file URI.
                                Uri uri = Uri
                                        .parse(file.toString())
                                        .buildUpon()
                                        .encodedAuthority(
                                                "com.android.htmlfileprovider")
                                        .scheme("content")
                                        .encodedPath(file.toString()).build();
                                intent = new Intent("android.intent.action.VIEW");
                                intent.setDataAndType(uri, "text/html");
                            } else if (LinkUtils
                                    .endsWithAny(
                                            filePath,
                                            ctx.getResources()
                                                    .getStringArray(
                                                            R.array.fileEndingPackage))) {
                                intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "application/vnd.android.package-archive");
                            } else if (LinkUtils
                                    .endsWithAny(
                                            filePath,
                                            ctx.getResources()
                                                    .getStringArray(
                                                            R.array.fileEndingAudio))) {
                                // The audio and video intents add CLEAR_TOP and two int extras set
                                // to 0 rather than the DEFAULT category.
                                intent = new Intent("android.intent.action.VIEW");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("oneshot", 0);
                                intent.putExtra("configchange", 0);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "audio/*");
                            } else if (LinkUtils
                                    .endsWithAny(
                                            filePath,
                                            ctx.getResources()
                                                    .getStringArray(
                                                            R.array.fileEndingVideo))) {
                                intent = new Intent("android.intent.action.VIEW");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("oneshot", 0);
                                intent.putExtra("configchange", 0);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "video/*");
                            } else if (LinkUtils
                                    .endsWithAny(
                                            filePath,
                                            ctx.getResources()
                                                    .getStringArray(
                                                            R.array.fileEndingText))) {
                                intent = new Intent("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "text/plain");
                            } else if (LinkUtils
                                    .endsWithAny(
                                            filePath,
                                            ctx.getResources()
                                                    .getStringArray(
                                                            R.array.fileEndingPdf))) {
                                intent = new Intent("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "application/pdf");
                            } else if (LinkUtils.endsWithAny(filePath,
                                    ctx.getResources().getStringArray(
                                            R.array.fileEndingWord))) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "application/msword");
                            } else if (LinkUtils.endsWithAny(filePath,
                                    ctx.getResources().getStringArray(
                                            R.array.fileEndingExcel))) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "application/vnd.ms-excel");
                            } else if (LinkUtils.endsWithAny(filePath,
                                    ctx.getResources().getStringArray(
                                            R.array.fileEndingPPT))) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file),
                                        "application/vnd.ms-powerpoint");
                            } else {
                                intent = new Intent("android.intent.action.VIEW");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(file), "*/*");
                            }
                        }
                        // Any failure from startActivity, such as no app for the type, is printed
                        // and ignored.
                        if (intent != null)
                            ctx.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 5: // web address
                    try {
                        String url = linkModel.link_path;
                        if (url != null && !url.startsWith("http://")
                                && !url.startsWith("https://")
                                && !url.startsWith("file://")
                                && !url.startsWith("content://")) {
                            url = "http://" + url;
                            linkModel.link_path = url;
                        }
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The type is always text/html, whatever the URL points to.
                        intent.setDataAndType(uri, "text/html");
                        ctx.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }

    }

}
