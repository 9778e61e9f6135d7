/*
 * Model for a text container: it keeps the text, HTML, style spans and display settings that a
 * word-processing view shows. word, spans and html may hold ByteCodec-encoded data. Each getDecode
 * method decodes its field once in place and records that in a flag. Cloning copies the children
 * and rewrites their ids inside the spans. The FullScreenListener callbacks resize the attached
 * WordProccessContainerView's text view from the model's width and height.
 */
package com.dorlanex.handyNote.wordproccess.model;

import android.graphics.Color;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;

import unnamed.PersistentObject;
import unnamed.ByteCodec;
import unnamed.DimensionConstants;
import unnamed.EditorPanel;
import unnamed.FullScreenListener;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.VoicePaths;

public class WordProccessContainer extends Container implements FullScreenListener{

	private static final long serialVersionUID = 1L;

    /**
     * Each constant's value equals the name of one public field below.
     */
    public static final String FIELD_TEXT_SIZE = "textSize";
    public static final String FIELD_TEXT_COLOR = "textColor";
    public static final String FIELD_NOW_ID = "now_id";
    public static final String FIELD_TEXT_MAXWIDTH = "textMaxWidth";
    public static final String FIELD_HINT_WORD = "hint";
    public static final String FIELD_WORD = "word";
    public static final String FIELD_HTML = "html";
    public static final String FIELD_HTMLSRC = "htmlSrc";
    public static final String FIELD_TEXT_WIDTH = "textWidth";
    public static final String FIELD_TEXT_HEIGHT = "textHeight";
    public static final String FIELD_SPANS = "spans";
    public static final String FIELD_TEXT_SCALEX = "textScaleX";
    public static final String FIELD_TEXT_SCALEY = "textScaleY";
    public static final String FIELD_VOICE_TAGS = "voice_tags";
    public static final String FIELD_RECORDING_WORD_TAGS = "recordingTags";
    public static final String FIELD_TEXT_FONTCOLOR = "txtFontColor";
    public static final String FIELD_TEXT_BACKGROUNDCOLOR = "txtBackGroundColor";
    public static final String FIELD_TEXT_FONTSIZE = "txtFontSize";
    public static final String FIELD_TEXT_BACKGROUNDRSID = "txtBackgroundRsId";
    public static final String FIELD_TEXT_BACKGROUND_PATH = "txtBackgroundPath";
    public static final String FIELD_TEXT_TYPEFACEKEY = "txtTypefaceKey";
    public int textSize;
    public String recordingTags;
    public int textColor;
    public String now_id;
    public int textHeight;
    public int textWidth;
    public String html = "";
    public String htmlSrc = "";
    public int textMaxWidth = DimensionConstants.MAX_WIDTH;
    public String voice_tags = "";
    public String hint = "";
    public String word = "";
    public String spans = "";
    /**
     * A false flag means the matching field still holds encoded data that its getter will decode.
     */
    public Boolean bWordDecoded = false;
    public Boolean bSpansDecoded = false;
    public float textScaleX = 1;
    public float textScaleY = 1;
    public int txtFontColor = Color.WHITE;
    public int txtBackGroundColor = Color.TRANSPARENT;
    public int txtFontSize = 0;
    public int txtBackgroundRsId = 0;
    public String txtBackgroundPath;
    public String txtTypefaceKey = "";
    public boolean bAllowChangeBg = true;
    
    /**
     * Only word, spans, recordingTags and htmlSrc count as CDATA; html is not among them, and
     * blank names give false.
     */
    @Override
    public boolean isCData(String propName)
    {
       if (StringUtils.isBlank(propName)) {
           return false;
       }
       return (propName.equals(FIELD_WORD) || propName.equals(FIELD_SPANS) || propName.equals(FIELD_RECORDING_WORD_TAGS) || propName.equals(FIELD_HTMLSRC));
    }

    /**
     * Same rule as the other flags, applied to html.
     */
    public Boolean bHtmlDecoded = false;
        
    /**
     * On success html is replaced by its decoded form and later calls return it directly. On
     * failure html keeps its encoded value and the flag stays false, so the next call tries again.
     */
    public String getDecodeHtml(){
        if(bHtmlDecoded== false){
            try
            {
                ByteCodec codec = new ByteCodec();
                html = new String(codec.decode(html));
                bHtmlDecoded = true;
            }
            catch (Exception ex)
            {

            }
        }
        return html;
    }
    /**
     * The decode flag is left as it is, so the new value is read according to the current flag.
     */
    public void setHtml(String html){
        this.html = html;
    }
    public String getDecodeWord(){
        if(bWordDecoded== false){
            try
            {
                ByteCodec codec = new ByteCodec();
                word = new String(codec.decode(word));
                bWordDecoded = true;
            }
            catch (Exception ex)
            {
                
            }
        }
        return word;
    }

    public String getDecodeSpans(){
        if(bSpansDecoded== false){
            try
            {
                ByteCodec codec = new ByteCodec();
                spans = new String(codec.decode(spans));
                bSpansDecoded = true;
            }
            catch (Exception ex)
            {
                
            }
        }
        return spans;
    }

    /**
     * Returns the model width unchanged.
     */
    public final int computeInitTextViewWidth(){
        int nInitWidth = width+0;
        return(nInitWidth);
    }
    
    public final int computeInitTextViewHeight(){
        int nInitHeight = height+0;
        return(nInitHeight);
    }

