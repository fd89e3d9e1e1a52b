/*
 * Keeps floating gold-reward labels. Each addBillingPaint call adds the gold to BombData at once
 * and stores a row that paint draws as an icon and a number rising from a map position. A row of
 * billPaint holds the in-use flag, value, x, y, age in frames and type. paint moves each live row
 * up 2 px per frame and frees it once its age passes MaxBillPro. setFairyMap must be called before
 * paint, because positions are offset by the map position.
 */
package com.zenvidex.until;

import com.badlogic.font.FairyFont;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyFrame;
import com.zenvidex.map.FairyMap;

public class PaintBilling
{
  public static PaintBilling instance;
  /**
   * With 30, a label is drawn for 31 frames (ages 0 to 30) and has risen 60 px at its last draw.
   */
  public int MaxBillPro = 30;
  public int[][] billPaint;
  private FairyMap map;

  public PaintBilling()
  {
    instance = this;
    this.billPaint = new int[8][6];
  }

  public void addBillingPaint(int value, int x, int y, int type)
  {
    boolean succ = false;
    // The first free row is reused.
    for (int i = 0; i < this.billPaint.length; i++) {
      if (this.billPaint[i][0] == 0) {
        this.billPaint[i][0] = 1;
        this.billPaint[i][1] = value;
        this.billPaint[i][2] = x;
        this.billPaint[i][3] = y;
        this.billPaint[i][4] = 0;
        this.billPaint[i][5] = type;
        BombData.instance.addGold(value);
        succ = true;
        break;
      }
    }
    if (!succ) {
      // no free slot: grow the table and retry
      int[][] newBillPaint = new int[this.billPaint.length + 4][6];
      for (int i = 0; i < this.billPaint.length; i++) {
        newBillPaint[i] = this.billPaint[i];
      }
      this.billPaint = newBillPaint;
      addBillingPaint(value, x, y, type);
    }
  }

  /**
   * Drops all labels; gold already added to BombData is not affected.
   */
  public void clear() {
    this.billPaint = new int[8][6];
  }

  public void paint(Graphics g) {
    int count = this.billPaint.length;
    for (int i = 0; i < count; i++) {
      if (this.billPaint[i][0] == 1)
        if (this.billPaint[i][4] <= this.MaxBillPro) {
          FairyFrame iconFrame = GameMain.instance.gameui.getFrame(14);
          iconFrame.paint(g, this.map.x + (this.billPaint[i][2] - 35), 10.0F + (this.map.y + this.billPaint[i][3] - this.billPaint[i][4] * 2.0F), 0.8F, 0.8F, 0.0F, true);

          g.setFontColor(FairyFont.FontMessage, 1.0F, 1.0F, 0.0F, 1.0F);
          g.drawString(String.valueOf(this.billPaint[i][1]), this.map.x + (this.billPaint[i][2] - 10), 8.0F + (this.map.y + this.billPaint[i][3] - this.billPaint[i][4] * 2.0F), FairyFont.FontMessage, Graphics.CENTER);

          this.billPaint[i][4] += 1;
        } else {
          // A row is freed on the paint call after its last draw, not at that draw.
          this.billPaint[i][0] = 0;
        }
    }
  }

  public void setFairyMap(FairyMap map)
  {
    this.map = map;
  }
}
