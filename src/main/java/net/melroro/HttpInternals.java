/*
 * Abstract set of operations on header builders, connection specs, connections, streams and
 * addresses, reached through one static field that holds the implementation. The class itself has
 * no behavior; each call depends on whichever subclass was last assigned to instance.
 */
package net.melroro;

import cu.g_2;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import app.http.a0_2;
import app.http.c0_2;
import app.http.e_2;
import app.http.j_2;
import app.http.k_2;
import app.http.r_2;

/**
 * Operations reached through the shared {@link #instance}.
 */
public abstract class HttpInternals {

    /**
     * Starts null, so an implementation must be assigned before any call through it or a
     * NullPointerException follows; because the field is public and not final, any code can
     * replace it for all callers.
     */
    public static HttpInternals instance;

    public abstract void addLine(r_2.a_2 headers, String line);

    public abstract void addHeader(r_2.a_2 headers, String name, String value);

    public abstract void applyConnectionSpec(
        k_2 cs,
        SSLSocket sslSocket,
        boolean isFallback
    );

    public abstract int protocolRank(a0_2.a_2 selector);

    public abstract boolean isHealthy(j_2 conn, cu.c_2 stm);

    public abstract Socket connectSocket(j_2 conn, zt.a_2 addr, g_2 call);

    public abstract boolean equalAddress(zt.a_2 self, zt.a_2 other);

    public abstract cu.c_2 acquireStream(
        j_2 conn,
        zt.a_2 addr,
        g_2 call,
        c0_2 req
    );

    public abstract void releaseConnection(j_2 conn, cu.c_2 stm);

    public abstract cu.d_2 getConnectionStats(j_2 conn);

    /**
     * Takes an error code and an IOException and returns an IOException; which instance is
     * returned depends on the implementation.
     */
    public abstract IOException attachFailure(e_2 code, IOException e);

}
