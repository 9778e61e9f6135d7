/*
 * Reads a page layout XML file with a pull parser and builds the control tree under a given top
 * container. The page element sets properties on the root; each object element creates a control
 * from its type attribute, mapped to a class name by the subclass's resolveValue, applies its
 * attributes and links it to a parent container. Any other element's text becomes a property of
 * the most recent control. Controls naming a container not yet seen are queued and linked once the
 * document ends, after which the id map and the queue are emptied.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.RegularShapeModel;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 匹配从xml文件到实际容器对象
 */
public abstract class PageLoader {
    // 父控件的id对应的对象
    private HashMap<String, Container> containersById;
    // 解析时暂时未加入父控件的组件,在解析结束后赋予父类组件
    private ArrayList<BSControl> pendingControls;
    // 父容器
    private TopContainer root;
    // 当前正在操作的组件
    private BSControl currentControl;

    /**
     * The root's id entry only lasts until parsing begins, because the START_DOCUMENT event clears
     * the map; during parsing the root is reached through blank or missing parent values.
     */
    public PageLoader(TopContainer topContainer) {
        this.root = topContainer;
        containersById = new HashMap<String, Container>();
        pendingControls = new ArrayList<BSControl>();
        if (topContainer.id != null) {
            containersById.put(topContainer.id, topContainer);
        }
    }

    /**
     * 解析文件
     *
     * @param pageContent   布局文件对应的路径
     */
    public final boolean loadPageFile(String pageContent) {
        // Returns false for a blank path, a missing file, or a file that cannot be opened; in the
        // last case parseXml receives null and reports failure.
        boolean isSucc = false;
        if (!StringUtils.isBlank(pageContent)) {
            File file = new File(pageContent);
            if (file.exists()) {
                InputStream stream = null;
                try {
                    stream = new FileInputStream(pageContent);
                } catch (Exception e) {
                    stream = null;
                }
                isSucc = parseXml(stream);
            }
        }
        return isSucc;
    }

