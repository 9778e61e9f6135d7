/*
 * A selectable view that also supplies the listener ControlPlacer notifies once the view is built.
 */
package unnamed;

public abstract interface CallbackWidget
  extends SelectableView
{
  public abstract WidgetManager.WidgetListener getCallback();
}
