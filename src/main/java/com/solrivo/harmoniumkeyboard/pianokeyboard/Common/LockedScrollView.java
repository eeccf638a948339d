/*
 * A horizontal scroll view whose own scrolling can be switched off; it never steals touches from
 * its children, and while scroll is false it declines each gesture at its down event.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockedScrollView extends HorizontalScrollView
{
	public boolean scroll;
	
	public LockedScrollView(Context context, AttributeSet attrs)
	{
		 super(context, attrs);
		 scroll = true;
	}
	
	@Override 
	public final boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return false;
	}
	
	@Override 
	public final boolean onTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Returning false for ACTION_DOWN makes the view drop the whole gesture, so the later
			// move events never reach super and nothing scrolls.
			if (scroll)
				return super.onTouchEvent(ev);
			else
				return scroll;
		}
		else
			return super.onTouchEvent(ev);
	}
	
	public void setScrollingEnabled(boolean enabled)
	{
		scroll = enabled;
	}
}
