package unnamed;

public abstract class Action
{
  public abstract void execute2();

  public static abstract interface StringCallback
  {
    public abstract void onResult(String result);
  }
}
