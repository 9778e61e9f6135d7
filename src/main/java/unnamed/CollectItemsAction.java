/*
 * Gathers a Callback command for each item on the current page into a CommandBatch, then appends
 * the page skin's paths. Given a batch, it only fills it and leaves running it to the caller.
 * Given null, it makes its own batch, first resets CommandHistory and the SelectionManager
 * counters, and runs the batch itself at the end. In both cases the current selection is cleared
 * before collecting.
 */
package unnamed;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.HandyNoteImageView;

import java.util.ArrayList;

/**
 * 收集元素集合动作类
 * 
 */
public final class CollectItemsAction extends Action {

    CommandBatch collector;

    /**
     * True when the caller supplied the batch; then execute neither resets history nor runs the
     * batch.
     */
    boolean ownsList = false;
    boolean includePageImages;

    /**
     * 构造函数
     * 
     * @param collector
     *            命令批处理对象
     */
    public CollectItemsAction(CommandBatch collector) {
        this.collector = collector;
        this.ownsList = collector != null;
        if(collector==null) this.collector = new CommandBatch();
        // While this is true, execute keeps image views that belong directly to the page.
        this.includePageImages = true;
    }

    @Override
    public final void execute() {
        if (!ownsList) {
            CommandHistory.getDefault().reset();//清空CommandHistory
            
            SelectionManager.resetCounters();//复置SelectionManager的计数器

        }
        SelectionManager.getInstance().clearSelection();//清空被选列表

        if (collector != null) {//将ViewContainer的嵌控件的指令收集到collector
            PageView pageView = ScreenManager.getPageView();
            if (pageView != null) {
                ArrayList<SelectableView> results = new ArrayList<SelectableView>();
                // collectNestedChildren fills results with the page's nested views. Skin views are
                // skipped, containers are walked by collect, and every other item becomes one
                // Callback.
                pageView.collectNestedChildren(results, pageView);
                if (results.size() > 0) {
                    for (SelectableView item : results) {
                        if (item instanceof PageContainerSkinView) {
                            continue;
                        } else if (item instanceof ViewContainer) {
                            collect(collector, item);
                        } else {
                            // Image views whose initPaint is the page itself are left out only
                            // when includePageImages is false.
                            if (!includePageImages
                                    && item.initPaint() == pageView && item instanceof HandyNoteImageView
                                    )
                                continue;
                            collector.add(new Callback(item.layoutText(), item));//item.layoutText()生成BSControl对象
                        }
                    }
                }
            }
        }
        PageView pageView = ScreenManager.getPageView();
        if (pageView != null) {
            PageContainerSkinView pgT = pageView.getPageContainerSkinView();
            if (pgT != null) {
                // Skin paths are added after all items, so they come last in the batch.
                pgT.addPathsToBatch(collector);
            }
        }

        // An empty self-made batch is not run.
        if (!ownsList && collector != null && !collector.isEmpty()) {
            collector.execute();//执行collector里各个命令
        }
    }

    /**
     * 收集元素集合
     * 
     * @param collection
     *            元素集合对象
     * @param view
     *            控件对象
     */
    private void collect(CommandBatch collection, SelectableView view) {
        // Depth-first: the view's Callback is added before its children's, and a container skips
        // itself in its own item list so it does not recurse into itself.
        if (collection != null && view != null) {
            collection.add(new Callback(view.layoutText(), view));//view.layoutText()就是为view生成BSControl对象
            if (view instanceof ViewContainer) {
                for (SelectableView item : ((ViewContainer) view).getViewManager().items) {
                    if (item != view) {
                        collect(collection, item);
                    }
                }
            }
        }
    }

}
