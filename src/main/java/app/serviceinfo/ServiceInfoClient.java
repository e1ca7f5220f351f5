/*
 * Defines the contract for fetching service information. A client is given a URL, a store, an sst
 * id and a listener, then fetchServiceInfo runs. Listener2 receives either a date string or one of
 * three ServiceException subtypes, which separate request failures, unreadable replies and body
 * encoding errors.
 */
package app.serviceinfo;

import android.os.Handler;

public interface ServiceInfoClient {
    abstract class ServiceException extends Exception {
        public ServiceException(String msg) {
            super(msg);
        }
        public ServiceException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    class RequestFailure extends ServiceException {
        public RequestFailure(String msg) {super(msg);}
        public RequestFailure(String msg, Throwable e) {super(msg, e);}
    }

    class ParseFailure extends ServiceException {
        public ParseFailure(String msg) {super(msg);}
    }

    class EncodeFailure extends ServiceException {
        public EncodeFailure(String msg, Throwable e) {super(msg, e);}
    }

    interface Listener2 {
        /**
         * The HTTP client passes the reply's "date" text here; the client that does no network
         * work passes an empty string.
         */
        void onSuccess(ServiceInfoClient client, String date);
        void onFailure(ServiceInfoClient client, ServiceException e);
    }

    void setUrl(String url);
    void setStorage(ServiceInfoStore storage);
    void setSstId(long sstId);
    void setListener(Listener2 listener);

    void fetchServiceInfo(Handler handler,
                          int formatId, int serviceId,
                          String sstQuery, boolean embedded, String lastUpdated);

    void stop();
}
