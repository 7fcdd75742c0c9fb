package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.fenvoro.app.EditUrlFragment;

/**
 * Mode 0 sends an intent to an EditUrlFragment; mode 1 selects a menu item.
 */
public final class ClickAction implements View.OnClickListener
{
	public final int mode;
	public final Object source;
	public final Object payload;

	public ClickAction(EditUrlFragment value, Intent headers)
	{
		this.mode = 0;
		this.source = value;
		this.payload = headers;
	}

	public ClickAction(MenuHolder holder)
	{
		this.mode = 1;
		this.source = holder;
		Context ctx = holder.toolbar.getContext();
		this.payload = new MenuBuilder2(ctx, holder.title);
	}

	@Override
	public final void onClick(View v)
	{
		Window.Callback callback;

		switch(this.mode)
		{
			case 0:
			Intent intent = (Intent)this.payload;
			((EditUrlFragment)this.source).handleAction(4, intent);
			break;
			default:
			MenuHolder holder = (MenuHolder)this.source;
			callback = holder.windowCallback;
			// Dispatch happens only when a window callback exists and the menu has been prepared.
			if(callback!=null&&holder.menuPrepared)
			{
				callback.onMenuItemSelected(0, (MenuBuilder2)this.payload);
			}
		}

	}
}
