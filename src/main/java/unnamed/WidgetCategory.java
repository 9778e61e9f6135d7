/*
 * A z-ordered category record that CategoryXmlParser fills in; its preview image path is built
 * from the widget directory and the category name.
 */
package unnamed;

public final class WidgetCategory
  extends ZOrderedItem
{
  public String categoryDesc;
  public String categoryId;
  public String categoryName;
  public String sourcePath;
  
  public final void setCategoryName(String categoryName)
  {
    this.categoryName = categoryName;
  }
  
  public final void setCategoryDesc(String categoryDesc)
  {
    this.categoryDesc = categoryDesc;
  }
  
  public final void setSourcePath(String sourcePath)
  {
    this.sourcePath = sourcePath;
  }
  
  public final void setCategoryId(String categoryId)
  {
    this.categoryId = categoryId;
  }
  
  public final String getPreviewPath()
  {
    // For categoryId "clock" and categoryName "dark", this gives Paths.symbolPath() +
    // "widget/clock/dark_preview.png".
    return WidgetManager.getWidgetDir(this.categoryId) + this.categoryName + "_preview.png";
  }
}
