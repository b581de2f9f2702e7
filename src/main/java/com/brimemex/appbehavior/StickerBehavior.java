/*
 * Holds whether a sticker is shown and on which side, as 1 for left, 2 for right or -1 for none.
 */
package com.brimemex.appbehavior;

public class StickerBehavior
{
	private static final int POSITION_LEFT = 1;
	private static final int POSITION_RIGHT = 2;
	private int position;
	private boolean enable;

	public StickerBehavior(boolean enable, int position)
	{
		this.enable = enable;
		this.position = position;
	}

	/**
	 * Only the first character counts, in either case, so "Left" and "l" both give 1; when enabled
	 * the string must be non-empty, and a disabled sticker gets -1 without the string being read.
	 */
	public StickerBehavior(boolean enable, String position)
	{
		this.enable = enable;
		if(enable)
		{
			if(position.charAt(0) == 'l' || position.charAt(0) == 'L')
			{
				this.position = POSITION_LEFT;
			}
			else if(position.charAt(0) == 'r' || position.charAt(0) == 'R')
			{
				this.position = POSITION_RIGHT;
			}
			else
			{
				this.position = -1;
			}
		}
		else
		{
			this.position = -1;
		}
	}

	public boolean isEnable()
	{
		return enable;
	}

	public void setEnable(boolean enable)
	{
		this.enable = enable;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}
}
