package unnamed;

import android.content.Intent;
import android.view.View;

/* Left out: imports of mode 1.
import android.content.Context;
import android.view.Window;
*/

import com.fenvoro.app.EditUrlFragment;

/**
 * Mode 0 sends an intent to an EditUrlFragment. (Mode 1, the appcompat toolbar wrapper's home
 * item, reads that wrapper's private fields and is left out.)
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

	/* Left out: mode 1, appcompat's ToolbarWidgetWrapper home item; it reads the wrapper's private
	   window callback and menu state.
	public ClickAction(MenuHolder holder)
	{
		this.mode = 1;
		this.source = holder;
		Context ctx = holder.toolbar.getContext();
		this.payload = new MenuBuilder2(ctx, holder.title);
	}
	*/

	@Override
	public final void onClick(View v)
	{
		/* Left out: mode 1's callback (see below).
		Window.Callback callback;
		*/

		switch(this.mode)
		{
			case 0:
			Intent intent = (Intent)this.payload;
			((EditUrlFragment)this.source).startActivityForResult(intent, 4);
			break;
			/* Left out: mode 1, the toolbar wrapper's home item (see the constructor above).
			default:
			MenuHolder holder = (MenuHolder)this.source;
			callback = holder.windowCallback;
			// Dispatch happens only when a window callback exists and the menu has been prepared.
			if(callback!=null&&holder.menuPrepared)
			{
				callback.onMenuItemSelected(0, (MenuBuilder2)this.payload);
			}
			*/
		}

	}
}
