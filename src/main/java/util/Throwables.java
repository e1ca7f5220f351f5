package util;

public abstract class Throwables {

    /**
     * This never throws. If addSuppressed can't be found or called, originalException stays
     * unchanged.
     */
    public static void suppress(Throwable originalException, Throwable suppressedException){
        try {
            // addSuppressed is looked up reflectively; any failure is ignored
            Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(originalException, new Object[]{suppressedException});
        } catch (Exception exception) {
        }
    }
}
