package unnamed;

import java.util.HashMap;

public final class ActionRegistry
{
  public static final HashMap<String, Action> actions = new HashMap<String, Action>();

  public static final void run(String actionName)
  {
    Action action = actions.get(actionName);
    if (action != null)
      action.execute2();
  }
}
