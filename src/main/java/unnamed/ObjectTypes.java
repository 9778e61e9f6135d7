/*
 * Lookup tables of model class names and, per class, the attribute names that hold its resource
 * paths, plus a marker for absent values. ObjectXmlHandler uses isModelClass to decide which
 * object elements to record and modelUriFields to pick the attributes to read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ObjectTypes {
    
    public static final String[] modelClassNames = {  "com.dorlanex.handyNote.object.model.HandyNoteImageObject"
       , "com.dorlanex.handyNote.photo.widget.PhotoModel"
       , "com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiModel"
       , "com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchModel"
       , "com.dorlanex.handyNote.photo.PhotoFrameModel"
       , "com.dorlanex.handyNote.widget.contact.ContactModel"
       , "com.dorlanex.handyNote.object.model.HandyNoteVedioObject"
       , "com.dorlanex.handyNote.object.model.HandyNoteAudioObject"
       };
    
    public static final String[] uriFieldNames = {"imageUri", "bgUri", "fntUri", "vedioUri", "audioUri"
    };
    
    /**
     * Values are semicolon-separated attribute names read in this order; the map lookup is
     * case-sensitive on the class name.
     */
    public static Map<String, String> modelUriFields = new HashMap<String, String>()
    {
        {
            put("com.dorlanex.handyNote.object.model.HandyNoteImageObject", "imageUri;final_imageUri");
            put("com.dorlanex.handyNote.photo.widget.PhotoModel", "imageUri;final_imageUri");
            put("com.dorlanex.handyNote.photo.PhotoFrameModel", "final_imageUri");
            put("com.dorlanex.handyNote.widget.contact.ContactModel", "contact_photo");
            put("com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiModel", "imageUri;final_imageUri");
            put("com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchModel", "imageUri;bgUri;fntUri;final_imageUri");
            put("com.dorlanex.handyNote.object.model.HandyNoteVedioObject", "vedioUri");
            put("com.dorlanex.handyNote.object.model.HandyNoteAudioObject", "audioUri");
        }
    };
    
        
    /**
     * Compares case-insensitively, unlike the modelUriFields lookup, so a differently cased type
     * passes here but finds no field list.
     */
    public static boolean isModelClass(String type)
    {
        boolean bResult = false;
        if (StringUtils.isTrimmedEmpty(type))
            return bResult;
        for (int i = 0; i < modelClassNames.length; i++)
        {
            if (type.equalsIgnoreCase(modelClassNames[i]))
                return true;
        }
        return bResult;
    }
    
    /**
     * True for blank values and for the marker that ObjectXmlHandler writes in place of a missing
     * attribute.
     */
    public final static boolean isNullValue(String value){
    	return StringUtils.isBlank(value)|| value.equals(APPBODY_NULL_STR);
    }
    
    /**
     * Keeps one slot per field name in a joined value, so positions still line up with the field
     * list.
     */
    public final static String APPBODY_NULL_STR = "APPBODY_NULL_STR";
}
