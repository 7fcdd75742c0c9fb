package unnamed;

import android.content.Intent;
import android.view.View;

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

	@Override
	public final void onClick(View v)
	{
		switch(this.mode)
		{
			case 0:
			Intent intent = (Intent)this.payload;
			((EditUrlFragment)this.source).startActivityForResult(intent, 4);
			break;
		}

	}
}