    /**
     * All decode flags start true, so field values set on a new instance are treated as plain
     * text.
     */
    public WordProccessContainer()
    {
        bHtmlDecoded = true;
        bWordDecoded = true;
        bSpansDecoded = true;
        scrollFlag = 0;
    }
    
    /**
     * Prefers the live view's text and decoded spans over the model fields, so the copy reflects
     * unsaved edits. Each child is cloned, reparented to toObj, and every occurrence of its old id
     * in spans is replaced by the clone's id, used as a regex pattern. Example: spans holding "a1"
     * become "b7" when child a1's clone gets id b7.
     */
    @Override
    public void cloneSub(Container fromObj, Container toObj)
    {
        if (fromObj == null || toObj == null)
        {
            return;
        }
        String text = this.getDecodeWord();
        String spans = this.getDecodeSpans();
        SelectableView view = this.getDefaultView();
        if (view != null && view instanceof com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView)
        {
            WordProccessContainerView v = (WordProccessContainerView)view;
            text = v.getText();
            spans = v.getDecodedText();
        }
        for (PersistentObject obj: fromObj.getObjectManager().objects)
        {
            BSControl control = (BSControl)obj.clone();
            if (control != null)
            {
                control.setParent(toObj);
            }
            // child ids inside the spans must point at the cloned children
            if (!StringUtils.isBlank(spans))
            {
                spans = spans.replaceAll(obj.id, control.id);
            }
        }
        // The target receives plain text with flags set true, so its getters do not decode it
        // again.
        if (toObj instanceof WordProccessContainer)
        {
            ((WordProccessContainer)toObj).bWordDecoded = true;
            ((WordProccessContainer)toObj).word = text;
            ((WordProccessContainer)toObj).bSpansDecoded = true;
            ((WordProccessContainer)toObj).spans = spans;
        }
    }
    
    /**
     * Delegates to clone(null), letting the superclass pick the destination class.
     */
    @Override
    public PersistentObject clone()
    {
        return this.clone(null);
    }

    @Override
    public PersistentObject clone(Class destinationClass)
    {
        WordProccessContainer result = (WordProccessContainer)super.clone(destinationClass);
        return result;
    }
    
    /**
     * Reports a fixed depth of 1 for this container type.
     */
    @Override
    public int getSelfDepth()
    {
        return 1;
    }
    
    @Override
    public String getSingleClickContextMenu()
    {
        return "Simple_TextObjectMenu";
    }


	/**
	 * Always the fixed maximum, not the instance's textMaxWidth field.
	 */
	@Override
	public int getObjMaxWidth() {
		
		return DimensionConstants.MAX_WIDTH;
	}
	
    @Override
    public boolean allowDrop()
    {
        return false;
    }
    @Override
    public boolean allowRotate(){
    	return true;
    }
    /**
     * Filled by showedFull with the angle and position at the moment full-screen display starts.
     */
    public float oldAngle = 0F;
    public int oldLeft;
    public int oldTop;
    /**
     * Height is raised to at least 48: height 30 gives 48, and height 120 stays 120. Entering full
     * screen sets a minimum height, while hidedFull sets a fixed one.
     */
    @Override
    public void showedFull()
	{
		SelectableView view = this.getDefaultView();
		if (view != null && view instanceof WordProccessContainerView)
		{ 
			oldAngle = angle;
			oldLeft = left;
			oldTop = top;
			WordProccessContainerView wpview = (WordProccessContainerView)view;
			if (wpview.getTextView() != null)
			{
				int minHeight = 48;
				minHeight = this.height >= minHeight ? this.height : minHeight;
				wpview.getTextView().setWidthAndMinHeight(this.width, minHeight);
			}
		}
	}
    
    /**
     * Uses the same 48-pixel floor as showedFull, but sets a fixed height instead of a minimum.
     */
    @Override
    public void hidedFull()
	{
		SelectableView view = this.getDefaultView();
		if (view != null && view instanceof WordProccessContainerView)
		{
			WordProccessContainerView wpview = (WordProccessContainerView)view;
			if (wpview.getTextView() != null)
			{
				int minHeight = 48;
				minHeight = this.height >= minHeight ? this.height : minHeight;
				wpview.getTextView().setWidthAndHeight(this.width, minHeight);
			}
		}
	}
    
    /**
     * Selects this object in the page container when one exists.
     */
    @Override
    public void FullShowMe()
    {
    	EditorPanel pageContainer = ScreenManager.getPageContainer();
    	if (pageContainer != null)
    	{
    		pageContainer.selectControl(this);
    	}
    }
    
    /**
     * True only when voice_tags is non-blank, the page view's layout text is a TopContainer with a
     * non-blank id and sectionId, and the voice directory built from those two ids exists on disk.
     */
    public boolean isExistEntitySyncVoice()
    {
		if (StringUtils.isBlank(this.voice_tags))
		{
			return false;
		}
    	PageView pageView = ScreenManager.getPageView();
    	if (pageView != null && pageView.layoutText() != null && !StringUtils.isBlank(pageView.layoutText().id))
    	{
	    	String tagId = pageView.layoutText().id;
	    	BSControl control = pageView.layoutText();
	    	if (control instanceof TopContainer) {
                String topObjectId = ((TopContainer) control).sectionId;
                if (StringUtils.isBlank(topObjectId)) {
                    return false;
                }
                String voiceTagPath = VoicePaths.getVoiceDirectory(topObjectId, tagId);
                if (StringUtils.isBlank(voiceTagPath))
                {
                    return false;
                }
                File folder = new File(voiceTagPath);
                return folder.exists();
            }

    	}
		return false;
    }
    
}
