package com.solrivo.harmoniumkeyboard.pianokeyboard.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.pianokeyboard.options.Piano_Setting_Activity;

public class TextViewEx extends TextView
{
	public TextViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
    
    @Override 
    public final void onDraw(Canvas canvas) 
    {
    	super.onDraw(canvas);
    	final int width = this.getWidth();
    	// With subtitles off, visibility is left as it was.
    	if (!Piano_Setting_Activity.subtitlesOn) return;
    	// Hides the label when the view is under 18 pixels wide, so it does not draw clipped on
    	// narrow keys.
    	setVisibility((width < 18) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // An invisible view is not drawn, so a label hidden in onDraw is shown again here once
        // its view is wide enough.
        if (Piano_Setting_Activity.subtitlesOn) setVisibility((w < 18) ? View.INVISIBLE : View.VISIBLE);
    }
}
