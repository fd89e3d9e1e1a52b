/*
 * Pooled sprites that fly from where an item was picked toward a HUD target, moving LineSpeed per
 * Logic call, and run the item's PickListener when they arrive. isDead marks a free slot: set
 * clears it, and execute and clear set it. newObject reuses the first empty or dead slot and
 * doubles the static array when none is left. executeAll finishes every live flight at once,
 * running each listener immediately.
 */
package com.zenvidex.until;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.sprite.FollowBullet;
import com.zenvidex.util.Ftool;

public class PickableHUD extends FollowBullet
{
  public FairyPlayer ani;
  public int aniNo;
  public float x;
  public float y;
  public float tox;
  public float toy;
  public int pickValue;
  private PickListener listener;
  public static PickableHUD[] nodes = new PickableHUD[32];

  public static void executeAll()
  {
    for (int i = 0; i < nodes.length; i++)
      if ((nodes[i] != null) && (!nodes[i].isDead))
        nodes[i].execute();
  }

  public static PickableHUD newObject(FairyPlayer ani, int aniNo, float x, float y, float tox, float toy, int pickValue, PickListener listener)
  {
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] == null) {
        nodes[i] = new PickableHUD(ani, aniNo, x, y, tox, toy, pickValue, listener);
        return nodes[i];
      }
      if (nodes[i].isDead) {
        return nodes[i].set(ani, aniNo, x, y, tox, toy, pickValue, listener);
      }
    }

    PickableHUD[] newNodes = new PickableHUD[nodes.length * 2];
    for (int i = 0; i < nodes.length; i++) {
      newNodes[i] = nodes[i];
    }
    nodes = newNodes;
    return newObject(ani, aniNo, x, y, tox, toy, pickValue, listener);
  }

  public PickableHUD(FairyPlayer ani, int aniNo, float x, float y, float tox, float toy, int pickValue, PickListener listener)
  {
    // No map is given, since position is kept in HUD space.
    super(ani, null);
    set(ani, aniNo, x, y, tox, toy, pickValue, listener);
  }

  public void Logic() {
    if (!this.isDead) {
      // The distance is Ftool.sqrt of the squared distance truncated to int. When it is below one
      // step, the sprite snaps to the target instead of overshooting.
      if (Ftool.sqrt((int)((this.x - this.tox) * (this.x - this.tox) + (this.y - this.toy) * (this.y - this.toy))) < this.LineSpeed) {
        this.x = this.tox;
        this.y = this.toy;
        execute();
      } else {
        float[] sp = calcSpeed(this.x, this.y, this.tox, this.toy, this.LineSpeed);
        this.x += sp[0];
        this.y += sp[1];
      }
    }
  }

  public void Paint(Graphics g)
  {
    if (!this.isDead)
      this.ani.getAction(this.aniNo).getFrame(0).paint(g, this.x, this.y);
  }

  public void clear()
  {
    this.isDead = true;
  }

  public PickableHUD set(FairyPlayer ani, int aniNo, float x, float y, float tox, float toy, int pickValue, PickListener listener)
  {
    this.ani = ani;
    this.aniNo = aniNo;
    this.x = x;
    this.y = y;
    this.tox = tox;
    this.toy = toy;
    this.pickValue = pickValue;
    // Speed goes back to 20 on every reuse.
    this.LineSpeed = 20.0F;
    this.isDead = false;

    this.listener = listener;
    return this;
  }

  public void execute() {
    // isDead is set after the callback, so a second call, from Logic or executeAll, does not run
    // the listener again.
    if (!this.isDead) if (this.listener != null) this.listener.execute();
    this.isDead = true;
  }
}
