package unnamed;

/**
 * Setters show the formatting at the cursor. resetButtons clears the buttons; markBold, markItalic
 * and markUnderline press theirs and say whether they did.
 */
public interface TextToolbarListener 
{
	public void resetButtons(boolean changeFontSize);
	public boolean markBold();
	public boolean markItalic();
	public boolean markUnderline();
	public void setOl(Boolean isOl);
	public void setUl(Boolean isUl);
	public void setCheckBox(Boolean isCheckBox);
	public void setAlignment(AlignmentKinds.Alignment alignment);
	public void setTabStop(Boolean isTabStop);
	public void setFontsize(int fontsize);	
	public void setTypeface(String section);
	public void setForegroundColor(int color);
	public void setBackgroundColor(int color);
}
