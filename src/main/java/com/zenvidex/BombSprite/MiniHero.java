/*
 * Runs a half-size copy of the hero that walks in one fixed direction, drops a mini bomb in each
 * cell it passes through and stops at the first blocked cell. MoveORI must be called to pick the
 * direction and the walking animation and to start it walking. After that, each Logic call runs
 * Move, which checks whether this step crosses a cell centre. If it does, the bomb is dropped and
 * the next cell is tested with isCanForward. A blocked cell ends the walk by setting STATE_DEAD,
 * after which Logic and PaintInMap return at once.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.SysLog;

/**
 * Half-scale hero that walks one direction at lineSpeed 5, drops a mini bomb at each cell centre
 * and stops at a blocked cell. STATE_STILL is idle, STATE_WALK walking, STATE_DEAD finished.
 */
public class MiniHero extends Enemy{

	public MiniHero(FairyPlayer mPlayer, FairyMap map) {
		super(mPlayer, map);
		this.setLineSpeed(5);
		mPlayer.setAction(0,-1);
		mPlayer.setScale(0.5f, 0.5f);
		this.setState(STATE_STILL);
	}
	/**
	 * Works out the current cell from the pixel position, then asks the map about the neighbouring
	 * cell in nextOri. An unknown direction is logged and treated as passable.
	 */
	private boolean isCanForward(int nextOri){
        int dx = 0,dy = 0;
        boolean canForward = true;
        cellX = (int)(Pos.x/ BoomConst.BlockWidth);
        cellY = (int)(Pos.y/ BoomConst.BlockHeight);
        if(nextOri==Const.ORI_UP){
            dx = cellX;
            dy = cellY-1;
        }else if(nextOri==Const.ORI_DOWN){
            dx = cellX;
            dy = cellY+1;
        }else if(nextOri==Const.ORI_LEFT){
            dx = cellX-1;
            dy = cellY;
        }else if(nextOri==Const.ORI_RIGHT){
            dx = cellX+1;
            dy = cellY;
        }else{
            SysLog.Logi("程序错误");
            return canForward;
        }
        boolean blocked = map.isCollidesMap(dx, dy);
        if(blocked) canForward = false;
       return canForward;
	}
    private void releaseBomb(){
    	caleCell();
    	GameMain.instance.bombManager.addMiniBoom(cellX, cellY);
    }
    // STATE_DEAD: finished, no longer moved or drawn
    private void turnToWard(){
    	setState(STATE_DEAD);
    }
	@Override
	public void Logic() {
		// Only STATE_WALK moves the hero; STATE_STILL still animates in place.
		if(state==STATE_DEAD) return;
		switch(state){
		  case STATE_WALK:
			  this.Move(ORI);
		  break;
			default:break;
		}
		player.playAction();
	}
	@Override
	public void Move(int ori){
		float dx = 0,dy = 0;
		switch (ori) {
		  case Const.ORI_UP:
			  // dy is 0 here, so this is simply minus the speed.
			  dy = -dy - getLineSpeed();
			  break;
		  case Const.ORI_DOWN:
			  dy = dy + getLineSpeed();
			  break;
		  case Const.ORI_LEFT:
			  dx = dx - getLineSpeed();
			  break;
		  case Const.ORI_RIGHT:
			  dx = dx + getLineSpeed();
			  break;
		}
		boolean atCellCentre = false;
		int cellCentre;
		// a bomb is dropped when the hero passes the middle of a cell
		if(ori==Const.ORI_UP||ori==Const.ORI_DOWN){
			int y = (int)(Pos.y/ BoomConst.BlockHeight);
			cellCentre = y*BoomConst.BlockHeight + BoomConst.BlockHeight/2;
			// The window is the lineSpeed pixels just before the centre, and positions advance by
			// lineSpeed. Exactly one step lands in it per cell: with speed 5 and a centre at 60,
			// Pos 58 passes (58 <= 60, 63 > 60), while Pos 53 and 63 do not.
			if(Pos.y<=cellCentre&&Pos.y+lineSpeed>cellCentre){
				atCellCentre = true;
			}
		}else if(ori==Const.ORI_RIGHT||ori==Const.ORI_LEFT){
    		int x = (int)(Pos.x/ BoomConst.BlockWidth);
    		cellCentre = x*BoomConst.BlockWidth + BoomConst.BlockWidth/2;
    		if(Pos.x<=cellCentre&&Pos.x+lineSpeed>cellCentre) {
    			atCellCentre = true;
    		}
     	}
		if(atCellCentre){
			this.releaseBomb();
			if(ori==Const.ORI_UP){
			   if(!this.isCanForward(Const.ORI_UP)){
				   this.turnToWard(); 
			   }
			}else if(ori==Const.ORI_DOWN){
				if(!this.isCanForward(Const.ORI_DOWN)){
				   this.turnToWard();	
				}
		    }else if(ori==Const.ORI_RIGHT){
		    	if(!this.isCanForward(Const.ORI_RIGHT)){
		  	       this.turnToWard();
			    }
			}else if(ori==Const.ORI_LEFT){
				if(!this.isCanForward(Const.ORI_LEFT)){
			       this.turnToWard();
			    }
		    }
		}
    	// Runs even after turnToWard, so the last step still moves the hero lineSpeed past the
    	// centre.
    	setPosition(Pos.x + dx, Pos.y + dy);
	}
	public void MoveORI(int ori){
		this.ORI = ori;
		// Picks the walking animation for the direction: left 2, right 3, up 0, down 1, looping.
		switch (ORI) {
		case Const.ORI_LEFT:
			player.setAction(2,-1);
			break;
		case Const.ORI_RIGHT:
            player.setAction(3,-1);
			break;
		case Const.ORI_UP:
			player.setAction(0,-1);
			break;
		case Const.ORI_DOWN:
			player.setAction(1,-1);
			break;
		}
		this.setState(STATE_WALK);
	}
	@Override
	public void PaintInMap(Graphics g, int offx, int offy) {
		if(state==STATE_DEAD) return;
		// Drawn 20 pixels higher than the base sprite position.
		super.PaintInMap(g, offx, offy-20);
	}
	@Override
	public void setState(byte state) {
		super.setState(state);
	}

}
