/*
 * Frame size: PlayerCore builds bitmaps from width and height, copies iLen bytes.
 */
package com.Player.Source;

public class TSourceFrame {
	public int iWidth;
	public int iHeight;
	public int iLen;
}
