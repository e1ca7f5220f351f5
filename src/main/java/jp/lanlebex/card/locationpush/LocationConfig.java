package jp.lanlebex.card.locationpush;

/** Settings of the nearby-shop notice: how often and how far apart, and the switch that always notifies. */
public class LocationConfig {
    public static long notificationInterval = 30 * 60 * 1000L;
    public static float notificationRadius = 500f;
    public static boolean forceNotify = false;
}
