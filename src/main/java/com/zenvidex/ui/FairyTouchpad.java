/*
 * Draws and handles an on-screen control pad. It has a virtual stick that turns drags into one of
 * four direction keys on the GameSystem, and action buttons that call GameMain when touched. The
 * button and stick places are rectangles in frame 0 of the pad animation: touch[1] is the stick
 * centre, and touch[2] to touch[7] are the bomb, fire, invincible, dizz, ice and mini-hero
 * buttons. touchUIDown claims a pointer for the stick and touchUIDragged updates pressPos for that
 * pointer only. renderUI moves the knob and re-sends the key from the current angle on every frame
 * the stick is held, so direction keys change during drawing, not during touch handling. Every
 * method that draws or handles touches does nothing until openTouch sets isOpen.
 */
package com.zenvidex.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombProps.Props;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.util.FRect;
import com.zenvidex.util.FairyMath;

public class FairyTouchpad
{
  public FairyPlayer player;
  private boolean isOpen = false;

  /**
   * The starting value is replaced in the constructor by the centre of touch[1].
   */
  private Vector2 position = new Vector2(200.0F, 200.0F);
  private Vector2 pressPos = new Vector2();
  private Vector2 showPos = new Vector2();
  private FRect[] touch;
  /**
   * The id of the held button (2 to 7), used to draw its highlight frame; -1 when no button is
   * held.
   */
  private int touchPutId = -1;
  /**
   * The pointer that owns the stick; drags and releases from other pointers do not move it.
   */
  private int keyid = GameSystem.NullPoint;
  private GameSystem gameSystem;
  /**
   * The distance from the stick centre within which a touch grabs the stick; it also caps how far
   * a drag counts.
   */
  private int radias = 180;
  private boolean isPressTpad = false;

  public FairyTouchpad(FairyPlayer player, int radias) {
    this.player = player;
    this.touch = player.getFrame(0).getRectangles();
    this.radias = radias;
    this.position.x = this.touch[1].CentleX();
    this.position.y = this.touch[1].CentleY();
  }

  public void renderUI(Graphics g) {
    if (this.isOpen) {
      g.setColor(1.0F, 1.0F, 1.0F, 0.4F);

      this.player.getFrame(0).paint(g);
      g.setColor(1.0F, 1.0F, 1.0F, 1.0F);

      g.setColor(1.0F, 1.0F, 1.0F, 0.8F);

      // The fire button is drawn only when fire is available, and each prop button (frames 10 to
      // 7) only while its prop is owned.
      if (GameMain.instance.isHaveFireAble()) {
        this.player.getFrame(6).paint(g);
      }
      this.player.getFrame(5).paint(g);

      if (BombData.instance.isHaveProps(Props.PROPSTYPE_3INVINCIBLE)) {
        this.player.getFrame(10).paint(g);
      }
      if (BombData.instance.isHaveProps(Props.PROPSTYPE_8DIZZ)) {
        this.player.getFrame(9).paint(g);
      }
      if (BombData.instance.isHaveProps(Props.PROPSTYPE_9SEAL)) {
        this.player.getFrame(8).paint(g);
      }
      if (BombData.instance.isHaveProps(Props.PROPSTYPE_10CALL)) {
        this.player.getFrame(7).paint(g);
      }
      g.setColor(1.0F, 1.0F, 1.0F, 1.0F);

      if (this.isPressTpad) {
        // The 90 degree offset is used only to place the knob. checkKeyPress takes it off again,
        // so its sectors use the raw angle from getAngle.
        float angle = 90.0F + FairyMath.getAngle(this.position.x, this.position.y, this.pressPos.x, this.pressPos.y);

        // knob offset from the pad centre, limited by the pad radius
        float distance = FairyMath.getDistance(this.position.x, this.position.y, this.pressPos.x, this.pressPos.y);
        // With radias 180, a 60 px drag moves the knob 30 px. Past 180 px the knob is clamped to
        // 90, so it never moves more than half of radias.
        distance = distance > this.radias ? this.radias : distance;
        distance /= 2.0F;

        this.showPos.x = (this.position.x + MathUtils.cos(MathUtils.degreesToRadians * angle) * distance);
        this.showPos.y = (this.position.y + MathUtils.sin(MathUtils.degreesToRadians * angle) * distance);

        // The key is sent again on every rendered frame while the stick is held, not only when it
        // changes.
        checkKeyPress(angle);
      } else {
        this.showPos.x = this.position.x;
        this.showPos.y = this.position.y;
      }
      g.setColor(1.0F, 1.0F, 1.0F, 0.6F);

      // The base (frame 4) stays at the pad centre, and the knob (frame 3) is drawn on top at
      // showPos.
      this.player.getFrame(4).paint(g, this.position.x, this.position.y);
      this.player.getFrame(3).paint(g, this.showPos.x, this.showPos.y);
      g.setColor(1.0F, 1.0F, 1.0F, 1.0F);

      // The held button is drawn again at full alpha over its 0.8-alpha copy, which highlights it.
      // Buttons 3 to 7 only highlight while they are drawn at all.
      if (this.touchPutId == 2)
        this.player.getFrame(5).paint(g);
      else if ((this.touchPutId == 3) && (GameMain.instance.isHaveFireAble()))
        this.player.getFrame(6).paint(g);
      else if ((this.touchPutId == 4) && (BombData.instance.isHaveProps(Props.PROPSTYPE_3INVINCIBLE)))
        this.player.getFrame(10).paint(g);
      else if ((this.touchPutId == 5) && (BombData.instance.isHaveProps(Props.PROPSTYPE_8DIZZ)))
        this.player.getFrame(9).paint(g);
      else if ((this.touchPutId == 6) && (BombData.instance.isHaveProps(Props.PROPSTYPE_9SEAL)))
        this.player.getFrame(8).paint(g);
      else if ((this.touchPutId == 7) && (BombData.instance.isHaveProps(Props.PROPSTYPE_10CALL)))
        this.player.getFrame(7).paint(g);
    }
  }

