package app.reward;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util.ActionDateFormat;
import util.AppLog;

public class AppLinkUrls {

    private static AppLinkUrls instance;

    /**
     * getUrls returns this same list, so callers see later updates.
     */
    private final List urls;
    private String lastUpdated;

    public AppLinkUrls(){
        urls = new ArrayList();
    }

    public synchronized static AppLinkUrls getInstance(){
        if(instance == null){
            instance = new AppLinkUrls();
        }
        return instance;
    }

    public List getUrls(){
        return urls;
    }

    /**
     * The list is cleared before copying, so a null argument throws after the old URLs are gone.
     */
    public void updateUrls(List list){
        AppLog.log("RakutenRewardInternalAd", "Updating app link URLs: " + list);
        urls.clear();
        urls.addAll(list);
        // Kept as a formatted string; isExpired parses it back.
        lastUpdated = ActionDateFormat.format(new Date());
    }

    /**
     * @return true if the URLs were never updated or were updated more than 24 hours ago
     */
    public boolean isExpired(){
        if(lastUpdated == null){
            return true;
        }

        try{
            Date actionDate = ActionDateFormat.parse(lastUpdated);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(actionDate);
            // Example: if updated at 10:00, it counts as expired once now is after 10:00 the next
            // day. A parse failure also counts as expired.
            calendar.add(Calendar.HOUR, 24);
            return calendar.before(Calendar.getInstance());
        }catch(ParseException pe){
            return true;
        }

    }

    /**
     * To check if the url starts with any app link url
     *
     * @param url input to be checked
     * @return true if the input url matches any pre-defined url
     */
    public static boolean matchesAppLink(String url){
        List urls = getInstance().getUrls();
        for(Object obj : urls){
            String appUrl = (String)obj;
            // Prefix match; an empty list never matches.
            if(url.startsWith(appUrl)){
                return true;
            }
        }
        return false;
    }
}
