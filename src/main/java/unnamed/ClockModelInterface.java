/*
 * Implemented by widget models to report whether the model has been initialised and which widget,
 * widget type and settings set it belongs to.
 */
package unnamed;

/**
 * A widget model (clock, calendar, combination widget) that is filled from a widget resource and
 * may carry its own settings key.
 */
public interface ClockModelInterface {

	public boolean isInited();

	public void setInited(boolean inited);

	public String getWidgetId();

	public String getWidgetType();

	public String getWidgetSetId();
}
