/*
 * Slider panel contract: set progress, read and set visibility, plus a no-argument
 * sethandwriting_editor_sliderPosition().
 */
package unnamed;

public abstract interface SliderPanel
{
  public abstract void setSliderProgress(int progress);
  
  public abstract int getVisibility();
  
  public abstract void setVisibility(int visibility);
  
  public abstract void sethandwriting_editor_sliderPosition();
}