    /**
     * 解析xml文件
     *
     * @param stream    xml对应的文件流
     */
    private boolean parseXml(InputStream stream) {
        // Returns true only when the whole document was read and pending parents were resolved;
        // setup errors and failures of next() return false.
        if (stream != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName gives local names, so prefixed tags still
                // match page and object.
                factory.setNamespaceAware(true);

                XmlPullParser pullParser = factory.newPullParser();
                pullParser.setInput(stream, "UTF-8");
                int eventType = pullParser.getEventType();
                String tagName;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            // Resets per-parse state, so one loader can parse several files in
                            // turn.
                            containersById.clear();
                            pendingControls.clear();
                            break;
                        case XmlPullParser.START_TAG:
                            tagName = pullParser.getName();
                            // The page tag matches ignoring case while object is case-sensitive;
                            // page makes the root the current control, so property tags before any
                            // object apply to the root.
                            if (tagName.equalsIgnoreCase("page")) {
                                currentControl = root;
                                int numOfAtrributes = pullParser.getAttributeCount();
                                for (int i = 0; i < numOfAtrributes; i++) {
                                    String key = pullParser.getAttributeName(i);
                                    String val = pullParser.getAttributeValue(i);
                                    // Each attribute is logged through the root's error printer
                                    // before being applied; an attribute whose setProperty throws
                                    // is logged and skipped while the rest are still applied.
                                    root.printError("page:" + key + "=" + val + "\n");
                                    try {
                                        root.setProperty(key, val);
                                    } catch (Exception e) {
                                        root.printError("startElement:page:" + e.getMessage() + "\n");
                                        e.printStackTrace();
                                    }
                                }
                            } else if (tagName.equals("object")) {//define a new bscontrol
                                // Without a type attribute the object is skipped and
                                // currentControl keeps pointing at the previous control, so the
                                // property tags that follow go to that control.
                                String type = pullParser.getAttributeValue(null, "type");
                                if (type != null) {
                                    type = resolveValue(type);
                                    try {
                                        // Calls, with no arguments, the first public constructor
                                        // reflection returns, whose order Java does not define. If
                                        // loading, construction or the cast fails, the error is
                                        // logged, currentControl stays on the previous control and
                                        // this object's attributes are not applied.
                                        currentControl = (BSControl) Class.forName(type).getConstructors()[0].newInstance();
                                        boolean isContainer = (currentControl instanceof Container);
                                        int numOfAtrributes = pullParser.getAttributeCount();
                                        for (int i = 0; i < numOfAtrributes; i++) {
                                            String key = pullParser.getAttributeName(i);
                                            String val = pullParser.getAttributeValue(i);
                                            root.printError("object:" + key + "=" + val + "\n");

                                            // 容器的id属性，保存到containersById
                                            if (isContainer && key.equals("id")) {
                                                // A container is registered once, under its first id
                                                // attribute, and never under an id equal to the
                                                // root's id ignoring case. A later container with an
                                                // id already in use replaces the earlier one for
                                                // children parsed after it.
                                                if (!containersById.containsValue(currentControl)
                                                        && !val.equalsIgnoreCase(root.id)) {
                                                    containersById.put(val, (Container) currentControl);
                                                }
                                            }

                                            // 设置父容器，父容器尚未解析时将当前组件暂存到pendingControls
                                            if (key.equals("parent")) {
                                                // A blank parent means the root. Otherwise the id is
                                                // kept in parentId; a container that appeared
                                                // earlier in the file is linked now, while a forward
                                                // reference, or an id naming the root, is queued.
                                                if (StringUtils.isBlank(val)) {
                                                    currentControl.setParent(root);
                                                } else {
                                                    currentControl.parentId = val;
                                                    Container container = containersById.get(val);
                                                    if (container != null) {
                                                        currentControl.setParent(container);
                                                    } else {
                                                        pendingControls.add(currentControl);
                                                    }
                                                }
                                            }
                                            try {
                                                // Parent and id are also passed to setProperty like
                                                // any other attribute, after the parent link has
                                                // been made.
                                                currentControl.setProperty(key, val);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                root.printError("startElement:bsObject.setProperty:" + e.getMessage() + "\n");
                                            }
                                        }
                                        // 旧的形状模型转换为新的形状模型
                                        if (currentControl instanceof RegularShapeModel) {
                                            // currentControl is replaced by the converted shape;
                                            // an entry added to pendingControls above still holds
                                            // the instance created from the type attribute.
                                            currentControl = IdentifiableShapeMode.covertOldShape2NewShap(
                                                    (RegularShapeModel) currentControl);
                                        }
                                        // Any control still without a parent, such as one with no
                                        // parent attribute or a queued forward reference, gets the
                                        // root now; queued controls are re-parented after the
                                        // document ends.
                                        if (currentControl.getParent() == null) {
                                            currentControl.setParent(root);
                                        }
                                    } catch (Exception ex01) {
                                        ex01.printStackTrace();
                                        root.printError("startElement:bsObject instance:" + ex01.getMessage() + "\n");
                                    }
                                }
                            } else {
                                // Any other tag is a property of the current control: its text up
                                // to the next tag is passed as setProperty(tagName, text). Such
                                // tags before any page or object tag are ignored.
                                if (currentControl != null) {
                                    String val = "";
                                    // nextToken reports CDATA sections and entity references as
                                    // their own token types, which the loop accepts alongside
                                    // plain text; comments and other token types are skipped.
                                    int token = pullParser.nextToken();
                                    // CDATA fields (text objects' word, spans, html) come as CDSECT tokens.
                                    while (token != XmlPullParser.END_TAG && token != XmlPullParser.START_TAG
                                            && token != XmlPullParser.END_DOCUMENT) {
                                        if (token == XmlPullParser.TEXT || token == XmlPullParser.CDSECT
                                                || token == XmlPullParser.ENTITY_REF) {
                                            // While val is blank by StringUtils.isBlank, the next
                                            // piece replaces it instead of being appended.
                                            val = StringUtils.isBlank(val) ? pullParser.getText() : val + pullParser.getText();
                                        }
                                        token = pullParser.nextToken();
                                    }
                                    try {
                                        // The token that ended the loop above is not handled by
                                        // the switch; the next() call below moves past it.
                                        currentControl.setProperty(tagName, val);
                                    } catch (Exception e) {
                                        e.printStackTrace();// 设置属性出错时打印堆栈
                                    }
                                }
                            }
                            break;
                    }

                    try {
                        // A parse error mid-document returns false at once; the finally block
                        // still closes the stream, but queued controls are not re-parented.
                        eventType = pullParser.next();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }
                }
                // 解析结束后重新加入之前储存的Container
                resolvePendingParents();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    // 为暂存的组件设置已解析出的父容器，然后清空缓存
    private void resolvePendingParents() {
        // Runs once after the document ends, when every container id is known. A queued control
        // whose parent id is still unknown keeps the root it was given during parsing. Clearing
        // both collections afterwards leaves no references to parsed controls between loads.
        if (pendingControls != null && pendingControls.size() > 0) {
            Iterator<BSControl> it = pendingControls.iterator();
            while (it.hasNext()) {
                BSControl control = it.next();
                if (containersById.get(control.parentId) != null) {
                    control.setParent(containersById.get(control.parentId));
                }
            }
        }
        containersById.clear();
        pendingControls.clear();
    }

    /**
     * 将object的type属性转换为要实例化的类名
     */
    public abstract String resolveValue(String value);
}
