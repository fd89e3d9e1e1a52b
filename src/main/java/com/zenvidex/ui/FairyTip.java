/*
 * Shows a modal prompt over the stage. ShowTip stores the message, listener and button mode and
 * sets isShow; Paint then dims the stage and draws the panel, the text and one or two buttons;
 * PressDown and ReleaseUp handle touches on those buttons. The layout comes from rectangles in the
 * loaded animation: frame 0 gives the text box and the two-button places, and frame 3 gives the
 * single-button place. PressDown only records which button is held so it can be highlighted. The
 * tip closes and the listener fires only when ReleaseUp lands inside a button, so a press that
 * slides off before release leaves the tip open.
 */
package com.zenvidex.ui;

import com.badlogic.font.FairyFont;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.util.FRect;

public class FairyTip
{
  /**
   * Values for the state argument of ShowTip. Any other value, including the initial 0, draws no
   * buttons and makes both touch methods return false.
   */
  public static final int DOUBLEBUTTON = 1;
  public static final int SINGLEBUTTON = 2;
  private FairyPlayer player;
  private FRect[] rect2;
  private FRect[] rect;
  private String Message;
  private TipListener back;
  private int state = 0;
  public boolean isShow = false;

  public FairyTip()
  {
    // Either file is read with the same frame and rectangle indices, so both must share one
    // layout.
    if (Const.lan == Const.CN_ZH)
      this.player = new FairyPlayer(Const.SpritePath + "Tip.ani", true);
    else {
      this.player = new FairyPlayer(Const.SpritePath + "Tip-en.ani", true);
    }
    // rect[0] is the text box, rect[1] the OK button and rect[2] the Cancel button; rect2[1] is
    // the only button used in single-button mode.
    this.rect = this.player.getFrame(0).getRectangles();
    this.rect2 = this.player.getFrame(3).getRectangles();
  }

  /**
   * The pressed button, used for highlighting. It is 1 (OK) or 2 (Cancel) while held and -1 after
   * any release.
   */
  private int TipState = 0;

  public void Paint(Graphics g)
  {
    if (this.isShow) {
      // Black at 0.3 alpha over the whole stage, drawn before the panel so it darkens only the
      // scene behind it.
      g.setColorRender(0.0F, 0.0F, 0.0F, 0.3F);
      g.fillRect(0.0F, 0.0F, Const.StageWidth, Const.StageHeight);
      this.player.getFrame(0).paint(g);

      if (Const.lan == Const.CN_ZH) {
        g.setFontSize(23, FairyFont.FontTitle);
        g.drawString(g, this.Message, this.rect[0].x, this.rect[0].y, this.rect[0].width - 5.0F, FairyFont.FontTitle, Graphics.LEFT, 0xFF000000, 0x00FFFFFF, 1);
      } else {
        g.setFontSize(18, FairyFont.FontTitle);
        g.drawString(g, this.Message, this.rect[0].x, this.rect[0].y, this.rect[0].width - 5.0F, FairyFont.FontTitle, Graphics.LEFT, 0xFF000000, 0x00FFFFFF, 1);
      }
      switch (this.state) {
      case DOUBLEBUTTON:
        // Frames 4 and 5 are the pressed looks and frames 2 and 3 the normal ones, each centred on
        // its button rectangle.
        if (this.TipState == 1)
          this.player.getFrame(4).paint(g, this.rect[1].CentleX(), this.rect[1].CentleY());
        else this.player.getFrame(2).paint(g, this.rect[1].CentleX(), this.rect[1].CentleY());

        if (this.TipState == 2)
          this.player.getFrame(5).paint(g, this.rect[2].CentleX(), this.rect[2].CentleY());
        else {
          this.player.getFrame(3).paint(g, this.rect[2].CentleX(), this.rect[2].CentleY());
        }
        break;
      case SINGLEBUTTON:
        if (this.TipState == 1)
          this.player.getFrame(4).paint(g, this.rect2[1].CentleX(), this.rect2[1].CentleY());
        else this.player.getFrame(2).paint(g, this.rect2[1].CentleX(), this.rect2[1].CentleY());

      }
    }
  }

  public boolean PressDown(float x, float y)
  {
    boolean tag = false;
    if (this.isShow)
      switch (this.state) {
      case DOUBLEBUTTON:
        if (this.rect[1].contains(x, y)) {
          this.TipState = 1;
          tag = true;
        } else if (this.rect[2].contains(x, y)) {
          this.TipState = 2;
          tag = true;
        }
        break;
      case SINGLEBUTTON:
        if (this.rect2[1].contains(x, y)) {
          this.TipState = 1;
          tag = true;
        }
        break;
      }
    return tag;
  }

  public boolean ReleaseUp(float x, float y)
  {
    boolean tag = false;
    if (this.isShow) {
      // The highlight is reset before the hit test, so a release outside every button also clears
      // it.
      this.TipState = -1;
      switch (this.state) {
      case DOUBLEBUTTON:
        if (this.rect[1].contains(x, y)) {
          // isShow is cleared before the callback, so a listener that calls ShowTip again leaves
          // the new tip showing.
          this.isShow = false;
          if (this.back != null) this.back.ClickOk();
          tag = true;
        } else if (this.rect[2].contains(x, y)) {
          this.isShow = false;
          if (this.back != null) this.back.ClickCancel();
          tag = true; } break;
      case SINGLEBUTTON:
        if (this.rect2[1].contains(x, y)) {
          this.isShow = false;
          if (this.back != null) this.back.ClickOk();
          tag = true;
        }

      default:
        break;
      }
    }
    return tag;
  }

  public void ShowTip(String command, TipListener back, int state)
  {
    this.Message = command;
    this.back = back;
    this.isShow = true;
    this.state = state;
  }
}
