/*
 * Abstract base storing an action's name and description, marked valid on construction.
 */
package unnamed;

public abstract class Action2
{
  private String  name;
  private boolean valid;
  private String  description;

  public Action2(String n, String d)
  {
    this.name = n;
    this.description = d;
    this.valid = true;
  }
}
