/*
 * Abstract holder of optional display fields for a card. Every field is null until a subclass sets
 * it, and only title, link, caption and message are readable through getters.
 */
package cards;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class Card {
	protected String message=null;
	protected String title=null;
	protected Uri link=null;
	protected String body=null;
	protected String caption=null;
	protected Bitmap image=null;
	protected Drawable icon=null;
	protected String source=null;

	protected Card()  {
	}
	
	public String getTitle(){return title;}
	public Uri getLink(){return link;}
	public String getCaption(){return caption;}
	public String getMessage(){return message;}
}
