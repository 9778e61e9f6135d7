package unnamed;

/**
 * Setters apply formatting. isBold, isItalic and isUnderline report the current state.
 */
public interface TextToolbarListener 
{
	public void setBold(boolean isBold);
	public boolean isBold();
	public boolean isItalic();	
	public boolean isUnderline();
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
