/*
 * SAX handler that builds a widget layout from XML into the given CombWidgetData. The
 * objectClipboard element sets properties on that root. Each object element instantiates the class
 * named by its type attribute and copies every attribute into the new control, and text inside an
 * element is applied as the property named by that element. Containers are indexed by id so that
 * children can find them; a child read before its parent is attached to the root first and moved
 * in endDocument.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.CombinationWidget.CombWidgetData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LayoutXmlHandler
  extends DefaultHandler
{
  private transient HashMap<String, Container> containers;
  private BSControl currentControl;
  private String currentTag;
  /**
   * Collects the current element's text across characters() calls and is reset in startElement.
   */
  private final StringBuilder currentText = new StringBuilder();
  // Controls whose parent container has not been read yet
  private transient List<BSControl> pendingControls = new ArrayList<>();
  private CombWidgetData widgetData;
  
  public LayoutXmlHandler(CombWidgetData widgetData)
  {
    this.containers = new HashMap<>();
    this.widgetData = widgetData;
  }
  
  public final void loadFromAssets(Context context, String assetPath)
  {
    try
    {
      InputStream stream = context.getAssets().open(assetPath);
      if ((stream != null) && (this != null))
      {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // startElement matches on localName, which only a namespace-aware parser fills in.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(stream, this);
        stream.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void startDocument()
    throws SAXException
  {
    // Clearing here lets one handler parse several documents.
    this.containers.clear();
    this.pendingControls.clear();
  }
  
  @Override
  public final void characters(char[] chars, int start, int length)
    throws SAXException
  {
    if (this.currentTag != null)
    {
      // SAX can deliver one text node in several chunks, so the whole accumulated text is
      // reapplied each time; for the chunks "Hel" and "lo", the property is set to "Hel" and then
      // to "Hello".
      this.currentText.append(chars, start, length);
      String text = this.currentText.toString();
      try
      {
        if ((this.currentControl != null) && (this.currentTag != null)) {
          this.currentControl.setProperty(this.currentTag, text);
        }
      }
      catch (Exception e)
      {
        e.getStackTrace();
      }
    }
  }
  
  @Override
  public final void startElement(String uri, String localName, String qualifiedName, Attributes attributes)
    throws SAXException
  {
    if (localName.equals("objectClipboard"))
    {
      // Text inside the root element goes to the widget data itself.
      this.currentControl = this.widgetData;
      for (int i = 0; i < attributes.getLength(); i++)
      {
        // The qualified name is preferred, and the local name is used when it is blank.
        String name = attributes.getQName(i);
        if (StringUtils.isBlank(name)) {
          name = attributes.getLocalName(i);
        }
        String value = attributes.getValue(i);
        try
        {
          this.widgetData.setProperty(name, value);
        }
        catch (Exception e) {}
      }
    }
    else if (localName.equals("object"))
    {
      String type = attributes.getValue("type");
      if (type == null) {
        return;
      }
      try
      {
        // Uses the class's first public constructor with no arguments; any failure here, such as
        // an unknown class, skips the rest of this element.
        this.currentControl = (BSControl)Class.forName(type).getConstructors()[0].newInstance();
        boolean isContainer = this.currentControl instanceof Container;
        for (int i = 0; i < attributes.getLength(); i++)
        {
          String name = attributes.getQName(i);
          if (StringUtils.isBlank(name)) {
            name = attributes.getLocalName(i);
          }
          String value = attributes.getValue(i);
          // A container is registered only once, under the first id attribute seen for it.
          if ((isContainer) && (name.equals("id")) && (!this.containers.containsValue(this.currentControl))) {
            this.containers.put(value, (Container)this.currentControl);
          }
          // A blank parent attaches the control to the root. Otherwise the id is kept in parentId:
          // parent "c1" attaches to container "c1" if it was already read, and the control waits
          // in pendingControls if it was not.
          if (name.equals("parent"))
          {
            if (StringUtils.isBlank(value))
            {
              this.currentControl.setParent(this.widgetData);
            }
            else
            {
              this.currentControl.parentId = value;
              Container container = this.containers.get(value);
              if (container != null) {
                this.currentControl.setParent(container);
              } else {
                this.pendingControls.add(this.currentControl);
              }
            }
          }
          // Every attribute, including type, id and parent, is also offered to setProperty.
          try
          {
            this.currentControl.setProperty(name, value);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        // Covers both a missing parent attribute and a pending control, which sits under the root
        // until endDocument.
        if (this.currentControl.getParent() == null) {
          this.currentControl.setParent(this.widgetData);
        }
      }
      catch (Exception e) {}
    }
    // Every element, known or not, becomes the current tag, so its text reaches currentControl.
    this.currentText.setLength(0);
    this.currentTag = localName;
  }
  
  @Override
  public final void endElement(String uri, String localName, String qualifiedName)
    throws SAXException
  {
    localName.equals("objectClipboard");
    // Clearing the tag stops text between elements from being applied as a property.
    this.currentTag = null;
  }
  
  @Override
  public final void endDocument()
  {
    if ((this.pendingControls != null) && (this.pendingControls.size() > 0))
    {
      Iterator<BSControl> iterator = this.pendingControls.iterator();
      while (iterator.hasNext())
      {
        BSControl control = iterator.next();
        // A pending control whose parent id never appeared stays under the root.
        if (this.containers.get(control.parentId) != null) {
          control.setParent(this.containers.get(control.parentId));
        }
      }
    }
    this.containers.clear();
    this.pendingControls.clear();
  }
}
