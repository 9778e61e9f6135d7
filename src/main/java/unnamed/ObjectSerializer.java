/*
 * Builds one XML object element for a PersistentObject by reflection, where every public field
 * whose name starts with FIELD_ holds the name of a property to export. Plain values become
 * escaped attributes on the opening tag, and referable objects are written by their reference.
 * Names the object marks as CDATA are collected and later emitted as child elements.
 * Word-processing containers substitute text, spans and voice tags from their default view, and an
 * exception on one property skips only that property.
 */
package unnamed;

import com.dorlanex.handyNote.widget.handwriting.HandWritingView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ObjectSerializer {
    public static String toExportXml(PersistentObject obj) {
        StringBuffer data = new StringBuffer();
        data.append("<object type=\"" + obj.getExportClassName() + "\" ");
        // getFields returns public fields only, inherited ones included, so non-public constants
        // are never exported.
        Field[] fs = obj.getClass().getFields();
        Set<String> cdata = new HashSet<String>();
        for (int i = 0; i < fs.length; i++) {
            String fd = null;
            try {
                fd = fs[i].getName();
                if (!fd.startsWith("FIELD_")) continue;
                // Recording fields are exported only for objects that carry recording information.
                if (fd.startsWith("FIELD_RECORDING_") && !obj.isHasRecordInfo()) continue;
            }
            catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            try {
                // the FIELD_ constant holds the name of the property to export
                Object value = PropertyGetter.getProperty(obj, fd);
                // A FIELD_ constant that is not a String names nothing and is skipped.
                if (value == null || !(value instanceof String)) continue;
                String valueString = (String)value;
                // CDATA names are only recorded here; their values are read and written after the
                // opening tag closes.
                if (obj.isCData(valueString)) {
                    cdata.add(valueString);
                    continue;
                }
                value = PropertyGetter.getProperty(obj, valueString);
                // A referable value is written as its reference string instead of its own text.
                if (value != null && value instanceof ReferableObject) {
                    data.append(" " + valueString + "=\"" + ((ReferableObject)value).referredAs() + "\"");
                    continue;
                }
                if (obj == null) {
                    value = null;
                } else if (obj instanceof WordProccessContainer) {
                    SelectableView viewObject;
                    // In attribute form, word and spans come from the view's text bytes in the
                    // platform default charset, passed through ByteCodec.
                    if ((valueString.equalsIgnoreCase("word") || valueString.equalsIgnoreCase("spans")) && (viewObject = ((WordProccessContainer)obj).getDefaultView()) != null && viewObject instanceof WordProccessContainerView) {
                        WordProccessContainerView view = (WordProccessContainerView)viewObject;
                        ByteCodec base64encoder = new ByteCodec();
                        if (valueString.equalsIgnoreCase("word")) {
                            value = base64encoder.encode(view.getText().getBytes());
                        }
                        if (valueString.equalsIgnoreCase("spans")) {
                            value = base64encoder.encode(view.getDecodedText().getBytes());
                        }
                    }
                    if (valueString.equalsIgnoreCase("voice_tags") && (viewObject = ((WordProccessContainer)obj).getDefaultView()) != null && viewObject instanceof WordProccessContainerView) {
                        WordProccessContainerView view = (WordProccessContainerView)viewObject;
                        value = view.getSpanData();
                    }
                }
                if (value == null) continue;
                // Values sit inside double quotes, so the quote must be escaped while an
                // apostrophe is left as is.
                data.append(" " + valueString + "=\"" + escapeXmlAttribute(value.toString()) + "\"");
            }
            catch (Exception err) {}
        }
        data.append(">");
        if (cdata.size() > 0) {
            // The names come from a HashSet, so child element order is unspecified.
            for (Object cdataName : cdata.toArray()) {
                Object value = null;
                String valueName = (String)cdataName;
                try {
                    value = PropertyGetter.getProperty(obj, valueName);
                    if (obj == null) {
                        value = null;
                    } else if (obj instanceof WordProccessContainer) {
                        ByteCodec base64encoder;
                        SelectableView viewObject;
                        if ((valueName.equalsIgnoreCase("word") || valueName.equalsIgnoreCase("spans")) && (viewObject = ((WordProccessContainer)obj).getDefaultView()) != null && viewObject instanceof WordProccessContainerView) {
                            WordProccessContainerView view = (WordProccessContainerView)viewObject;
                            base64encoder = new ByteCodec();
                            if (valueName.equalsIgnoreCase("word")) {
                                // Unlike the attribute path, CDATA children carry the view's raw
                                // text with no encoding.
                                value = view.getText();
                            }
                            if (valueName.equalsIgnoreCase("spans")) {
                                value = view.getDecodedText();
                            }
                        }
                        if (valueName.equalsIgnoreCase("text_strs") && (viewObject = ((WordProccessContainer)obj).getDefaultView()) != null && viewObject instanceof HandWritingView) {
                            // When the default view is a HandWritingView, text_strs is replaced by
                            // HandWritingView.emptyText().
                            value = HandWritingView.emptyText();
                        }
                        if (valueName.equalsIgnoreCase("voice_tags") && (viewObject = ((WordProccessContainer)obj).getDefaultView()) != null && viewObject instanceof WordProccessContainerView) {
                            WordProccessContainerView view = (WordProccessContainerView)viewObject;
                            value = view.getSpanData();
                        }
                    }
                    if (value == null) continue;
                    String text = value.toString();
                    data.append("<" + valueName + "><![CDATA[");
                    // The text is inserted verbatim inside the CDATA section.
                    data.append(text);
                    data.append("]]></" + valueName + ">");
                }
                catch (Exception err) {
                }
            }
        }
        data.append("</object>");
        return data.toString();
    }

    private static String escapeXmlAttribute(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Example: a "b" & c becomes a &quot;b&quot; &amp; c.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