  /**
   * Must be called before the stick is pressed, because checkKeyPress and touchUIUp use gameSystem
   * without a null check.
   */
  public void setGameSystem(GameSystem gameSystem)
  {
    this.gameSystem = gameSystem;
  }

  /**
   * padType must be 0 to 3. The old player is disposed before the new one is loaded, and the
   * button and stick places come from the new one.
   */
  public void switchPadAni(int padType)
  {
    this.player.dispose();
    String[] tpadpath = { "UI_TouchPad01", "UI_TouchPad02", "UI_TouchPad03", "UI_TouchPad04" };

    this.player = new FairyPlayer(Const.SpritePath + tpadpath[padType], true);
    this.touch = this.player.getFrame(0).getRectangles();
    this.position.x = this.touch[1].CentleX();
    this.position.y = this.touch[1].CentleY();
  }

  public void closeTouch()
  {
    this.isOpen = false;
  }

  /**
   * The pad animation is reloaded on every open, so touch places follow the chosen padType.
   */
  public void openTouch(int padType) {
    switchPadAni(padType);
    this.isOpen = true;
  }

  // maps the stick angle to one of four direction keys
  private void checkKeyPress(float angle) {
    // Sectors: 135 to 225 gives Key_Up, up to 315 gives Key_Right, past 315 or up to 45 gives
    // Key_Down, and the rest gives Key_Left.
    angle -= 90.0F;

    // Keys are cleared first, so only one direction is ever held at a time.
    this.gameSystem.ClearORIKey();

    if ((angle >= 135.0F) && (angle <= 225.0F))
      this.gameSystem.KeyPress(GameSystem.Key_Up);
    else if ((angle > 225.0F) && (angle <= 315.0F))
      this.gameSystem.KeyPress(GameSystem.Key_Right);
    else if ((angle > 315.0F) || (angle <= 45.0F))
      this.gameSystem.KeyPress(GameSystem.Key_Down);
    else if ((angle > 45.0F) && (angle <= 135.0F))
      this.gameSystem.KeyPress(GameSystem.Key_Left);
  }

  public boolean touchUIDown(float x, float y, int pointId)
  {
    boolean result = false;
    if (this.isOpen) {
      // Buttons are tested in order and the first hit wins; the action fires on press, not on
      // release.
      if (this.touch[2].contains(x, y)) {
        this.touchPutId = 2;
        GameMain.instance.release_Bomb();
      } else if (this.touch[3].contains(x, y)) {
        this.touchPutId = 3;
        GameMain.instance.release_Fire();
      } else if (this.touch[4].contains(x, y)) {
        this.touchPutId = 4;
        GameMain.instance.release_Invincible();
      } else if (this.touch[5].contains(x, y)) {
        this.touchPutId = 5;
        GameMain.instance.release_Dizz();
      } else if (this.touch[6].contains(x, y)) {
        this.touchPutId = 6;
        GameMain.instance.release_Ice();
      } else if (this.touch[7].contains(x, y)) {
        this.touchPutId = 7;
        GameMain.instance.release_MiniHero();
      }

      // This test runs whether or not a button was hit, so one touch can both press a button and
      // grab the stick.
      float dis = FairyMath.getDistance(x, y, this.position.x, this.position.y);
      // With radias 180, a touch 100 px from the centre grabs the stick, while one 200 px away
      // does not.
      if (dis < this.radias) {
        this.isPressTpad = true;
        // A later touch inside the radius replaces the owning pointer.
        this.keyid = pointId;
        this.pressPos.x = x;
        this.pressPos.y = y;
        result = true;
      }
    }

    return result;
  }

  public boolean touchUIDragged(float x, float y, int pointId)
  {
    boolean result = false;
    if (this.isOpen)
      if ((this.isPressTpad) && (this.keyid == pointId)) {
        this.pressPos.x = x;
        this.pressPos.y = y;
        result = true;
      }
  
    return result;
  }

  public boolean touchUIUp(float x, float y, int pointId)
  {
    boolean result = false;
    if (this.isOpen) {
      if (this.isPressTpad) {
        // This runs for a release of any pointer while the stick is held. If the owner is still
        // down, the next renderUI presses a key again.
        this.gameSystem.ClearORIKey();

        this.position.x = this.touch[1].CentleX();
        this.position.y = this.touch[1].CentleY();
      }
      // Any release clears the button highlight.
      this.touchPutId = -1;

      if ((this.isPressTpad) && (this.keyid == pointId)) {
        this.isPressTpad = false;
        result = true;
      }
    }
    return result;
  }
}
