/*
 * Callback that a PickableHUD runs once when its flight finishes.
 */
package com.zenvidex.until;

public abstract interface PickListener
{
  public abstract void execute();
}
