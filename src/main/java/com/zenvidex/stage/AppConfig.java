package com.zenvidex.stage;

/**
 * Start-up settings handed to FairyApplication: which font system FairyFont uses, the font files
 * for FreeType and the size they are built at.
 */
public class AppConfig {
	/** FairyFont.FontTypeHiero (0) or FairyFont.FontTypeFree (1). */
	public byte fontType = 0;
	/** FreeType font files under Const.Root, one for each font slot. */
	public String[] fontName;
	/** Pixel size the FreeType fonts are built at. */
	public int fontSize = 24;
}
