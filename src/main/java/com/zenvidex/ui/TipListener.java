package com.zenvidex.ui;

/** Answer of a FairyTip: OK or Cancel. */
public interface TipListener {
	public void ClickOk();

	public void ClickCancel();
}
