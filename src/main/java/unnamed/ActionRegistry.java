/*
 * Gives a static run entry that forwards an action name to the inherited runAction.
 */
package unnamed;

/**
 * The menu action registry under its other name; it shares MenuActionRegistry's actions.
 */
public final class ActionRegistry extends MenuActionRegistry
{
  public static final void run(String actionName)
  {
    runAction(actionName);
  }
}
