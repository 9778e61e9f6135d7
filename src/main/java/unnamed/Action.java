/*
 * Abstract base for executable actions, with a single-string result callback.
 */
package unnamed;

public abstract class Action
{
  public abstract void execute();

  public static abstract interface StringCallback
  {
    public abstract void onResult(String result);
  }
}
