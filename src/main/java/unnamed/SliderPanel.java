package unnamed;

/**
 * Slider widget whose visibility is read and set as an int value.
 */
public abstract interface SliderPanel
{
  public abstract void setSliderProgress(int paramInt);
  
  public abstract int getVisibility();
  
  public abstract void setVisibility(int paramInt);
  
  public abstract void sethandwriting_editor_sliderPosition();
}
