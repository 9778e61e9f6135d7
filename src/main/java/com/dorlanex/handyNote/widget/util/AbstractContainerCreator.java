/*
 * Abstract base that adds nothing to IViewCreator; subclasses implement create.
 */
package com.dorlanex.handyNote.widget.util;

public abstract class AbstractContainerCreator
  implements IViewCreator
{
}
