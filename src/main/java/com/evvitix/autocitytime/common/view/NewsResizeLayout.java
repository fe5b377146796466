/*
 * A LinearLayout that hands every size change, with the new and old width and height, to an
 * optional listener. The listener runs before the superclass handler.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NewsResizeLayout extends LinearLayout {

	private IlayoutSizeChanged sizeChanged;
	
	
	public NewsResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsResizeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Null until setLayoutSizeChanged is called, and a null listener is also accepted, so size
		// changes may pass through with no callback.
		if(sizeChanged != null) {
			sizeChanged.layoutSizeChanged( w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setLayoutSizeChanged(IlayoutSizeChanged sizeChanged) {
		this.sizeChanged = sizeChanged;
	}
	
	public interface IlayoutSizeChanged {
		void layoutSizeChanged(int w, int h, int oldw, int oldh);
	}
}
