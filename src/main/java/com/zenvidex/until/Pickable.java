/*
 * Pools pickup items placed on the map. newObject hands out a pooled instance, Logic expires it
 * after pickTime milliseconds, and pick collects it when a touch is within 60 units. Collecting
 * marks the item picked and free for reuse, then starts a PickableHUD at the same place in HUD
 * coordinates, which carries the value and listener to its target. The pool is a static array
 * shared by all callers; it doubles when full, and releasePool disposes every stored player and
 * empties it.
 */
package com.zenvidex.until;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Bomb.GamePlat;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.FollowBullet;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;

public class Pickable extends FollowBullet
{
  public static final byte PICK_TYPE_GOLD = 5;
  public static final byte PICK_TYPE_TIME = 6;
  public FairyPlayer ani;
  public int aniNo;
  public float x;
  public float y;
  public boolean picked;
  public long startTime;
  /**
   * Lifetime in milliseconds, here 100 seconds.
   */
  public int pickTime = 100000;
  public int pickValue;
  public static Pickable[] nodes = new Pickable[32];
  private PickListener listener;
  private boolean inUsing;
  private FRect[] rect;

  public static Pickable newObject(FairyPlayer ani, FairyMap map, int aniNo, float x, float y, int pickValue, PickListener listener)
  {
    // The first null slot gets a new instance, and the first slot not in use is reused. A reused
    // instance keeps its own player and map, and the ani and map passed in are not used.
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] == null) {
        nodes[i] = new Pickable(ani, map, aniNo, x, y, pickValue, listener);
        return nodes[i];
      }
      if (!nodes[i].inUsing) {
        return nodes[i].set(aniNo, x, y, pickValue, listener);
      }
    }

    // Doubling leaves the new half null, so the retry succeeds; with 32 full slots, the array
    // grows to 64 and slot 32 is filled.
    Pickable[] newNodes = new Pickable[nodes.length * 2];
    for (int i = 0; i < nodes.length; i++) {
      newNodes[i] = nodes[i];
    }
    nodes = newNodes;
    return newObject(ani, map, aniNo, x, y, pickValue, listener);
  }

  private void release()
  {
    this.ani.dispose();
    this.ani = null;
  }

  public static void releasePool() {
    for (int i = 0; i < nodes.length; i++)
      if (nodes[i] != null) {
        nodes[i].release();
        nodes[i] = null;
      }
  }

  public Pickable(FairyPlayer ani, FairyMap map, int aniNo, float x, float y, int pickValue, PickListener listener)
  {
    super(ani, map);
    this.ani = ani;
    set(aniNo, x, y, pickValue, listener);
  }

  public Pickable set(int aniNo, float x, float y, int pickValue, PickListener listener)
  {
    this.aniNo = aniNo;
    this.x = x;
    this.y = y;
    this.pickValue = pickValue;
    this.picked = false;
    this.isDead = false;
    this.inUsing = true;
    this.ani.setAction(aniNo, -1);
    this.listener = listener;
    // The timer is reset, so a reused item gets its full lifetime.
    this.startTime = System.currentTimeMillis();
    return this;
  }

  public void Logic()
  {
    if (!this.picked)
      if (System.currentTimeMillis() - this.startTime > this.pickTime) {
        this.picked = true;
        // Expiry frees the slot without starting a HUD flight or running the listener.
        this.inUsing = false;
      }
  }

  public void Paint(Graphics g)
  {
    if (!this.picked)
      this.ani.getFrame(this.aniNo).paint(g, this.x, this.y);
  }

  public void clear()
  {
    this.inUsing = false;
  }

  /**
   * Must be set before a gold item is picked, because pick reads rect[0] for PICK_TYPE_GOLD.
   */
  public void setFRect(FRect... rect) {
    this.rect = rect;
  }

  public void pick(float x, float y)
  {
    if ((!this.picked) && (Ftool.getDistance(x, y, this.x, this.y) < 60.0D)) {
      // Items other than gold fly toward (0, 0).
      float targetX = 0.0F;
      float targetY = 0.0F;
      if (this.aniNo == PICK_TYPE_GOLD) {
        targetX = this.rect[0].CentleX();
        targetY = this.rect[0].CentleY();
      }
      this.picked = true;
      this.inUsing = false;
      // The flight runs in HUD space, so the map position is converted first.
      Vector2 hudPos = GamePlat.instance.convertPt2HUD(this.x, this.y);
      PickableHUD.newObject(this.ani, this.aniNo, hudPos.x, hudPos.y, targetX, targetY, this.pickValue, this.listener);
    }
  }

  /**
   * Only marks the item picked; unlike pick, it leaves inUsing as it is.
   */
  public void execute()
  {
    this.picked = true;
  }
}
