package cards;

import android.net.Uri;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlCard extends Card {
	ArrayList urls = new ArrayList();
	boolean pureUrl = false;
	public static UrlCard create(String message,String urlString){
		UrlCard card = new UrlCard();
		// urlString must not be null, because it becomes the title and findUrls matches against
		// it.
		card.title=urlString;
		card.message=message;
		card.link=null;
		card.source=urlString;
		card.icon=null;
		card.caption=null;
		card.findUrls(card.title);
		return card;
	}
	/**
	 * Find any embedded URLs in the target string
	 * @param title
	 */
   void findUrls(String title){ 
       Pattern pattern = Pattern.compile("\\bhttps?://[^\\s]*");
       Matcher matcher = pattern.matcher(title);
       while (matcher.find()){
           this.urls.add(Uri.parse(matcher.group()));
       }
       // flag whether the entire title is a single URL
       if (this.urls.size()>0 && title.trim().equals(((Uri) this.urls.get(0)).toString())) {
    	   this.pureUrl=true;
       }
   } 

}
