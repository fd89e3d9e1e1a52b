/*
 * Receives the button presses of the two-button tip that BombData.spendGold shows when gold runs
 * short.
 */
package com.zenvidex.Bomb;

import com.zenvidex.ui.TipListener;

class BombTipListener implements TipListener
{

    final BombData bombData;

    BombTipListener(BombData bombdata)
    {
        bombData = bombdata;
    }

    @Override
    public void ClickCancel()
    {
    }

    @Override
    public void ClickOk()
    {
        // OK opens the shop; Cancel does nothing.
        GameCover.instance.setGAME_STATE(GameCover.GAME_SHOP);
    }

}
