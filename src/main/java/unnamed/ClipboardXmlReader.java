/*
 * Rebuilds clipboard contents from an XML file with a pull parser. The attributes of
 * objectClipboard go onto the ClipboardData itself. Each object element creates a control of the
 * class named in its type attribute and links it to its parent container by id. Any other element
 * sets a property of the most recently created control from its text. Children whose parent
 * appears later in the file are held back and linked once the document is read, and both lookup
 * collections last for one load call only.
 */
package unnamed;

import com.dorlanex.handyNote.clipboard.ClipboardData;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ClipboardXmlReader
{
  private ClipboardData clipboardData;
  /**
   * Current target for properties; elements that follow an object element apply to the control it
   * created.
   */
  private BSControl control;
  /**
   * Containers read so far, keyed by their id attribute.
   */
  private transient HashMap<String, Container> containerById = new HashMap<String, Container>();
  /**
   * Controls whose parent id was not yet in containerById when they were read.
   */
  private transient List<BSControl> pendingChildren = new ArrayList<BSControl>();

  public ClipboardXmlReader(ClipboardData data)
  {
    this.clipboardData = data;
    this.containerById.clear();
    this.pendingChildren.clear();
  }

  /**
   * Returns false for a blank path, a missing file or any parse error; otherwise it links pending
   * children and returns true.
   */
  public final boolean load(String xmlPath)
  {
    if (StringUtils.isBlank(xmlPath)) {
      return false;
    }
    File f = new File(xmlPath);
    if (!f.exists()) {
      return false;
    }

    String attrName = "";
    String attrValue = "";
    int eventType = -1;
    InputStream input = null;
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      XmlPullParser parser = factory.newPullParser();

      input = new FileInputStream(xmlPath);
      parser.setInput(input, "UTF-8");
      eventType = parser.getEventType();
      // Event codes follow XmlPullParser: 0 is START_DOCUMENT, 1 END_DOCUMENT and 2 START_TAG.
      while (eventType != 1) {
        switch (eventType) {
        case 0:
          this.containerById.clear();
          this.pendingChildren.clear();
          break;
        case 2:
          String name = parser.getName();
          if (name.equalsIgnoreCase("objectClipboard")) {
            this.control = this.clipboardData;
            int count = parser.getAttributeCount();
            for (int i = 0; i < count; ++i) {
              attrName = parser.getAttributeName(i);
              attrValue = parser.getAttributeValue(i);
              try {
                // Attributes the clipboard rejects are ignored without output.
                this.control.setProperty(attrName, attrValue);
              }
              catch (Exception e)
              {
              }
            }
          }
          else if (name.equals("object"))
          {
            String type = parser.getAttributeValue(null, "type");

            if (type != null)
              try {
                // The first public constructor is called with no arguments; an object whose class
                // is missing or whose first constructor needs arguments is skipped after its stack
                // trace is printed.
                Class cl = Class.forName(type);
                this.control = ((BSControl)cl.getConstructors()[0].newInstance(new Object[0]));
                boolean isContainer = (this.control instanceof Container);

                int count = parser.getAttributeCount();
                for (int i = 0; i < count; ++i) {
                  attrName = parser.getAttributeName(i);
                  attrValue = parser.getAttributeValue(i);

                  // A container is registered under its first id attribute only; a second id on
                  // the same element is not mapped again.
                  if ((isContainer) && (attrName.equals("id")) && 
                    (!this.containerById.containsValue(this.control))) {
                    this.containerById.put(attrValue, (Container)this.control);
                  }
                  // An empty parent places the control at top level, under the clipboard.
                  if (attrName.equals("parent")) {
                    if (StringUtils.isBlank(attrValue)) {
                      this.control.setParent(this.clipboardData);
                    } else {
                      this.control.parentId = attrValue;

                      Container parent = this.containerById.get(attrValue);
                      if (parent != null) {
                        this.control.setParent(parent);
                      }
                      else {
                        // parent not read yet, resolved after the whole document
                        this.pendingChildren.add(this.control);
                      }
                    }
                  }
                  try
                  {
                    // Every attribute, parent and id included, is also passed on to setProperty.
                    this.control.setProperty(attrName, attrValue);
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                  }
                }
                // Pending children also land under the clipboard here; they are moved later if
                // their container turns up, and otherwise they stay at top level.
                if (this.control.getParent() == null)
                  this.control.setParent(this.clipboardData);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
          }
          else if (this.control != null) {
            String text = "";
            if (StringUtils.isBlank("") && (parser.nextToken() == 5)) {
              text = parser.getText();
            }
            try {
              this.control.setProperty(name, text);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        }
        eventType = parser.next();
      }

      resolvePendingChildren();
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    finally {
      if (input != null) {
        try {
          input.close();
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * Runs after the whole document, when every container id is known, and then clears both
   * collections so the reader can load again.
   */
  private void resolvePendingChildren()
  {
    if ((this.pendingChildren != null) && (this.pendingChildren.size() > 0)) {
      for (BSControl ctrl : this.pendingChildren) {
        if (this.containerById.get(ctrl.parentId) != null) {
          ctrl.setParent(this.containerById.get(ctrl.parentId));
        }
      }
    }
    this.containerById.clear();
    this.pendingChildren.clear();
  }
}
